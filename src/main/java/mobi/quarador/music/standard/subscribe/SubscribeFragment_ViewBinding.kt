/*
 * Binds a subscription fragment's views. The constructor looks up each required view by ID, stores
 * it in a field of the target fragment, and gives five of them debounced click listeners. Taps on
 * the two best-value views call the fragment's best-item handler. The first subscription view logs
 * analytics and then starts a purchase, the later view opens the reminder dialog, and the
 * already-subscribed view starts a restore through the billing listener. All lookups run once,
 * during construction, so the layout must already be inflated into the given view.
 */
package mobi.quarador.music.standard.subscribe

import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.analytics.EventParams
import app.analytics.EventPropertyRegistry
import app.analytics2.AnalyticsDispatcher
import app.boost.BillingUtils
import app.boost.PeriodFormatter
import app.subscribe.RestoreCallback
import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils
import quarador.android.a826urvashirautela.R
import mobi.quarador.music.standard.application.SysApplication

class SubscribeFragment_ViewBinding(target: SubscribeFragment, view: View) : Unbinder {
    /**
     * Each of these holds the same view object that gets a click listener in the constructor.
     */
    var bestValueTopView: View? = null
    var bestValueBottomView: View? = null
    var subs1View: View? = null
    var laterView: View? = null
    var alreadySubscribeView: View? = null

