package app.delivery.address;

import android.app.Activity;

import app.boost.VoidCallback;
import app.ui.events.OpenMainEvent;

import mobi.quarador.music.standard.MainActivity;

/**
 * Closes redemption for a subscriber, who cannot redeem, and returns to the main page.
 */
public final class RedeemDialogListener implements VoidCallback {
    public final CheckCouponFunction parent;

    public RedeemDialogListener(CheckCouponFunction checkCouponFunction){
        this.parent = checkCouponFunction;
    }

    @Override
    public final void onDone() {
        v.b.a.c.b().g(new OpenMainEvent(MainActivity.notzzPage));
        final Activity activity = this.parent.fragment.getActivity();
        // The fragment may already be detached, leaving no activity to finish.
        if (activity != null) {
            activity.finish();
        }
    }
}
