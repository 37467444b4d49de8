/*
 * Wraps a Callback2 so that errors pass straight to the delegate, while a success is not forwarded
 * itself. Instead it starts a user-profile request whose own success or error reaches the
 * delegate, and the original success payload is dropped.
 */
package app.billing.iap;

import app.boost.UserAccountManager;
import app.api.Callback2;
import app.api.ServiceFacade;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingCallback implements Callback2 {
    public final Callback2 delegate;

    public DelegatingCallback(Callback2 callback2) {
        this.delegate = callback2;
    }

    @Override
    public void onError(Object o) {
        // A null argument fails the Kotlin null check, which throws, so the throw null is never
        // reached.
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        this.delegate.onError(o);
    }

    @Override
    public void onSuccess(Object o) {
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        Callback2 callback = new Callback2() {
            @Override
            public void onError(Object o) {
                if (o == null) {
                    Intrinsics.checkParameterIsNotNull(o, "o");
                    throw null;
                }
                DelegatingCallback.this.delegate.onError(o);
            }

            @Override
            public void onSuccess(Object o) {
                if (o == null) {
                    Intrinsics.checkParameterIsNotNull(o, "o");
                    throw null;
                }
                DelegatingCallback.this.delegate.onSuccess(o);
            }
        };
        ServiceFacade.getInstance().getUserProfile(callback);
        // The UserAccountManager callback is cleared as soon as getUserProfile returns, not when
        // the profile result arrives.
        UserAccountManager.setCallback(null);
    }
}
