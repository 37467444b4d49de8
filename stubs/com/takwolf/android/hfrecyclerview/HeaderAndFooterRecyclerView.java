// Stand-in for HeaderAndFooterRecyclerView (com.takwolf.android:hf-recyclerview): a RecyclerView with footer views after its adapter's rows.
package com.takwolf.android.hfrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vendor.recycler.headerfooter.fixed.FixedViewSpanSizeLookup;
import vendor.recycler.headerfooter.fixed.HeaderFooterAdapter;

public class HeaderAndFooterRecyclerView extends RecyclerView {
    public final List<View> footerViews = new ArrayList<>();
    private HeaderFooterAdapter wrapperAdapter;

    public HeaderAndFooterRecyclerView(Context context) {
        super(context);
    }

    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderAndFooterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Made on first use, since RecyclerView's constructor may set a layout manager before this class's fields are set.
    private HeaderFooterAdapter wrapperAdapter() {
        if (wrapperAdapter == null) {
            wrapperAdapter = new HeaderFooterAdapter(this);
        }
        return wrapperAdapter;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // In a grid the footer row takes the whole width.
        if (layout instanceof GridLayoutManager) {
            FixedViewSpanSizeLookup lookup = new FixedViewSpanSizeLookup();
            lookup.layoutManager = (GridLayoutManager) layout;
            lookup.adapter = wrapperAdapter();
            ((GridLayoutManager) layout).setSpanSizeLookup(lookup);
        }
        super.setLayoutManager(layout);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapperAdapter().setInnerAdapter(adapter);
        super.setAdapter(adapter == null ? null : wrapperAdapter());
    }

    // The app's own adapter, not the wrapper that adds the footer row.
    @Override
    public Adapter getAdapter() {
        return wrapperAdapter().getInnerAdapter();
    }

    /**
     * Only footers can be added here, whereas the library also supports header views and removing
     * views.
     */
    public void addFooterView(View view) {
        if (!footerViews.contains(view)) {
            footerViews.add(view);
            wrapperAdapter().notifyDataSetChanged();
        }
    }
}
