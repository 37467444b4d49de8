/*
 * Holds all header views inside one LinearLayout that the RecyclerView treats as a single item.
 * setHeaderViews empties the container, calls updateLayoutParams for the current layout manager,
 * and then moves each header view into it. updateLayoutParams picks the layout params class that
 * matches the manager and makes the container fill the cross axis and wrap along the scroll axis,
 * orienting it the same way. Staggered grids also get full-span params, and any other manager
 * leaves the params unchanged.
 */
package vendor.recycler.headerfooter.fixed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import java.util.List;

public final class HeaderHolder extends RecyclerView.ViewHolder {

    /**
     * The item view itself, passed to the base constructor, so it is the view that RecyclerView
     * lays out.
     */
    public final LinearLayout container;

    public HeaderHolder(LinearLayout container) {
        super(container);
        this.container = container;
    }

    /**
     * Narrows a generic holder for the fixed-view code paths; any other holder type raises
     * AssertionError.
     */
    public static HeaderHolder fromHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof HeaderHolder) {
            return (HeaderHolder) holder;
        } else {
            throw new AssertionError("Impossible fixed view holder type.");
        }
    }

    public void setHeaderViews(HeaderAndFooterRecyclerView parent, List<View> headerViews) {
        // Clearing first means repeated calls replace the headers rather than appending
        // duplicates.
        container.removeAllViews();
        updateLayoutParams(parent);
        for (View headerView : headerViews) {
            // A view can have only one parent, and addView throws IllegalStateException for a
            // child that is still attached, so each header is detached from its old parent first.
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            container.addView(headerView);
        }
    }

    public final void updateLayoutParams(HeaderAndFooterRecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so this check must come first; if it came
        // second, grids would get plain RecyclerView.LayoutParams instead of
        // GridLayoutManager.LayoutParams.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager linear = (GridLayoutManager) manager;
            int orientation;
            ViewGroup.MarginLayoutParams params;
            // Existing params of the right class are reused, keeping their margins, and are only
            // resized; otherwise new params are made.
            if (container.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                params = (GridLayoutManager.LayoutParams) container.getLayoutParams();
                // The manager's VERTICAL constant and LinearLayout.VERTICAL share the value 1. A
                // vertical grid therefore gives width MATCH_PARENT, height WRAP_CONTENT and a
                // container that stacks headers from top to bottom.
                if (linear.getOrientation() == LinearLayout.VERTICAL) {
                    orientation = LinearLayout.VERTICAL;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    orientation = LinearLayout.HORIZONTAL;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                if (linear.getOrientation() == LinearLayout.VERTICAL) {
                    orientation = LinearLayout.VERTICAL;
                    params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    orientation = LinearLayout.HORIZONTAL;
                    params = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            container.setLayoutParams(params);
            container.setOrientation(orientation);
        } else if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            int orientation;
            ViewGroup.MarginLayoutParams params;
            // Same sizing rule as the grid branch, but with the RecyclerView.LayoutParams class
            // that a plain linear manager expects.
            if (container.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) container.getLayoutParams();
                if (linear.getOrientation() == LinearLayout.VERTICAL) {
                    orientation = LinearLayout.VERTICAL;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    orientation = LinearLayout.HORIZONTAL;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                if (linear.getOrientation() == LinearLayout.VERTICAL) {
                    orientation = LinearLayout.VERTICAL;
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    orientation = LinearLayout.HORIZONTAL;
                    params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            container.setLayoutParams(params);
            container.setOrientation(orientation);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager linear = (StaggeredGridLayoutManager) manager;
            int orientation;
            StaggeredGridLayoutManager.LayoutParams params;
            if (container.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                params = (StaggeredGridLayoutManager.LayoutParams) container.getLayoutParams();
                // StaggeredGridLayoutManager.VERTICAL and LinearLayout.VERTICAL are both 1, so
                // both branches give the container the same orientation value.
                if (linear.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    orientation = StaggeredGridLayoutManager.VERTICAL;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    orientation = StaggeredGridLayoutManager.HORIZONTAL;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                if (linear.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    orientation = LinearLayout.VERTICAL;
                    params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    orientation = LinearLayout.HORIZONTAL;
                    params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            // Full span stretches the header across every column; otherwise it would sit in a
            // single staggered column.
            params.setFullSpan(true);
            container.setLayoutParams(params);
            container.setOrientation(orientation);
        }
    }
}
