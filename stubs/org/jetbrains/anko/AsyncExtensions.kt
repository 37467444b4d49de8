// Stand-in for Anko's doAsync/uiThread as Kotlin extension functions, running through AsyncKt.
package org.jetbrains.anko

import java.util.concurrent.Future

/**
 * It takes no exceptionHandler, unlike Anko's doAsync.
 */
fun <T> T.doAsync(task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> = AsyncKt.doAsync(this, task)

fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean = AsyncKt.uiThread(this, f)
