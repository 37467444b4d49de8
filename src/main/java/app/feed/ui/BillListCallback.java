/*
 * Handles the reply to a bills request for BillingHistoryFragment. On success with a
 * BillingGetBillsResponse it appends the returned bills to the fragment's list, then refreshes the
 * adapter and the load-more footer; if the response holds no bills, it shows the no-record label
 * instead. Every non-null reply, whether success or error, ends by stopping the swipe-refresh
 * spinner and clearing initRunning, so the fragment can start another load.
 */
package app.feed.ui;

import android.view.View;
import android.widget.TextView;

import app.api.Callback2;

import io.swagger.client.billing.model.BillingBill;
import io.swagger.client.billing.model.BillingGetBillsResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillListCallback implements Callback2 {
    public final BillingHistoryFragment fragment;

    public BillListCallback(BillingHistoryFragment billingHistoryFragment) {
        this.fragment = billingHistoryFragment;
    }

    @Override // app.api.Callback2
    public void onError(Object obj) {
        // A null argument is rejected by throwing before the spinner or initRunning is reset.
        if (obj == null) {
            Intrinsics.checkParameterIsNotNull(obj, "o");
            throw null;
        }
        BillingHistoryFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        this.fragment.initRunning = false;
    }

    @Override // app.api.Callback2
    public void onSuccess(Object obj) {
        if (obj == null) {
            Intrinsics.checkParameterIsNotNull(obj, "o");
            throw null;
        }
        if (obj instanceof BillingGetBillsResponse) {
            BillingGetBillsResponse response = (BillingGetBillsResponse) obj;
            List<BillingBill> list = response.getData();
            // A null data list and an empty one are treated alike: nothing is added and only the
            // no-record label is shown.
            if (list == null || list.size() <= 0) {
                TextView textView = this.fragment.tvNoRecord;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvNoRecord");
                    throw null;
                }
                textView.setVisibility(View.VISIBLE);
            } else {
                this.fragment.bills.addAll(response.getData());
                BillingHistoryFragment.getAdapter(this.fragment).notifyDataSetChanged();
                BillingHistoryFragment.getLoadMoreFooter(this.fragment).setState(3);
            }
        }
        // Also reached for a non-null reply of another type, which is otherwise ignored.
        BillingHistoryFragment.getSwipeRefreshLayout(this.fragment).setRefreshing(false);
        this.fragment.initRunning = false;
    }
}
