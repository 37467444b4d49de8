/*
 * Shows a subscription offer screen inside SubscribeActivity. onCreateView binds the layout and
 * picks the title and body text from the activity's page value. It then calls refreshPrice, which
 * fills up to two plan rows from the application's dalbeViaItems list. The first entry becomes the
 * highlighted plan, stored as the activity's selectedBean and the application's selectedPost. The
 * second, if present, becomes the activity's extraBean. Taps and the reminder dialog lead into
 * subscribe, which shows the activity's progress dialog and starts either a purchase or, for a
 * null bean, a restore, so the fragment must be hosted by a SubscribeActivity.
 */
package mobi.quarador.music.standard.subscribe

import android.app.Activity
import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.BulletSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.boost.BillingUtils
import app.boost.ColorUtils
import app.boost.PeriodFormatter
import app.boost.ReminderCallback
import app.common.util.AppUtils
import app.model.PurchaseBean
import app.subscribe.RestoreCallback
import app.subscribe.StarsInfoClickListener
import app.subscribe.SubscribeUtils
import quarador.android.a826urvashirautela.BuildConfig

import app.analytics.EventParams
import app.analytics.EventPropertyRegistry
import app.config.ConfigManager
import com.xujiaji.happybubble.BubbleDialog

import quarador.android.a826urvashirautela.R

import io.swagger.client.billing.model.BillingProductFreebie

import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.util.extendobject.TypefaceTextView

import app.analytics2.AnalyticsDispatcher

import org.joda.time.Period
import timber.log.Timber

class SubscribeFragment : Fragment() {

    @BindView(R.id.tvTitle)
    lateinit var tvTitle: TextView
    @BindView(R.id.tvContent)
    lateinit var tvContent: TextView
    @BindView(R.id.tvAlreadySubscribe)
    lateinit var tvAlreadySubscribe: TextView
    @BindView(R.id.tvLater)
    lateinit var tvLater: TextView
    @BindView(R.id.tvBestValueTop)
    lateinit var tvBestValueTop: TextView
    @BindView(R.id.tvPrice1)
    lateinit var tvPrice1: TextView
    @BindView(R.id.tvPricePerMonth1)
    lateinit var tvPricePerMonth1: TextView
    @BindView(R.id.tvBestPrice)
    lateinit var tvBestPrice: TextView
    @BindView(R.id.tvBestPricePerMonth)
    lateinit var tvBestPricePerMonth: TextView
    @BindView(R.id.tvBestDes)
    lateinit var tvBestDes: TextView
    @BindView(R.id.tvSubscribe1)
    lateinit var tvSubscribe1: TextView
    @BindView(R.id.tvBestSubscribe)
    lateinit var tvBestSubscribe: TextView
    @BindView(R.id.groupBestValue)
    lateinit var groupBestValue: Group
    @BindView(R.id.groupSubs1)
    lateinit var groupSubs1: Group
    @BindView(R.id.spaceBest)
    lateinit var spaceBest: Space
    @BindView(R.id.vSubs1)
    lateinit var vSubs1: View
    @BindView(R.id.vBestValueBottom)
    lateinit var vBestValueBottom: View
    @BindView(R.id.llFreebie)
    lateinit var llFreebie: LinearLayout

    /**
     * Copied from the activity's page in onCreateView. Value 1 shows the superfan promote text
     * with a remind-later link, 2 shows the same text without the link, 3 shows the unlock-music
     * text, and any other value uses bindLandingText.
     */
    var landingType: Int = 0
    var extraBean: BubbleDialog? = null

    /**
     * Remaining quota read from the activity. It picks the singular or plural reminder text and is
     * sent as "postleft" analytics for landing types 1 and 2.
     */
    var superfanCount: Int = 0
    /**
     * Set to 0 when the highlighted plan is tapped.
     */
    var selectedIndex: Int = 0

