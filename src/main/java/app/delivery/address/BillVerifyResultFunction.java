package app.delivery.address;

import android.view.View;
import android.widget.ProgressBar;

import app.boost.ToastUtils;
import app.common.util.AppUtils;
import app.res.ResIds;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.redemption.RedemptionActivity;

/**
 * Handles the bill verify result: it always hides the progress and unlocks submitting, then shows
 * success or an error toast.
 */
public final class BillVerifyResultFunction extends p.n.c.h_2 implements p.n.b.d_2<Boolean, Integer, Integer, String, p.h_2> {

    public final RedemptionActivity activity;

    public BillVerifyResultFunction(RedemptionActivity activity){
        super(4);
        this.activity = activity;
    }

    @Override
    public p.h_2 c(Boolean result, Integer httpStatusCode, Integer errorCode, String errorMessage) {

        w.a.a.d.a("callBillVerifyAPI - result: " + result + ", httpStatusCode: " + httpStatusCode
                + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage,
                new Object[0]);
        // Unlocked first so the user can submit again after any result.
        this.activity.isSubmitting = false;
        final ProgressBar progressBar = (ProgressBar)activity.findCachedViewById(ResIds.progressBar);
        p.n.c.g.b(progressBar, "progressBar");
        progressBar.setVisibility(View.GONE);
        if (result.booleanValue()) {

            final RedemptionActivity activity = this.activity;

            // The success dialog cannot be cancelled; its only button leaves through
            // RedeemSuccessListener.
            AppUtils.createConfirmDialog(
                    activity,
                activity.getString(R.string.RedeemSuccessHeader),
                activity.getString(R.string.RedeemSuccessDescription),
                activity.getString(R.string.ok),
                -1,
                    false,
                    new RedeemSuccessListener(activity)).show();

        } else {

            ToastUtils.toast(activity, R.string.Oops, 0).show();
        }
        
        // Unit value; the result is only used for side effects.
        return p.h_2.a;
    }
}
