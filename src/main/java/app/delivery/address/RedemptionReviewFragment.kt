/*
 * Shows a read-only summary of a redemption's coupon code and delivery address before it is
 * submitted. onCreate reads both values from the fragment arguments, and onViewCreated then writes
 * them into the layout's text views. The Previous and Confirm views hand control back through the
 * optional callback. Page views and confirm taps go to the application's analytics.
 */
package app.delivery.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import quarador.android.a826urvashirautela.R
import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.redemption.RedemptionActivity
import mobi.quarador.music.standard.util.extendobject.TypefaceTextView

class RedemptionReviewFragment:Fragment() {
    var couponCode:String? = null
    /**
     * Set by the host before the user taps; while null, Previous does nothing and Confirm only
     * records its analytics event.
     */
    @JvmField var callback:RedemptionView? = null
    var delivery:RedemptionActivity.RedemptionDelivery? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        couponCode = arguments?.getString("coupon_key")
        // The non-nullable cast means the arguments must carry a delivery under this key, or
        // creation throws here.
        delivery = arguments?.getSerializable("delivery_key") as RedemptionActivity.RedemptionDelivery
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.redemption_review,container,false)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every return to the started state, so one visit can record this page
        // view more than once.
        SysApplication.getInstance().analyticsObservable.trackEvent("RedAddressReviewPV")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every id must exist in redemption_review or the !! throws; a null delivery field just
        // leaves that view's text empty.
        view!!.findViewById<TypefaceTextView>(R.id.tvRedeemCode)!!.text = couponCode
        view!!.findViewById<TypefaceTextView>(R.id.tvName)!!.text = delivery?.name
        view!!.findViewById<TypefaceTextView>(R.id.tvEmail)!!.text = delivery?.email
        view!!.findViewById<TypefaceTextView>(R.id.tvPhone)!!.text = delivery?.phone
        view!!.findViewById<TypefaceTextView>(R.id.tvProvince)!!.text = delivery?.province
        view!!.findViewById<TypefaceTextView>(R.id.tvCity)!!.text = delivery?.city
        view!!.findViewById<TypefaceTextView>(R.id.tvDistrict)!!.text = delivery?.district
        view!!.findViewById<TypefaceTextView>(R.id.tvSubDistrict)!!.text = delivery?.subDistrict
        view!!.findViewById<TypefaceTextView>(R.id.tvAddress)!!.text = delivery?.address
        view!!.findViewById<TypefaceTextView>(R.id.tvPostal)!!.text = delivery?.postal
        view!!.findViewById<TypefaceTextView>(R.id.tvPrevious)!!.setOnClickListener {
            callback?.showAddressStep()
        }
        // The tap is recorded before the callback's onRedeemFailed is called.
        view!!.findViewById<TypefaceTextView>(R.id.tvConfirm)!!.setOnClickListener {
            SysApplication.getInstance().analyticsObservable.trackEvent("RedAddressReviewTap")
            callback?.onRedeemFailed()
        }
    }
}
