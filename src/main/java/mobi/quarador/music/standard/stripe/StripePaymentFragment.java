/*
 * Shows the Stripe payment page for the plan in SysApplication.instance.currentPost. onCreateView
 * binds the views and formats a price from the plan's ISO-8601 duration. It then starts loading
 * the customer's card payment methods and draws the month/year switch. Flipping the switch swaps
 * currentPost between the plan present on entry and SysApplication.instance.selectedPost, and
 * updatePriceDisplay redraws prices and savings from whichever plan is current.
 * PaymentMethodsListener hides the progress dialog and hands retrieved methods to StripeActivity,
 * which must also implement OnStripePaymentPageListener; clicks reach that listener through
 * StripePaymentFragment_ViewBinding.
 */
package mobi.quarador.music.standard.stripe;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stripe.android.CustomerSession;
import com.stripe.android.StripeError;
import com.stripe.android.model.PaymentMethod;

import app.boost.PeriodFormatter;
import app.model.PurchaseBean;
import app.payment.stripe.PaymentMethodAdapter;
import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingProductDetail;

import java.math.BigDecimal;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import org.joda.time.Period;
import timber.log.Timber;

public class StripePaymentFragment extends Fragment {

    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvDescription)
    public TextView tvDescription;
    @BindView(R.id.tvStrikeoutPrice)
    public TextView tvStrikeoutPrice;

    /**
     * Set from the host context in onAttach; the click handlers in the view binding skip their
     * action while it is null.
     */
    public OnStripePaymentPageListener pageListener;

    public PaymentMethodAdapter paymentMethodAdapter;
    @BindView(R.id.rvPaymentMethod)
    public RecyclerView rvPaymentMethod;

    @BindView(R.id.tvPaymentMethodNeed)
    public TextView tvPaymentMethodNeed;
    @BindView(R.id.tvAddPaymentMethod)
    public TextView tvAddPaymentMethod;

    public CustomerSession customerSession;

    /**
     * Handed to StripeActivity.updatePaymentMethods with each retrieval result; only
     * PaymentMethodsListener's constructor writes it, and only for a non-null id.
     */
    public String customerId;

    @BindView(R.id.tvPay)
    public TextView tvPay;

    @BindView(R.id.llSubsPeriod)
    public LinearLayout llSubsPeriod;
    @BindView(R.id.swSubsPeriod)
    public Switch swSubsPeriod;
    @BindView(R.id.tvMonth)
    public TextView tvMonth;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.tvSaveDesc)
    public TextView tvSaveDesc;

    /**
     * Starts false and is set true only in onCreateView. When true, the month/year switch and
     * savings text stay hidden and a single price is shown.
     */
    public boolean isYearlyPlan;
    /**
     * The plan current when the view was created; onSubsPeriodChanged restores it when the switch
     * is turned off.
     */
    public PurchaseBean initialPlan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stripe_payment_fragment, container, false);
        // Fills the @BindView fields through StripePaymentFragment_ViewBinding; every view access
        // below depends on this running first.
        ButterKnife.bind(this, view);

        if (tvPrice != null) {
            PurchaseBean mapSelectedPost = SysApplication.instance.currentPost;

            Timber.d("refreshPrice: %s", mapSelectedPost);
            String localPrice = "";
            if (mapSelectedPost != null) {
                tvDescription.setText(mapSelectedPost.description);

                Period period = null;
                try {
                    if (!TextUtils.isEmpty(mapSelectedPost.initialDuration)) {
                        // Joda parses an ISO-8601 period such as "P3M"; a malformed value is
                        // logged and leaves period null, so the unformatted local price is used.
                        period = Period.parse(mapSelectedPost.initialDuration);
                    }
                } catch (Exception ex) {
                    Timber.e(ex, "refreshPrice - ex: ");
                }
                localPrice = mapSelectedPost.localPrice;

                if (period != null) {
                    // getMonths ignores the year field, so "P1Y" yields 0 and takes the
                    // single-price format, while "P6M" yields 6 and takes the per-months format.
                    int month = period.getMonths();
                    Timber.d("refreshPrice - month: " + month + ", localPrice: " + localPrice);
                    if (month > 1) {
                        if (SysApplication.instance.isRtl()) {
                            // In RTL layouts the price is wrapped in Unicode direction-isolate
                            // marks so its digits and symbol keep their own order inside the
                            // surrounding text.
                            localPrice = "\u2066" + localPrice + "\u2069";
                        }
                        localPrice = String.format(getString(R.string.subscribe_pricing_months), localPrice, String.valueOf(month));
                    } else {
                        localPrice = String.format(getString(R.string.subscribe_pricing), localPrice);
                    }
                }
            }

            // Null only when a plan exists, its localPrice is null and no period was parsed; with
            // no plan at all localPrice stays "" and the else branch shows an empty price.
            if (localPrice == null) {
                tvPrice.setText(new StringBuilder("USD $")
                        .append(mapSelectedPost.priceUsd).toString());
            } else {
                tvPrice.setText(localPrice);
            }

        }

        customerSession = CustomerSession.getInstance();

        // Passing null keeps the current customerId; results arrive asynchronously in
        // PaymentMethodsListener.
        requestPaymentMethods(null);
        // The loading text matches neither Pay nor Continue, so the pay click does nothing until
        // showPaymentMethodsView replaces it.
        tvPay.setText(getString(R.string.list_footer_loading).toUpperCase());

        tvStrikeoutPrice.setPaintFlags(tvStrikeoutPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvStrikeoutPrice.setVisibility(View.GONE);

        // Reference comparison: only when currentPost is the very same object as selectedPost is
        // the page treated as a yearly plan with no switch. The assignment also records
        // initialPlan either way.
        if ((initialPlan = SysApplication.instance.currentPost) == SysApplication.instance.selectedPost) {    // Текущий план совпадает с выбранным
            isYearlyPlan = true;
        }

        ConstraintLayout.LayoutParams paramsPrice = (ConstraintLayout.LayoutParams) tvPrice.getLayoutParams();
        ConstraintLayout.LayoutParams paramsSaveDesc = (ConstraintLayout.LayoutParams) tvSaveDesc.getLayoutParams();
        // Limits the savings text to half the screen width minus the price view's right margin.
        paramsSaveDesc.width = SysApplication.instance.screenWidth / 2 - paramsPrice.rightMargin;
        tvSaveDesc.setLayoutParams(paramsSaveDesc);
        swSubsPeriod.setOnCheckedChangeListener(this::onSubsPeriodChanged);
        // Draws the unchecked (monthly) state, since the switch starts off.
        updatePriceDisplay(false);

        return view;
    }

    /**
     * Reads the plan from currentPost, which onSubsPeriodChanged updates before calling here. For
     * credit products it only hides the switch and savings text and leaves the price unchanged.
     */
    public final void updatePriceDisplay(boolean isChecked) {
        PurchaseBean yearlyPlan = SysApplication.instance.currentPost;

        tvMonth.setTextColor(getResources().getColor(isChecked ? R.color.black : R.color.alert_dialog_button));
        tvYear.setTextColor(getResources().getColor(!isChecked ? R.color.black : R.color.alert_dialog_button));

        boolean isCredit = yearlyPlan.productType == BillingProductDetail.ProductTypeEnum.CREDIT ;
        llSubsPeriod.setVisibility(!isYearlyPlan && !isCredit ? View.VISIBLE : View.GONE);
        tvSaveDesc.setVisibility(!isYearlyPlan && !isCredit ? View.VISIBLE : View.GONE);
        if (!isCredit) {
            if (isYearlyPlan) {
                Context context = getActivity();
                Period period = null;
                try {
                    if (!TextUtils.isEmpty(yearlyPlan.initialDuration)) {
                        period = Period.parse(yearlyPlan.initialDuration);
                    }
                } catch (Exception ex) {
                    Timber.e(ex, "getMonth - ex: ");
                }
                // Converts the whole period to months, e.g. "P1Y2M" gives 14 and the yearly label,
                // "P1M" gives 1 and the monthly label; an unparsable duration gives 0 and the
                // monthly label.
                int month = period != null ? period.getYears() * 12 + period.getMonths() : 0;
                String periodText;
                if (month >= 12) {
                    periodText = context.getString(R.string.YearlyLowerCase);
                } else {
                    periodText = context.getString(R.string.MonthlyLowerCase);
                }
                String price = new StringBuilder("$").append(getPlanPrice(yearlyPlan)).append("/").append(periodText).toString();
                tvPrice.setText(price);
            } else {
                if (isChecked) {          // year
                    // A missing list price becomes zero, which later hides the strikeout and
                    // savings.
                    BigDecimal priceYearlyAll = yearlyPlan.defaultPrice.getListPrice();
                    if (priceYearlyAll == null) {
                        priceYearlyAll = BigDecimal.ZERO;
                    }
                    String strikeoutText = "$" + priceYearlyAll + "/" + getString(R.string.YearlyLowerCase);       // Была цена за весь год
                    tvStrikeoutPrice.setText(strikeoutText);
                    BigDecimal decimal = getPlanPrice(yearlyPlan);     // По новой цене год
                    String price = "$" + decimal + "/" + getString(R.string.YearlyLowerCase);
                    tvPrice.setText(price);
                    // Example: list 119.88 and price 59.99 give "$59.89", rounded half-up to two
                    // decimals.
                    String yearlySave = "$" + priceYearlyAll.subtract(decimal).setScale(2, BigDecimal.ROUND_HALF_UP);
                    String savings = String.format(getString(R.string.YouSave), yearlySave);
                    // Turns each literal backslash-n pair in extraCode into a real line break
                    // before it is shown below the savings line.
                    String extraCode = yearlyPlan.extraCode != null ? yearlyPlan.extraCode.replaceAll("\\\\n", "\n") : "";
                    if (!TextUtils.isEmpty(extraCode)) {
                        extraCode = savings + "\n" + extraCode;
                    } else {
                        extraCode = savings;
                    }
                    tvSaveDesc.setText(extraCode);

                    // compareTo ignores scale, so 59.9 and 59.90 count as equal. With no list
                    // price or no discount, both the strikeout and savings views are hidden.
                    if (priceYearlyAll.compareTo(BigDecimal.ZERO) == 0 || priceYearlyAll.compareTo(decimal) == 0) {
                        tvStrikeoutPrice.setVisibility(View.GONE);    // Скрываем экономию если нет отличий
                        tvSaveDesc.setVisibility(View.GONE);
                    } else {
                        tvStrikeoutPrice.setVisibility(View.VISIBLE);
                        tvSaveDesc.setVisibility(View.VISIBLE);
                    }
                } else {            // month
                    String price = new StringBuilder("$").append(getPlanPrice(yearlyPlan)).append("/").append(getString(R.string.MonthlyLowerCase)).toString();
                    tvPrice.setText(price);

                    String savings = yearlyPlan.extraCode != null ? yearlyPlan.extraCode.replaceAll("\\\\n", "\n") : "";
                    if (!TextUtils.isEmpty(savings)) {
                        tvSaveDesc.setText(savings);
                    } else {
                        tvSaveDesc.setText("");
                    }
                    tvStrikeoutPrice.setVisibility(View.GONE);
                }
                // Runs on the initial draw as well as on every switch change, whenever the plan is
                // not credit and not yearly.
                SysApplication.instance.analyticsObservable.trackEventWithParams("StripePlanSwitchTap",  new EventParams()
                        .setProductCode(yearlyPlan.extraInfo)
                        .setDurationText(PeriodFormatter.formatPeriod(yearlyPlan.initialDuration))
                );
                // Stores the same product and duration parameters in the shared
                // EventPropertyRegistry.properties under "SubsButtonTap".
                EventPropertyRegistry.properties.put("SubsButtonTap",  new EventParams()
                        .setProductCode(yearlyPlan.extraInfo)
                        .setDurationText(PeriodFormatter.formatPeriod(yearlyPlan.initialDuration)
                        )
                );
            }
        }
    }

    /**
     * Returns the plan's default price, or zero when that price is null, so string building and
     * subtraction above never see null.
     */
    public final BigDecimal getPlanPrice(PurchaseBean plan) {
        BigDecimal price = plan.defaultPrice.getPrice();
        if (price == null) {
            price = BigDecimal.ZERO;
        }
        return price;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnStripePaymentPageListener; otherwise attaching fails with
            // a ClassCastException naming the context.
            pageListener =  (OnStripePaymentPageListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnStripePaymentPageListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        SysApplication.instance.analyticsObservable.trackEvent("StripePaymentPV");
    }


    /**
     * Shows the progress dialog and loads the customer's card {@link PaymentMethod payment methods}.
     *
     * @param customerId the customer ID handed on with the result, or null to keep the current one.
     */
    public void requestPaymentMethods(@Nullable String customerId) {

        if (getActivity() != null) {
            ((StripeActivity)getActivity()).showProgressDialog();
        }
        // The cast requires the host to be a StripeActivity; the listener takes it so its
        // callbacks can reach the activity that started the request.
        customerSession.getPaymentMethods(
                PaymentMethod.Type.Card,
                new PaymentMethodsListener((StripeActivity) getActivity(), customerId));
    }

    public void onSubsPeriodChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checked selects selectedPost and unchecked restores initialPlan, so later reads of
        // currentPost (such as the pay click's analytics) see the chosen plan.
        SysApplication.instance.currentPost = isChecked ? SysApplication.instance.selectedPost : initialPlan;
        updatePriceDisplay(isChecked);
    }

    public void showPaymentMethodsView() {
        rvPaymentMethod.setVisibility(View.VISIBLE);
        tvPaymentMethodNeed.setVisibility(View.GONE);
        tvAddPaymentMethod.setText(getString(R.string.AddPaymentMethod));
        tvAddPaymentMethod.setEnabled(true);
        // Sets the text the pay click handler compares against to call onPay.
        tvPay.setText(getString(R.string.Pay));
    }

    public static interface OnStripePaymentPageListener {
        public void onAddPaymentMethod2();
        void onContinue();
        void onPay();
    }

    /**
     * Receives the customer's {@link PaymentMethod payment methods}, hides the progress dialog
     * and passes the result on to {@link StripeActivity}.
     */
    public final class PaymentMethodsListener
            extends CustomerSession.ActivityPaymentMethodsRetrievalListener<StripeActivity> {

        public PaymentMethodsListener(StripeActivity activity, @Nullable String customerId) {
            super(activity);
            // Writes the outer fragment's field, so a later requestPaymentMethods(null) keeps the
            // id set by an earlier call.
            if (customerId != null) {
                StripePaymentFragment.this.customerId = customerId;
            }
        }

        @Override
        public void onPaymentMethodsRetrieved(@NonNull List<PaymentMethod> paymentMethods) {
            // This is the listener's own activity accessor; it returns null once the activity is
            // gone, and then the result is dropped.
            final StripeActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();

            activity.updatePaymentMethods(paymentMethods, customerId);
        }

        @Override
        public void onError(int httpCode, @Nullable String errorMessage,
                            @Nullable StripeError stripeError) {
            final StripeActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.dismissProgressDialog();

            // The progress dialog is dismissed on every error that reaches here, but the error
            // message appears only when Stripe supplies a StripeError.
            if (stripeError != null) {
                String oopsError = activity.getString(R.string.Oops);
                activity.showError(oopsError);
            }
        }
    }
}