    init {
        // A required lookup throws, quoting its description string, when the ID is absent or has
        // the wrong type, so a layout missing any of these views fails at binding rather than on
        // first use.
        target.tvTitle =
                Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView::class.java)
        target.tvContent =
                Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'tvContent'", TextView::class.java)
        target.groupBestValue =
                Utils.findRequiredViewAsType(view, R.id.groupBestValue, "field 'groupBestValue'", Group::class.java)
        // The view is looked up once as a plain View, so the same object can be cast for the
        // field, kept in this binding and given the listener.
        val view1 =
                Utils.findRequiredView(
                        view, R.id.tvBestValueTop, "field 'tvBestValueTop' and method 'clickBestSubsItem'"
                )
        target.tvBestValueTop =
                Utils.castView(view1, R.id.tvBestValueTop, "field 'tvBestValueTop'", TextView::class.java)
        bestValueTopView = view1
        // ButterKnife's debouncing listener drops a tap that arrives before its posted re-enable
        // runs, so a quick double tap reaches clickBestSubsItem only once.
        view1.setOnClickListener(
                object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        target.clickBestSubsItem()
                    }
                }
        )
        val view2 =
                Utils.findRequiredView(
                        view, R.id.vBestValueBottom, "field 'vBestValueBottom' and method 'clickBestSubsItem'"
                )
        // The bottom view is stored uncast and leads to the same handler as the top one, so either
        // area selects the best-value item.
        target.vBestValueBottom = view2
        bestValueBottomView = view2
        view2.setOnClickListener(
                object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        target.clickBestSubsItem()
                    }
                }
        )
        target.tvBestPrice =
                Utils.findRequiredViewAsType(view, R.id.tvBestPrice, "field 'tvBestPrice'", TextView::class.java)
        target.tvBestPricePerMonth =
                Utils.findRequiredViewAsType(view, R.id.tvBestPricePerMonth, "field 'tvBestPricePerMonth'", TextView::class.java)
        target.llFreebie =
                Utils.findRequiredViewAsType(view, R.id.llFreebie, "field 'llFreebie'", LinearLayout::class.java)
        target.tvBestSubscribe =
                Utils.findRequiredViewAsType(view, R.id.tvBestSubscribe, "field 'tvBestSubscribe'", TextView::class.java)
        target.tvBestDes =
                Utils.findRequiredViewAsType(view, R.id.tvBestDes, "field 'tvBestDes'", TextView::class.java)
        target.spaceBest =
                Utils.findRequiredViewAsType(view, R.id.spaceBest, "field 'spaceBest'", Space::class.java)
        target.groupSubs1 =
                Utils.findRequiredViewAsType(view, R.id.groupSubs1, "field 'groupSubs1'", Group::class.java)
        val view3 = Utils.findRequiredView(view, R.id.vSubs1, "field 'vSubs1' and method 'clickSubs1'")
        target.vSubs1 = view3
        subs1View = view3
        view3.setOnClickListener(
                object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        // Records that the first subscription package was chosen before any
                        // tracking or purchase step runs.
                        target.selectedIndex = 1
                        val eventParams = EventParams()
                        val landingType = target.landingType
                        // Only landing types 1 and 2 add the super-fan count as postleft; with
                        // landingType 3, for example, the event is sent without it.
                        if (landingType == 1 || landingType == 2) {
                            eventParams.put("postleft", target.superfanCount)
                        }
                        val aImpl =
                                SysApplication.getInstance().analyticsObservable
                        eventParams.setProperty("Channel", AnalyticsDispatcher.appId)
                        eventParams.setPackageNumber(1)
                        eventParams.setProductCode(target.getSubsActivity().extraBean.extraInfo)
                        // The !! requires both extraBean and its initialDuration to be non-null;
                        // otherwise a NullPointerException is thrown before the event is tracked
                        // or subscribe is reached.
                        eventParams.setDurationText(
                                PeriodFormatter.formatPeriod(target.getSubsActivity().extraBean?.initialDuration!!)
                        )
                        aImpl.trackEventWithParams("SubsNowTap", eventParams)
                        // A second, smaller parameter set is stored in the shared registry under
                        // SubsButtonTap before subscribe runs, so the entry is already present
                        // when the purchase flow starts.
                        EventPropertyRegistry.getProperties()
                                .put("SubsButtonTap", EventParams().also {
                                    it.setProductCode(target.getSubsActivity().extraBean.extraInfo)
                                    it.setDurationText(
                                            PeriodFormatter.formatPeriod(target.getSubsActivity().extraBean?.initialDuration!!)
                                    )
                                })
                        // The purchase starts last, after both analytics records are made.
                        target.subscribe(target.getSubsActivity().extraBean)
                    }
                }
        )
        target.tvPrice1 =
                Utils.findRequiredViewAsType(view, R.id.tvPrice1, "field 'tvPrice1'", TextView::class.java)
        target.tvPricePerMonth1 =
                Utils.findRequiredViewAsType(view, R.id.tvPricePerMonth1, "field 'tvPricePerMonth1'", TextView::class.java)
        target.tvSubscribe1 =
                Utils.findRequiredViewAsType(view, R.id.tvSubscribe1, "field 'tvSubscribe1'", TextView::class.java)
        val view4 = Utils.findRequiredView(view, R.id.tvLater, "field 'tvLater' and method 'clickLater'")
        target.tvLater = Utils.castView(view4, R.id.tvLater, "field 'tvLater'", TextView::class.java)
        laterView = view4
        view4.setOnClickListener(
                object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        target.showRemindDialog()
                    }
                }
        )
        val view5 =
                Utils.findRequiredView(
                        view,
                        R.id.tvAlreadySubscribe,
                        "field 'tvAlreadySubscribe' and method 'clickAlreadySubscribe'"
                )
        target.tvAlreadySubscribe =
                Utils.castView(view5, R.id.tvAlreadySubscribe, "field 'tvAlreadySubscribe'", TextView::class.java)
        alreadySubscribeView = view5
        view5.setOnClickListener(
                object : DebouncingOnClickListener() {
                    override fun doClick(v: View) {
                        // Nothing happens while the fragment is detached. When it is attached, the
                        // host must be a SubscribeActivity, or the cast throws.
                        if (target.activity != null) {
                            val page = target.activity as SubscribeActivity
                            // The wait dialog is shown before the restore starts, and the
                            // RestoreCallback is built around the same activity.
                            page.showWaitDialog(true)
                            val callback = RestoreCallback(page)
                            // If billingListener is null, signalReady is skipped.
                            BillingUtils.billingListener?.signalReady(callback)
                        }
                    }
                }
        )
    }

    override fun unbind() {}
}
