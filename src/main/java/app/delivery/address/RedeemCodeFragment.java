/*
 * Shows the redeem code screen: it inflates the layout and masks the code field. On confirm it
 * checks that the text is non-empty before starting a coupon check. isSubmitting blocks a second
 * request while one is pending; CheckCouponFunction clears it and hides the progress bar when the
 * response arrives. The request goes to the billing service with a CouponCheckCallback wrapping
 * that CheckCouponFunction, and a successful check for a non-subscriber reaches redeemListener.
 * Each start records a RedCodePV analytics event.
 */
package app.delivery.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.BillingApi;
import app.api.ServiceFacade;
import app.ui.widget.MaskTransformation;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;
import kotlin.jvm.internal.Intrinsics;

public final class RedeemCodeFragment extends Fragment {
    public TextView tvError;
    public EditText etRedeemCode;
    public ProgressBar progressBar;


    /**
     * Receives submitBill after a successful check for a non-subscriber; while it is null, that
     * step is skipped.
     */
    public RedemptionView redeemListener;
    /**
     * Set on confirm and cleared by CheckCouponFunction; while it is true, further confirm taps
     * send nothing.
     */
    public boolean isSubmitting;

    public RedeemCodeFragment(){ super(); }

    /**
     * Static accessor shared by CheckCouponFunction and the click handler; it throws instead of
     * returning null when onCreateView has not bound tvError.
     */
    public static final TextView getErrorView(RedeemCodeFragment fragment) {
        TextView tvError = fragment.tvError;
        if (tvError == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvError");
            throw null;
        }
        return tvError;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires on every start, so coming back to this screen records the view again.
        SysApplication.instance.analyticsObservable.trackEvent("RedCodePV");
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        if(inflater == null) {Intrinsics.checkParameterIsNotNull(inflater, "inflater"); throw null; }
        View view = inflater.inflate(R.layout.redemption_code, container, false);
        etRedeemCode = view.findViewById(R.id.etRedeemCode);
        // A TransformationMethod only changes how the text is displayed, so getText still returns
        // the typed code.
        etRedeemCode.setTransformationMethod(new MaskTransformation());
        tvError = view.findViewById(R.id.tvError);
        progressBar = view.findViewById(R.id.progressBar);
        view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String couponCode = etRedeemCode.getText().toString();
                // Empty input shows the same error view as a rejected code and sends no request.
                if (TextUtils.isEmpty(couponCode)) {
                    getErrorView(RedeemCodeFragment.this).setVisibility(View.VISIBLE);
                } else {
                    // Hides the error from a previous attempt before a new check starts.
                    getErrorView(RedeemCodeFragment.this).setVisibility(View.GONE);
                    final RedeemCodeFragment fragment = RedeemCodeFragment.this;
                    // A tap while a request is pending is ignored without any feedback.
                    if (!fragment.isSubmitting) {
                        fragment.isSubmitting = true;
                        ProgressBar progressBar = fragment.progressBar;
                        if (progressBar == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                            throw null;
                        }
                        progressBar.setVisibility(View.VISIBLE);
                        // The fragment and the code go into the result handler, so the response
                        // can update this screen and forward the code.
                        CheckCouponFunction checkCoupon = new CheckCouponFunction(fragment, couponCode);
                        if (couponCode == null) {
                            Intrinsics.checkParameterIsNotNull(couponCode, "couponCode");
                            throw null;
                        }
                        ServiceFacade serviceFacade = ServiceFacade.getInstance();
                        CouponCheckCallback callback = new CouponCheckCallback(checkCoupon);
                        BillingApi billingApi = serviceFacade.getBillingService();
                        // getCoupon is wrapped in a lambda and handed to create together with the
                        // callback, instead of being called here.
                        billingApi.create(callback, () -> billingApi.getCoupon(couponCode));
                    }
                }
            }
        });
        return view;
    }

}
