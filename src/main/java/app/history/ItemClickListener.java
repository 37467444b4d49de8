/*
 * Forwards a tap on a subscription row to the adapter's item listener, together with that row's
 * view and the position captured when the row was bound.
 */
package app.history;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int position;
    public final BillHistoryAdapter.SubscriptionViewHolder holder;
    public final BillHistoryAdapter adapter;

    public ItemClickListener(BillHistoryAdapter adapter, BillHistoryAdapter.SubscriptionViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // The listener is read from the adapter at click time. A listener set after binding
        // therefore still gets taps, and a null listener means the tap is ignored.
        BillHistoryAdapter.OnItemClickListener onItemClickListener = this.adapter.listener;
        if (onItemClickListener != null) {
            View view = this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            onItemClickListener.onItemClick(view, this.position);
        }
    }
}
