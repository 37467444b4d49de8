/*
 * Handles the coupon check result for a RedeemCodeFragment and keeps the entered code so it can be
 * forwarded. Each call clears isSubmitting and hides the progress bar, then records a
 * RedCodeInputStatus analytics event whose success flag matches the outcome. On success a
 * subscribed user only gets a dialog, whose RedeemDialogListener reaches the fragment back through
 * this object. Other users have the returned bill request passed to the fragment's redeemListener.
 * Two specific error codes show the inline error text, and every other failure shows the Oops
 * toast.
 */
package app.delivery.address;

import android.widget.Toast;
import app.analytics2.AnalyticsDispatcher;
import app.analytics.EventParams;
import android.view.View;
import android.widget.ProgressBar;

import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingCreateBillRequest;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckCouponFunction extends Lambda<Unit> implements Function5<Boolean, BillingCreateBillRequest, Integer, Integer, String, Unit> {

    public final RedeemCodeFragment fragment;
    /**
     * Kept so that the success path can pass the same code to submitBill together with the
     * returned request.
     */
    public final String couponCode;

    public CheckCouponFunction(RedeemCodeFragment fragment, String couponCode){
        super(5);
        this.fragment = fragment;
        this.couponCode = couponCode;
    }

    @Override
    public Unit invoke(Boolean result, BillingCreateBillRequest billVerifyRequest, Integer httpStatusCode, Integer errorCode, String errorMessage) {

        Timber.d(
                new StringBuilder("checkCoupon").append(" - result: ").append(result)
                        .append(", httpStatusCode: ").append(httpStatusCode).append(", errorCode: ").append(errorCode)
                        .append(", errorMessage: ").append(errorMessage).toString(),
                new Object[0]);
        // Reset first, so the confirm button accepts a new attempt after any outcome.
        this.fragment.isSubmitting = false;
        final ProgressBar progressBar = this.fragment.progressBar;

        if(progressBar ==null ) { Intrinsics.throwUninitializedPropertyAccessException("progressBar"); throw null;}
        progressBar.setVisibility(View.GONE);
        if (result.booleanValue()) {

            AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setSuccess(true);
            analytics.trackEventWithParams("RedCodeInputStatus", params);
            // Hides an error left over from an earlier rejected code.
            RedeemCodeFragment.getErrorView(this.fragment).setVisibility(View.GONE);

            // Subscribers never reach submitBill; they only see the dialog with the subscriber
            // description.
            if(UserPrefs.isSubscribed()){
                AppUtils.createConfirmDialog(
                        fragment.getActivity(),
                        null,
                        fragment.getString(R.string.RedeemErrorSubscriberDescription),
                        fragment.getString(R.string.ok),
                        -1,
                        false,
                        new RedeemDialogListener(this)).show();
            }else{
                RedemptionView listener = fragment.redeemListener;
                // With no listener attached, a successful check ends here, after the analytics
                // event and with the progress bar already hidden.
                if (listener != null) {
                    listener.submitBill(couponCode ,billVerifyRequest);
                }
            }

        } else if (errorCode == 520001 || errorCode == 520002) {

            AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setSuccess(false);
            analytics.trackEventWithParams("RedCodeInputStatus", params);
            RedeemCodeFragment.getErrorView(this.fragment).setVisibility(View.VISIBLE);

        } else {

            AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setSuccess(false);
            analytics.trackEventWithParams("RedCodeInputStatus", params);
            // Any other failure code ends here with the generic toast, and the inline error keeps
            // its previous visibility.
            ToastUtils.makeText(SysApplication.instance, R.string.Oops, Toast.LENGTH_SHORT).show();
        }

        return Unit.INSTANCE;
    }
}
