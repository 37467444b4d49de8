/*
 * Handles the bill verify result for a RedemptionActivity. It logs the outcome, clears the
 * activity's isSubmitting flag and hides the progress bar. On success it shows a confirm dialog
 * with the redeem success texts, whose RedeemSuccessListener opens the main page and finishes the
 * activity. On failure it shows the Oops toast and leaves the activity open.
 */
package app.delivery.address;

import android.widget.Toast;
import android.view.View;
import android.widget.ProgressBar;

import app.boost.ToastUtils;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.redemption.RedemptionActivity;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BillVerifyResultFunction extends Lambda<Unit> implements Function4<Boolean, Integer, Integer, String, Unit> {

    public final RedemptionActivity activity;

    public BillVerifyResultFunction(RedemptionActivity activity){
        super(4);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean result, Integer httpStatusCode, Integer errorCode, String errorMessage) {

        Timber.d("callBillVerifyAPI - result: " + result + ", httpStatusCode: " + httpStatusCode
                + ", errorCode: " + errorCode + ", errorMessage: " + errorMessage,
                new Object[0]);
        // Cleared before the branch, so a new submit is possible whether the call succeeded or
        // failed.
        this.activity.isSubmitting = false;
        final ProgressBar progressBar = (ProgressBar)activity.findCachedViewById(R.id.progressBar);
        // Throws if the layout has no progressBar view, before any result handling.
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progressBar");
        progressBar.setVisibility(View.GONE);
        if (result.booleanValue()) {

            final RedemptionActivity activity = this.activity;

            // The -1 and false arguments go to createConfirmDialog unchanged, and that method
            // decides what they select.
            AppUtils.createConfirmDialog(
                    activity,
                activity.getString(R.string.RedeemSuccessHeader),
                activity.getString(R.string.RedeemSuccessDescription),
                activity.getString(R.string.ok),
                -1,
                    false,
                    new RedeemSuccessListener(activity)).show();

        } else {

            // The activity stays open on failure, so the user can submit again.
            ToastUtils.makeText(activity, R.string.Oops, Toast.LENGTH_SHORT).show();
        }
        
        return Unit.INSTANCE;
    }
}
