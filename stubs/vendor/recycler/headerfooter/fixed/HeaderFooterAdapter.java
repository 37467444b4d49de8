// Stand-in for HeaderAndFooterRecyclerView's wrapping adapter: the app adapter's rows, then one row holding all footer views.
package vendor.recycler.headerfooter.fixed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final HeaderAndFooterRecyclerView parent;
    private RecyclerView.Adapter innerAdapter;

    // Passes the app adapter's changes on.
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderFooterAdapter(HeaderAndFooterRecyclerView parent) {
        this.parent = parent;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(observer);
        }
        innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    /**
     * Only a footer row is counted, while the library's wrapper also puts a header row before the
     * app's rows.
     */
    private int footerRowCount() {
        return parent.footerViews.isEmpty() ? 0 : 1;
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerCount() + footerRowCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= innerCount()) {
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new HeaderHolder(new LinearLayout(viewGroup.getContext()));
        }
        return innerAdapter.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            HeaderHolder.fromHolder(holder).setHeaderViews(parent, parent.footerViews);
        } else {
            innerAdapter.bindViewHolder(holder, position);
        }
    }

    // The app's adapter learns which list shows it, as it would without the wrapper.
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
