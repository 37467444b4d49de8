/*
 * Shows the user's renewable subscription bill: the plan price with annual or regular wording, the
 * bill status, the card brand and last four digits, the end date and a renew button. The bill
 * field must be set before the view is created, because onCreateView binds it at once. Later, a
 * SubscriptionEvent on the default EventBus makes loadSubscriptionBills fetch the newest bill,
 * store it, hand it to HistoryActivity's presenter and menu, and rebind every view. The fragment
 * is registered on the bus only from onCreateView to onDestroyView.
 */
package mobi.quarador.music.standard.history

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import app.api.Callback2
import app.api.ServiceFacade
import app.boost.ColorUtils
import app.boost.UserPrefs
import app.common.util.AppUtils
import app.events.SubscriptionEvent

import quarador.android.a826urvashirautela.R

import androidx.core.graphics.drawable.DrawableCompat

import io.swagger.client.ApiException
import io.swagger.client.billing.model.BillingBill
import io.swagger.client.billing.model.BillingBillPaymentInfo
import io.swagger.client.billing.model.BillingBillStatus
import io.swagger.client.billing.model.BillingGetBillsResponse
import io.swagger.client.billing.model.BillingPaymentMethodType
import io.swagger.client.billing.model.BillingProductDetail

import java.text.SimpleDateFormat
import java.util.Locale

import app.analytics2.AnalyticsDispatcher

import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.stripe.MaskedCardView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.joda.time.Period
import timber.log.Timber

class MySubscriptionFragment : Fragment() {

    /**
     * Read by onCreateView, so it must be assigned first or Kotlin throws
     * UninitializedPropertyAccessException; onSuccess later replaces it with the first fetched
     * bill.
     */
    lateinit var bill: BillingBill

    /**
     * These views are filled by ButterKnife.bind in onCreateView and must not be read before it
     * runs.
     */
    @BindView(R.id.tvSubscriptionPlanDetail)
    lateinit var tvSubscriptionPlanDetail: TextView

    @BindView(R.id.tvNextBillingDate)
    lateinit var tvNextBillingDate: TextView

    @BindView(R.id.ivPaymentMethod)
    lateinit var ivPaymentMethod: AppCompatImageView

    @BindView(R.id.tvPaymentMethodDetail)
    lateinit var tvPaymentMethodDetail: TextView

    @BindView(R.id.tvNextBillingDateDetail)
    lateinit var tvNextBillingDateDetail: TextView

    @BindView(R.id.tvStatusDetail)
    lateinit var tvStatusDetail: TextView

