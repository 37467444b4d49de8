/*
 * Drives paging from the scroll state. Once scrolling stops, onScrollStateChanged checks whether
 * the list can move further down. isLoading acts as a latch that the caller must release through
 * loadMoreComplete or refreshComplete when its load ends; setEnableLoad turns the check off
 * entirely.
 */
package com.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that calls its loading listener once the list is scrolled to its last row and
 * settles there. The listener fires again only after loadMoreComplete or refreshComplete.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onLoadMore();
    }

    public LoadingListener loadingListener;
    public boolean enableLoad = true;
    public boolean isLoading = false;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setEnableLoad(boolean enable) {
        this.enableLoad = enable;
    }

    public void loadMoreComplete() {
        isLoading = false;
    }

    public void refreshComplete() {
        isLoading = false;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs only when scrolling settles, so one fling to the end triggers at most
        // once. A missing listener, disabled loading or an unfinished load each stop it.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !enableLoad || isLoading) {
            return;
        }
        RecyclerView.Adapter adapter = getAdapter();
        // The listener fires only when the list cannot move further down, that is the last row
        // is fully shown.
        if (adapter != null && adapter.getItemCount() > 0 && !canScrollVertically(1)) {
            // Set before the call, so a listener that loads synchronously and calls
            // loadMoreComplete leaves it false.
            isLoading = true;
            loadingListener.onLoadMore();
        }
    }
}
