/*
 * Runs when the subscriber dialog raised by CheckCouponFunction completes. It posts an
 * OpenMainEvent for the notzz page on the default EventBus and then finishes the fragment's
 * activity.
 */
package app.delivery.address;

import android.app.Activity;

import app.boost.VoidCallback;
import app.events.OpenMainEvent;

import mobi.quarador.music.standard.MainActivity;
import org.greenrobot.eventbus.EventBus;

public final class RedeemDialogListener implements VoidCallback {
    public final CheckCouponFunction parent;

    public RedeemDialogListener(CheckCouponFunction checkCouponFunction){
        this.parent = checkCouponFunction;
    }

    @Override
    public final void onDone() {
        EventBus.getDefault().post(new OpenMainEvent(MainActivity.notzzPage));
        final Activity activity = this.parent.fragment.getActivity();
        // getActivity returns null once the fragment is detached; in that case the event is still
        // posted but nothing is finished.
        if (activity != null) {
            activity.finish();
        }
    }
}