    @BindView(R.id.tvRenew)
    lateinit var tvRenew: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.my_subscription_fragment, container, false)
        ButterKnife.bind(this, view)
        // The check keeps a recreated view from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
            Timber.d("[EventBus] register")
        }
        // Runs before the view is returned, so the bill must already be set.
        bindBillDetails()
        return view
    }

    override fun onDestroyView() {
        // Unregistering here stops a later event from starting a fetch that would rebind views
        // that no longer exist.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            Timber.d("[EventBus] unregister")
        }
        super.onDestroyView()
    }

    /**
     * Formats billEndAt's millis as MM/dd/yyyy; any failure while formatting returns an empty
     * string, which leaves the date field blank.
     */
    fun formatBillEndDate():String{
        try {
            val spm = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val endDate=bill.billEndAt?.millis
            return spm.format(endDate)
        }catch (exception:Exception){
            return ""
        }
    }

    private fun bindBillDetails() {
        // subscription plan text box
        // payment status text
        // masked card
        // billing date text
        // view subscribe page button
        val billPriceText = "\$" + bill.billPrice.price.toString()
        // get months
        val initialDuration = bill.product.initialDuration
        // Months come from the product's initial duration, read by Period.s. A missing, empty or
        // unparseable value gives 0, which selects the non-annual pricing string.
        val months = if (initialDuration != null) {
            var period: Period? = null
            try {
                if (!TextUtils.isEmpty(initialDuration)) {
                    period = Period.parse(initialDuration)
                }
            } catch (ex: Exception) {
                Timber.e(ex, "getMonth - ex: ")
            }
            if (period != null) {
                // Days and weeks are ignored: "P1Y6M" gives 1*12+6 = 18 months, "P6M" gives 6, and
                // "P52W" gives 0.
                period.getYears() * 12 + period.getMonths()
            } else {
                0
            }
        } else {
            0
        }
        // Twelve months or more, such as "P1Y" or "P12M", selects the annual wording; anything
        // shorter uses subscribe_pricing.
        val pricingStringId = if (months >= 12) R.string.SubscribePricingAnnual else R.string.subscribe_pricing
        // The price text is put into the localized template for the chosen plan type.
        val subscriptionPlanText = String.format(getString(pricingStringId), billPriceText)
        tvSubscriptionPlanDetail.text = subscriptionPlanText
        // get status
        val statusText = when (bill.billStatus!!) {
            BillingBillStatus.CREATED -> "Created"
            BillingBillStatus.ACTIVE -> "Active"
            BillingBillStatus.PENDING -> "Pending"
            BillingBillStatus.RENEW_PENDING -> "Renew pending"
            BillingBillStatus.EXPIRED -> "Expired"
            BillingBillStatus.FAILED -> "Failed"
            BillingBillStatus.CANCELLED -> "Cancelled"
        }
        tvStatusDetail.text = statusText
        // get payment info
        val billingPaymentInfo = bill.paymentInfo
        // With no last four digits, only the brand label is shown.
        val cardPartText = if (billingPaymentInfo?.cardLast4 != null) " **** " + bill.paymentInfo?.cardLast4 else ""
        val paymentMethodText = StringBuilder().append(MaskedCardView.brandLabel(bill.paymentInfo?.cardBrand)).append(cardPartText).toString()
        tvPaymentMethodDetail.text = paymentMethodText
        val cardBrand = bill.paymentInfo?.cardBrand
        // Brands not in brandIcons fall back to ic_unknown, so the !! on the next line depends on
        // the map holding no null values.
        val iconId = if (MaskedCardView.brandIcons.containsKey(cardBrand)) MaskedCardView.brandIcons[cardBrand] else R.drawable.ic_unknown
        // The drawable is loaded with the application's current activity, not with the fragment's
        // own context.
        val srcDrawable = ContextCompat.getDrawable(SysApplication.getInstance().currentActivity, iconId!!)
        val drawable = DrawableCompat.wrap(srcDrawable!!)
        this.ivPaymentMethod.setImageDrawable(drawable)
        this.tvNextBillingDateDetail.text=formatBillEndDate()

        // A CANCELABLE payment hides the renew button and labels the date as the next billing. Any
        // other status labels it as the expiry, and shows the button only when UserPrefs says the
        // user is not subscribed.
        if (bill.paymentInfo?.paymentStatus== BillingBillPaymentInfo.PaymentStatusEnum.CANCELABLE) {
            tvRenew.visibility= View.GONE
            this.tvNextBillingDate.text=getString(R.string.HistorySubsNextBilling)
        }else{
            if(UserPrefs.isSubscribed()){
                tvRenew.visibility= View.GONE
            }else{
                tvRenew.visibility= View.VISIBLE
                tvRenew.text=getString(R.string.Renew)
                tvRenew.setTextColor(ColorUtils.contrastColor)
            }
            this.tvNextBillingDate.text=getString(R.string.HistorySubsExpire)
        }
        // appId is set before the event is tracked, then the subscribe page opens with 0.
        tvRenew.setOnClickListener {
            AnalyticsDispatcher.appId = "Subs_order"
            SysApplication.getInstance().analyticsObservable.trackEvent("SubsOrderRenewTap")
            AppUtils.openSubscribePage(activity,0)
        }
    }

    /**
     * Asks only for Stripe-paid renewable subscription bills in six statuses. CREATED is left out,
     * although bindBillDetails can still show it.
     */
    fun loadSubscriptionBills() {//订单
        ServiceFacade.getInstance().getBillList(
                listOf(BillingProductDetail.ProductTypeEnum.SUBSCRIPTION.value),
                listOf(BillingProductDetail.PurchaseTypeEnum.RENEWABLE_SUBSCRIPTION.getValue()),
                listOf(BillingPaymentMethodType.STRIPE.getValue()),
                listOf(
                        BillingBillStatus.ACTIVE.value,
                        BillingBillStatus.PENDING.value,
                        BillingBillStatus.RENEW_PENDING.value,
                        BillingBillStatus.EXPIRED.value,
                        BillingBillStatus.FAILED.value,
                        BillingBillStatus.CANCELLED.value),
                0, 1, object : Callback2 {
            override fun onError(o: Any?) {
                Timber.e("getSubscriptionBillList - onError")
                // Errors that are not ApiException are only logged.
                if (o is ApiException) {
                    AppUtils.showApiException(activity, o)
                }
            }

            override fun onSuccess(o: Any?) {
                Timber.e("getSubscriptionBillList - onSuccess")
                val billList = (o as BillingGetBillsResponse).data
                // When the list is empty, bill keeps its earlier value and bindBillDetails below
                // shows that value again.
                if (billList.size > 0) {
                    bill = billList[0]
                    if (activity is HistoryActivity) {
                        val historyActivity = activity as HistoryActivity
                        // The presenter's list is reduced to this one bill, so it matches the bill
                        // shown here.
                        val adapter = historyActivity.presenter
                        if (adapter != null) {
                            adapter.bills.clear()
                            adapter.bills.add(bill)
                        }
                        historyActivity.updateMenuVisibility(bill)
                    }
                }
                bindBillDetails()
            }
        })
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the fetch starts there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SubscriptionEvent) {
        loadSubscriptionBills()
    }

    override fun onResume() {
        super.onResume()
        // A page view is tracked on every resume, including returns from the subscribe page.
        SysApplication.getInstance().analyticsObservable.trackEvent("SubsOrderPV")
    }

}
