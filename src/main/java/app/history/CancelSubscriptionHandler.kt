/*
 * Runs the subscription cancellation flow after the user has picked cancel reasons. It records the
 * reasons and asks for confirmation in a two-button dialog. Confirming shows loading and asks the
 * billing service to cancel the fragment's bill. Success and failure are both reported under one
 * analytics event, with different status names. Failure shows an ApiException, while success shows
 * a done dialog with the bill's end date and reloads the subscription bills.
 */
package app.history

import android.content.Context
import android.view.View
import app.analytics.EventParams
import app.api.Callback2
import app.api.ServiceFacade
import app.boost.StringListCallback
import app.common.util.AppUtils
import quarador.android.a826urvashirautela.R
import io.swagger.client.ApiException
import mobi.quarador.music.standard.application.SysApplication
import mobi.quarador.music.standard.history.HistoryActivity
import mobi.quarador.music.standard.history.MySubscriptionFragment
import timber.log.Timber

/**
 * The fragment must be attached to a HistoryActivity and hold a bill by the time confirm is
 * tapped, since both are forced.
 */
class CancelSubscriptionHandler internal constructor(private val fragment: MySubscriptionFragment) :
    StringListCallback {
    override fun onResult(reasons: List<String>, reasonOther: String?) {
        val eventParams = EventParams()
        eventParams.setReason(reasons)
        // The free text is attached only when "Other" is among the reasons and the text is
        // non-empty; reasons ["Other"] with text "x" gives message "x", but reasons ["Price"] with
        // "x" gives none.
        if (!reasonOther.isNullOrEmpty() && reasons.contains("Other")) {
            eventParams.setProperty("message", reasonOther)
        }
        // Throws if the fragment is no longer attached when the reasons arrive.
        var activity: Context = fragment.activity!!
        val dialog = AppUtils.createTwoButtonDialog(
            activity,
            activity.getString(R.string.CancelSubsCapital),
            activity.getString(R.string.CancelSubsConfirmDescription) + "\n\n" + activity.getString(
                R.string.CancelSubsConfirmDescriptionLine2
            ),
            activity.getString(R.string.CancelCapital),
            View.OnClickListener {
                val analtyticsDispatcher = SysApplication.getInstance().analyticsObservable
                eventParams.setAction("cancelSubs")
                analtyticsDispatcher.trackEventWithParams("SubsOrderCancelDialogTap", eventParams)

                val historyActivity = fragment.activity as HistoryActivity
                // Posted to the UI thread before the request starts, so the loading state is in
                // place before any callback runs.
                historyActivity.runOnUiThread(DialogShowRunnable(historyActivity))
                val serviceFacade = ServiceFacade.getInstance()
                // Read at tap time rather than when the handler was built, so the current bill is
                // cancelled.
                val billId: Long = fragment.bill!!.billId
                val callback = object : Callback2 {
                        // Loading is dismissed only if the fragment still sits in a
                        // HistoryActivity; errors that are not ApiException show no message but
                        // are still tracked as backendfail.
                        override fun onError(error: Any) {
                            Timber.e("cancelPayment - onError")
                            (fragment.activity as? HistoryActivity)?.dismissLoading()
                            val errorParams = EventParams()
                            if (error is ApiException) {
                                val exception = error as ApiException?
                                AppUtils.showApiException(fragment.activity, exception)
                                errorParams.setError2(exception, false)
                            }

                            val analyticsDispatcher = SysApplication.getInstance().analyticsObservable
                            errorParams.setStatusName("backendfail")
                            errorParams.setStore()
                            errorParams.setProperty("Channel", "Subs_order")
                            analyticsDispatcher.trackEventWithParams("CancelSubscribeStatus", errorParams)
                        }

                        override fun onSuccess(result: Any?) {
                            Timber.d("cancelPayment - onSuccess")
                            val analyticsDispatcher = SysApplication.getInstance().analyticsObservable
                            val successParams = EventParams()
                            successParams.setStatusName("cancelsubscribe")
                            successParams.setStore()
                            successParams.setProperty("Channel", "Subs_order")
                            analyticsDispatcher.trackEventWithParams("CancelSubscribeStatus", successParams)

                            // Analytics is sent first, so a success after the fragment has
                            // detached is still tracked, while the dialog and reload are skipped.
                            val hostActivity = fragment.activity as? HistoryActivity ?: return
                            hostActivity.dismissLoading()

                            //-show successTitle
                            val activity: Context = hostActivity
                            val billEndDate: String = fragment.formatBillEndDate()
                            Timber.d("askSubsCancelDone, billEndDate = %s", billEndDate)
                            val successDesc =
                                String.format(activity.getString(R.string.CancelSubsDoneExpire), billEndDate) +
                                        "\n\n" +
                                        activity.getString(R.string.CancelSubsDoneDescription)
                            // The empty first button with a null listener leaves Okay as the only
                            // action.
                            val dialog = AppUtils.createTwoButtonDialog(
                                activity,
                                activity.getString(R.string.CancelSubsDoneTitle),
                                successDesc,
                                "",
                                null,
                                activity.getString(R.string.Okay),
                                null
                            )
                            dialog.show()

                            //-reload df data
                            fragment.loadSubscriptionBills()
                        }
                    }
                val billingService = serviceFacade.getBillingService()
                // The request is handed to create together with the callback, as a lambda that
                // calls cancelPayment with the captured billId.
                billingService.create(callback) { billingService.cancelPayment(billId) }
            },
            activity.getString(R.string.Dismiss),
            NoOpClickListener
        )

        // Runs only when the dialog is cancelled rather than closed through a button, since the
        // Dismiss button uses a no-op listener.
        dialog.setOnCancelListener {
            AppUtils.trackSubsOrderCancel(it)
        }
        dialog.show()
    }
}
