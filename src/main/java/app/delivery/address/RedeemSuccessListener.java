/*
 * Runs when the redeem success dialog completes: it posts an OpenMainEvent for the notzz page on
 * the default EventBus and finishes the RedemptionActivity. Unlike RedeemDialogListener, it holds
 * the activity directly instead of reaching it through a fragment.
 */
package app.delivery.address;

import app.boost.VoidCallback;
import app.events.OpenMainEvent;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.redemption.RedemptionActivity;
import org.greenrobot.eventbus.EventBus;

public final class RedeemSuccessListener implements VoidCallback {

    public final RedemptionActivity activity;

    public RedeemSuccessListener(RedemptionActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onDone() {
        EventBus.getDefault().post(new OpenMainEvent(MainActivity.notzzPage));
        activity.finish();
    }
}