    /**
     * The cast fails with an exception when the fragment is detached or hosted by another
     * activity, so call this only while attached.
     */
    fun getSubsActivity(): SubscribeActivity {
        return activity as SubscribeActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.subscribe_fragment, container, false)
        // Must run before any view field is used, because each lateinit view throws until
        // ButterKnife assigns it.
        ButterKnife.bind(this, rootView)
        // Page and quota are read before the when so that each branch and later analytics see the
        // activity's values.
        landingType = getSubsActivity().page
        superfanCount = getSubsActivity().remainQuota
        when (landingType) {
            1 -> {
                val originString = resources.getString(R.string.SuperfanDalbeViaPromoteTitle)
                // The artist name fills the title format, and Html.fromHtml then renders any
                // markup in the resource.
                val rawTitle = String.format(originString, ConfigManager.getArtistName(activity!!))
                tvTitle.text = Html.fromHtml(rawTitle)
                val highlightText = "<u><b>${getString(R.string.SuperfanDalbeViaRemindMeLater)}</b></u>"
                tvLater.text = Html.fromHtml(highlightText)
                tvLater.visibility = View.VISIBLE
                tvAlreadySubscribe.visibility = View.GONE
                var content = getString(R.string.SuperfanDalbeViaPromoteTextWithBadge)
                // If the placeholder is absent, tvContent keeps its layout text because the span
                // step below is skipped.
                var startIndex = content.indexOf("%sub_avatar_large")
                val lineHeight = tvContent.lineHeight
                val drawable = resources.getDrawable(R.drawable.sub_avatar_large)
                // The badge is sized to a square one text line high, so it sits inline with the
                // body text.
                drawable.setBounds(0, 0, lineHeight, lineHeight)
                val img = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                val contentString = SpannableString(content)
                if ((startIndex != -1) && (contentString.length > 0)) {
                    // The span covers exactly the placeholder characters, so the badge image is
                    // drawn in their place.
                    contentString.setSpan(img, startIndex, startIndex + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvContent.text = contentString
                }
            }
            // Same content as type 1, except that the remind-me-later link stays hidden.
            2 -> {
                val originString = resources.getString(R.string.SuperfanDalbeViaPromoteTitle)
                val rawTitle = String.format(originString, ConfigManager.getArtistName(activity!!))
                tvTitle.text = Html.fromHtml(rawTitle)
                tvLater.visibility = View.GONE
                tvAlreadySubscribe.visibility = View.GONE
                var content = getString(R.string.SuperfanDalbeViaPromoteTextWithBadge)
                var startIndex = content.indexOf("%sub_avatar_large")
                val lineHeight = tvContent.lineHeight
                val drawable = resources.getDrawable(R.drawable.sub_avatar_large)
                drawable.setBounds(0, 0, lineHeight, lineHeight)
                val img = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                val contentString = SpannableString(content)
                if ((startIndex != -1) && (contentString.length > 0)) {
                    contentString.setSpan(img, startIndex, startIndex + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tvContent.text = contentString
                }
            }
            3 -> {
                // The artist name is wrapped in line breaks and bold, so it appears on its own
                // line inside the title.
                tvTitle.text = Html.fromHtml(getString(R.string.subscribe_landing_title, "<br/><b>${ConfigManager.getArtistName(activity!!)}</b><br/>"))
                tvContent.setText(R.string.SubscribeDescriptionUnlockMusic)
                tvLater.visibility = View.GONE
                tvAlreadySubscribe.visibility = View.GONE
            }
            else -> {
                bindLandingText()
            }
        }
        getSubsActivity().page = landingType
        // Both plan buttons take ColorUtils.contrastColor for their text.
        tvBestSubscribe.setTextColor(ColorUtils.contrastColor)
        tvSubscribe1.setTextColor(ColorUtils.contrastColor)

        // Runs last so that every bound view exists before the plan rows are filled.
        refreshPrice()
        return rootView
    }

    /**
     * Default landing text. The already-subscribed link is hidden when BuildConfig.PAYMENT_METHOD
     * contains "Stripe". The config flag chooses between a plain unlock-music description and the
     * badge description.
     */
    fun bindLandingText() {
        tvTitle.text = Html.fromHtml(getString(R.string.subscribe_landing_title, "<br/><b>${ConfigManager.getArtistName(activity!!)}</b><br/>"))
        tvAlreadySubscribe.text = Html.fromHtml("<u><b>" + getString(R.string.already_subscribe_text) + "</b></u>")
        tvLater.visibility = View.GONE
        tvAlreadySubscribe.visibility = if (BuildConfig.PAYMENT_METHOD.contains("Stripe")) {
            View.GONE
        } else {
            View.VISIBLE
        }
        val config = ConfigManager.config
        if (config.subscription.enableMusicTabForSubscriptionListen) {
            tvContent.setText(R.string.SubscribeDescriptionUnlockMusicGen)
        } else {
            val content = getString(R.string.SubscribeDescriptionWithBadge)
            val startIndex = content.indexOf("%sub_avatar_large")
            val lineHeight = tvContent.lineHeight
            val drawable = resources.getDrawable(R.drawable.sub_avatar_large)
            drawable.setBounds(0, 0, lineHeight, lineHeight)
            val img = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
            val contentString = SpannableString(content)
            if ((startIndex != -1) && (contentString.length > 0)) {
                // 17 is the length of the "%sub_avatar_large" placeholder replaced by the badge
                contentString.setSpan(img, startIndex, startIndex + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvContent.text = contentString
            }
        }
    }

    /**
     * Builds a two-button reminder. With superfanCount 3, the plural format gets "3"; with 1 or 0,
     * the singular format is used. The primary button logs "subscribe" and buys the activity's
     * selectedBean. The secondary button logs "later" and finishes the activity with RESULT_OK.
     */
    fun showRemindDialog() {
        val resources = resources
        val format = if (superfanCount > 1) {
            resources.getString(R.string.SuperfanNFreePostAlertMul)
        } else {
            resources.getString(R.string.SuperfanNFreePostAlert)
        }
        val message = String.format(format, superfanCount.toString())
        val dialog = AppUtils.createHorizontalDialogDefault(activity, "", message,
                resources.getString(R.string.SuperfanDalbeViaRemindMeLater), resources.getString(R.string.upload_dialog_button_yes), object : ReminderCallback {
            override fun onPrimary() {
                run {
                    val fabric = SysApplication.getInstance().analyticsObservable
                    val params = EventParams()
                    params.setAction("subscribe")
                    params.setProperty("Channel", AnalyticsDispatcher.appId)
                    fabric.trackEventWithParams("FanSubReminderItemTap", params)
                }
                subscribe(getSubsActivity().selectedBean)
            }

            override fun onSecondary() {
                run {
                    val fabric = SysApplication.getInstance().analyticsObservable
                    val params = EventParams()
                    params.setAction("later")
                    params.setProperty("Channel", AnalyticsDispatcher.appId)
                    fabric.trackEventWithParams("FanSubReminderItemTap", params)
                }
                // Checked because the callback can run after the fragment has lost its activity.
                if (activity != null) {
                    (activity as SubscribeActivity).setResult(Activity.RESULT_OK)
                    (activity as SubscribeActivity).finish()
                }
            }

        })
        dialog.show()
    }

    fun refreshPrice() {
        val app = SysApplication.getInstance()
        val subsList = app.dalbeViaItems
        // With no list, the plan views keep their layout state and nothing is selected, so
        // selectedBean stays as it was.
        if (subsList == null) {
            Timber.e("refreshPrice - subsList is null")
            return
        }
        Timber.d("refreshPrice - subsList: %s", subsList)
        if (subsList.size > 0) {
            groupBestValue.visibility = View.VISIBLE
            val bestSubs = subsList[0]
            // The first entry is both shown and preselected, so the best-value button and the
            // reminder's primary button buy this plan.
            getSubsActivity().selectedBean = subsList[0]
            app.selectedPost = subsList[0]
            tvBestValueTop.text = bestSubs.extraNote
            // Label from SubscribeUtils plus the activity's own month text, followed by a "/Mo"
            // suffix line.
            tvBestPrice.text = SubscribeUtils.getPlanLabel(activity!!, bestSubs) + getSubsActivity().getMonth(bestSubs)
            tvBestPricePerMonth.text = String.format("/%s", getString(R.string.Mo))
            tvBestDes.visibility = View.VISIBLE
            // Uses the private getMonth count. For "P6M" the count is 6, so the description is
            // hidden and the spacer shrinks to 12dp. For "P1Y" it is 12, and the description
            // stays.
            val months = this.getMonth(bestSubs)
            if (months < 12) {
                tvBestDes.visibility = View.GONE
                spaceBest.layoutParams.height = app.convertDpToPx(12)
            }
            if (bestSubs.freebies == null || bestSubs.freebies.size != 0) {
                llFreebie.visibility = View.VISIBLE
                // Clearing old rows first keeps repeated refreshes from stacking duplicate freebie
                // lines.
                llFreebie.removeAllViews()
            }
            bestSubs.freebies?.forEach {
                val freebieDesc = TypefaceTextView(activity)
                freebieDesc.gravity = Gravity.START
                freebieDesc.textSize = 12f
                freebieDesc.visibility = View.VISIBLE
                freebieDesc.setTextColor(resources.getColor(R.color.subs_price_selected))
                // CREDIT freebies get an info icon and a click listener. Every other type gets
                // only bold-italic text and a bullet with a 15px gap.
                if (it.freebieType == BillingProductFreebie.FreebieTypeEnum.CREDIT) {
                    // For a description of "5 credits", the content is "5 credits  %ico_info", and
                    // the placeholder starts at index 11.
                    val content = it.freebieDesc + "  " + "%ico_info"
                    val startIndex = content.indexOf("%ico_info")
                    val lineHeight = freebieDesc.lineHeight
                    val drawable = resources.getDrawable(R.drawable.ico_info)
                    drawable.setBounds(0, 0, lineHeight, lineHeight)
                    val img = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
                    val bulletSpan = BulletSpan(15, Color.parseColor(resources.getString(R.color.subs_price_selected)))
                    val contentString = SpannableString(content)
                    if ((startIndex != -1) && (contentString.length > 0)) {
                        // Bold-italic covers only the description, not the two spaces or the icon
                        // placeholder.
                        contentString.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, it.freebieDesc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        // 9 is the length of the "%ico_info" placeholder replaced by the icon
                        contentString.setSpan(img, startIndex, startIndex + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        contentString.setSpan(bulletSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        freebieDesc.text = contentString
                        freebieDesc.setOnClickListener(StarsInfoClickListener(this, freebieDesc))
                    }

                } else {
                    val bulletSpan = BulletSpan(15, Color.parseColor(resources.getString(R.color.subs_price_selected)))
                    val contentString = SpannableString(it.freebieDesc)
                    contentString.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, it.freebieDesc.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    contentString.setSpan(bulletSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    freebieDesc.setText(contentString)
                }
                llFreebie.addView(freebieDesc)
            }
        } else {
            // An empty list hides the best-value group and the remind-later link together.
            groupBestValue.visibility = View.GONE
            tvLater.visibility = View.GONE
        }
        // The second entry is shown but not preselected; it is only stored as the activity's
        // extraBean.
        if (subsList.size > 1) {
            val subs = subsList[1]
            groupSubs1.visibility = View.VISIBLE
            getSubsActivity().extraBean = subsList[1]
            tvPrice1.text = SubscribeUtils.getPlanLabel(activity!!, subs) + getSubsActivity().getMonth(subs)
            tvPricePerMonth1.text = String.format("/%s", getString(R.string.Mo))
        } else {
            groupSubs1.visibility = View.GONE
        }
    }

    /**
     * Logs SubsNowTap with package number 0 and the selected plan's product code and formatted
     * duration. It also stores a separate EventParams under "SubsButtonTap" in
     * EventPropertyRegistry, then starts the purchase. The non-null assertions throw if
     * refreshPrice never set selectedBean.
     */
    @OnClick
    fun clickBestSubsItem() {
        selectedIndex = 0
        val properties = EventParams()
        if (landingType == 1 || landingType == 2) {
            properties.put("postleft", superfanCount)
        }
        val fabric = SysApplication.getInstance().analyticsObservable
        properties.setProperty("Channel", AnalyticsDispatcher.appId)
        properties.setPackageNumber(0)
        properties.setProductCode(getSubsActivity().selectedBean!!.extraInfo)
        properties.setDurationText(PeriodFormatter.formatPeriod(getSubsActivity().selectedBean?.initialDuration!!))
        fabric.trackEventWithParams("SubsNowTap", properties)
        val buttonProperties = EventParams()
        buttonProperties.setProductCode(getSubsActivity().selectedBean!!.extraInfo)
        buttonProperties.setDurationText(PeriodFormatter.formatPeriod(getSubsActivity().selectedBean?.initialDuration!!))

        EventPropertyRegistry.getProperties().put("SubsButtonTap", buttonProperties)

        subscribe(getSubsActivity().selectedBean)
    }

    /**
     * Does nothing when checkInternet(true) fails. The progress dialog is created once per
     * activity and never while it is finishing. isRestoring is set before billing starts so the
     * activity can tell a restore from a purchase.
     */
    fun subscribe(bean: PurchaseBean?) {
        val activity = getSubsActivity()
        if (SysApplication.getInstance().checkInternet(true)) {
            if (activity.progressDialog == null && !activity.isFinishing) {
                activity.progressDialog = ProgressDialog(activity)
                activity.progressDialog.setMessage(activity.getString(R.string.iap_connecting))
                activity.progressDialog.setCancelable(false)
                AppUtils.showDialogSafely(activity.progressDialog)
            }
            if (bean == null) {
                activity.isRestoring = true
                // A null bean means restore: the listener is signalled with a RestoreCallback
                // bound to the activity. With no billingListener, the ?. call skips this step, but
                // the dialog is still shown.
                BillingUtils.billingListener?.signalReady(RestoreCallback(activity))
            } else {
                activity.isRestoring = false
                BillingUtils.billingListener?.purchaseSubscription(bean)
            }
        }
    }

    /**
     * Parses initialDuration as an ISO-8601 period with Joda and returns years times 12 plus
     * months, ignoring weeks and days. For example, "P1Y6M" gives 18. An empty or null duration
     * gives 0, and a parse error is logged and also gives 0.
     */
    private fun getMonth(bean: PurchaseBean): Int {
        try {
            val duration = bean.initialDuration
            val period = if (!TextUtils.isEmpty(duration)) Period.parse(duration) else null
            return (period?.getYears()?.times(12) ?: 0) + (period?.getMonths() ?: 0)
        } catch (e: Exception) {
            Timber.e(e, "getMonth - ex: ")
        }
        return 0
    }
}
