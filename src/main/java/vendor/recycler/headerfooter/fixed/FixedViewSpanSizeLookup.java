/*
 * Grid span lookup that gives the two fixed view types, Integer.MIN_VALUE and Integer.MIN_VALUE +
 * 1, the whole span count and gives every other item one span. Both public fields must be set
 * before the grid first asks for a span size; otherwise getSpanSize throws IllegalStateException.
 */
package vendor.recycler.headerfooter.fixed;

import androidx.recyclerview.widget.GridLayoutManager;

public final class FixedViewSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public GridLayoutManager layoutManager;
    public HeaderFooterAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        if (layoutManager != null && adapter != null) {
            int viewType = adapter.getItemViewType(position);
            // fixed header and footer rows take the whole span
            if (viewType == -2147483647
                    || viewType == Integer.MIN_VALUE) {
                return layoutManager.getSpanCount();
            } else {
                // Each ordinary item fills one span, so with a span count of 3 three items share a
                // row.
                return 1;
            }
        } else {
            throw new IllegalStateException("FixedViewSpanSizeLookup has not been attached yet.");
        }
    }
}
