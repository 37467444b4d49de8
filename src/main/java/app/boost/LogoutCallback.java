/*
 * Shared completion listener for Google sign-out that only logs when the task completes, whatever
 * its outcome; a null task makes the Kotlin null-check throw.
 */
package app.boost;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class LogoutCallback<TResult> implements OnCompleteListener<Void> {
    public static final LogoutCallback INSTANCE = new LogoutCallback<>();

    @Override
    public final void onComplete(Task<Void> f) {
        if (f != null) {
            Timber.d("doLogout - onComplete", new Object[0]);
        } else {
            Intrinsics.checkParameterIsNotNull(f, "it");
            throw null;
        }
    }
}
