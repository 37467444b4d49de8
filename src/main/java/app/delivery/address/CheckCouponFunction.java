package app.delivery.address;

import android.view.View;
import android.widget.ProgressBar;

import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingCreateBillRequest;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * Handles the coupon check result: it hides progress, logs analytics and either submits the bill,
 * shows the inline error or toasts.
 */
public final class CheckCouponFunction extends p.n.c.h_2 implements p.n.b.e<Boolean, BillingCreateBillRequest, Integer, Integer, String, p.h_2> {

    public final RedeemCodeFragment fragment;
    public final String couponCode;

    public CheckCouponFunction(RedeemCodeFragment fragment, String couponCode){
        super(5);
        this.fragment = fragment;
        this.couponCode = couponCode;
    }

    @Override
    public p.h_2 e(Boolean result, BillingCreateBillRequest billVerifyRequest, Integer httpStatusCode, Integer errorCode, String errorMessage) {

        w.a.a.d.a(
                l.b.b.a.a.b0("checkCoupon").append(" - result: ").append(result)
                        .append(", httpStatusCode: ").append(httpStatusCode).append(", errorCode: ").append(errorCode)
                        .append(", errorMessage: ").append(errorMessage).toString(),
                new Object[0]);
        // Unlocked on every result so the confirm button works again.
        this.fragment.isSubmitting = false;
        final ProgressBar progressBar = this.fragment.progressBar;

        if(progressBar ==null ) { p.n.c.g.g("progressBar"); throw null;}
        progressBar.setVisibility(View.GONE);
        if (result.booleanValue()) {

            l.q.i.h_2 analytics = SysApplication.instance.analytics;
            l.q.f params = new l.q.f();
            params.b0(true);
            // Every branch logs RedCodeInputStatus, true only for a valid coupon.
            analytics.a("RedCodeInputStatus", params);
            RedeemCodeFragment.getErrorView(this.fragment).setVisibility(View.GONE);

            // A valid coupon is not redeemed for a subscriber; a dialog explains and leaves the
            // screen instead.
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
                // With no listener attached a valid coupon is dropped without a message.
                if (listener != null) {
                    listener.submitBill(couponCode ,billVerifyRequest);
                }
            }

        } else if (errorCode == 520001 || errorCode == 520002) {

            l.q.i.h_2 analytics = SysApplication.instance.analytics;
            l.q.f params = new l.q.f();
            params.b0(false);
            analytics.a("RedCodeInputStatus", params);
            RedeemCodeFragment.getErrorView(this.fragment).setVisibility(View.VISIBLE);

        } else {

            l.q.i.h_2 analytics = SysApplication.instance.analytics;
            l.q.f params = new l.q.f();
            params.b0(false);
            analytics.a("RedCodeInputStatus", params);
            // The application context is used so the toast works even if the fragment has been
            // detached.
            ToastUtils.toast(SysApplication.instance, R.string.Oops, 0).show();
        }

        return p.h_2.a;
    }
}
