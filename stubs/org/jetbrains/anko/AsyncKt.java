// Stand-in for Anko's AsyncKt (doAsync/uiThread): runs a task on a worker thread and hands results back to the main thread.
package org.jetbrains.anko;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AsyncKt {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncKt() {
    }

    public static <T> Future<Unit> doAsync(T receiver, Function1<? super AnkoAsyncContext<T>, Unit> task) {
        AnkoAsyncContext<T> context = new AnkoAsyncContext<>(new WeakReference<>(receiver));
        return executor.submit(() -> {
            try {
                return task.invoke(context);
            } catch (Throwable t) {
                Log.e("AnkoAsync", "doAsync task failed", t);
                // Rethrowing makes the Future fail, while Anko's doAsync passes the error to its
                // exception handler and completes normally.
                throw t;
            }
        });
    }

    // Runs f with the receiver on the main thread; returns false when the receiver is already gone.
    public static <T> boolean uiThread(AnkoAsyncContext<T> context, Function1<? super T, Unit> f) {
        T receiver = context.weakRef.get();
        if (receiver == null) {
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            f.invoke(receiver);
        } else {
            mainHandler.post(() -> f.invoke(receiver));
        }
        return true;
    }
}
