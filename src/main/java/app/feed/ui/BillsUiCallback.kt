/*
 * Applies the results of a bill load to a BillingHistoryFragment. It merges a first batch and an
 * extra batch into the fragment's bill list, then updates the empty label, refresh spinner, footer
 * and loading state, and refreshes the adapter.
 */
package app.feed.ui

import android.view.View
import io.swagger.client.billing.model.BillingGetBillsResponse
import mobi.quarador.music.standard.history.HistoryActivity
import timber.log.Timber

class BillsUiCallback(
    owner: BillLoader,
    billsResponse: BillingGetBillsResponse,
    private val extraBillsResponse: BillingGetBillsResponse
) : (BillingHistoryFragment) -> Unit {

    private val billsResponse: BillingGetBillsResponse =
        billsResponse

    private val owner: BillLoader = owner

    override fun invoke(it: BillingHistoryFragment) {
        Timber.d("in uiThread")
        // The first batch is inserted at index 0 and the extra batch is appended, so existing [c]
        // with data [a,b] and extra [d] becomes [a,b,c,d].
        if (billsResponse.data != null && billsResponse.data.isNotEmpty()) {
            this.owner.owner.bills.addAll(0, billsResponse.data)
        }
        if (extraBillsResponse.data != null && extraBillsResponse.data.isNotEmpty()) {
            owner.owner.bills.addAll(extraBillsResponse.data)
            BillingHistoryFragment.getLoadMoreFooter(owner.owner).setState(3)
        }
        // The no-record label is only ever shown here, never hidden, and only when both batches
        // left the list empty.
        if (owner.owner.bills.isEmpty()) {
            owner.owner.tvNoRecord.visibility = View.VISIBLE
        }
        BillingHistoryFragment.getSwipeRefreshLayout(owner.owner).isRefreshing = false
        // Clears the fragment's initRunning flag after the spinner stops and before the adapter is
        // refreshed.
        owner.owner.initRunning = false
        BillingHistoryFragment.getAdapter(owner.owner).notifyDataSetChanged()
        (owner.owner.activity as? HistoryActivity)?.dismissLoading()
    }
}
