/*
 * Scroll listener for a RecyclerView that records the highest visible adapter position on every
 * scroll and works out the scroll direction when a drag ends. The first onScrolled call caches the
 * layout type, and every call after that updates lastVisibleItem. onScrollStateChanged takes a
 * snapshot of the completely visible range when dragging starts. At idle it compares that snapshot
 * with the current range and calls the overridable forward, backward and visible-range hooks,
 * which do nothing here.
 */
package app.boost.event;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class ScrollTracker extends RecyclerView.OnScrollListener {
    /**
     * Cached on the first onScrolled and never checked again, so the casts below assume the layout
     * manager keeps its type.
     */
    public LayoutType currentLayoutType;
    public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Completely visible positions captured when dragging starts; -1 means no snapshot, and both
     * are set back to -1 after each idle comparison.
     */
    public int lastFirstVisible = -1;
    public int lastLastVisible = -1;

    /**
     * Highest visible adapter position from the last onScrolled, taken across all spans for a
     * staggered grid.
     */
    public int lastVisibleItem;
    /**
     * Reused buffer, sized to the span count on the first staggered scroll and filled by
     * findLastVisibleItemPositions.
     */
    public int[] spanLastPositions;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // 1) determine the layout type once
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (currentLayoutType == null) {
            // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first
            // or grids would be classed as linear.
            if (lm instanceof GridLayoutManager)
                currentLayoutType = LayoutType.GRID;
            else if (lm instanceof LinearLayoutManager)
                currentLayoutType = LayoutType.LINEAR;
            else if (lm instanceof StaggeredGridLayoutManager)
                currentLayoutType = LayoutType.STAGGERED_GRID;
            else
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }

        // 2) track the last visible item
        switch (currentLayoutType) {
            case GRID:
                lastVisibleItem = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                break;

            case LINEAR:
                lastVisibleItem = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                break;

            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
                // Allocated once; findLastVisibleItemPositions writes one last position per span
                // into it.
                if (spanLastPositions == null)
                    spanLastPositions = new int[staggeredGridLayoutManager.getSpanCount()];

                // Takes the largest per-span position, e.g. three spans ending at 10, 12 and 11
                // give 12.
                lastVisibleItem = findMax(staggeredGridLayoutManager.findLastVisibleItemPositions(spanLastPositions));
                break;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 0) update scroll state; then get current data
        scrollState = newState;
        // The new state is stored before anything else, so subclasses reading scrollState see the
        // current value.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleCount = layoutManager.getChildCount();

        int totalItemCount = layoutManager.getItemCount();

        // 1) end-of-list positions; nothing is notified here
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && visibleCount > 0) {
            int lastVisible = lastVisibleItem;
            int lastIndex = totalItemCount - 1;
        }

        // 2) notify forward/backward
        if (layoutManager instanceof LinearLayoutManager) {
            // Grids also pass this check because GridLayoutManager extends LinearLayoutManager;
            // staggered grids get no direction or range events.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int currentFirstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int currentLastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Forward when either completely visible edge grew since the drag began, e.g.
                    // first position 3 at drag start and 7 at idle; the -1 tests skip an edge that
                    // had no completely visible item, and forward wins if the two edges disagree.
                    if ((lastFirstVisible > -1 && currentFirstVisible > -1 && lastFirstVisible < currentFirstVisible) || (lastLastVisible > -1 && currentLastVisible > -1 && lastLastVisible < currentLastVisible))
                        onScrolledForward();
                    else if ((lastFirstVisible > -1 && currentFirstVisible > -1 && lastFirstVisible > currentFirstVisible) || (lastLastVisible > -1 && currentLastVisible > -1 && lastLastVisible > currentLastVisible))
                        onScrolledBackward();
                    // After clearing, the next idle reports no direction unless a new drag has
                    // recorded a snapshot.
                    lastFirstVisible = -1;
                    lastLastVisible = -1;
                    // Partially visible bounds come first, then completely visible ones; this runs
                    // on every idle of a linear or grid layout, whether or not a direction was
                    // found.
                    onVisibleRangeChanged(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition(), currentFirstVisible, currentLastVisible);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Snapshot taken at drag start; a fling that follows passes through SETTLING,
                    // which leaves it alone until idle.
                    lastFirstVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    lastLastVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    break;
            }
        }
    }

    private int findMax(int[] lastPositions) {
        // Starts from the first entry, so the array needs at least one span; -1 entries lose to
        // any real position.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

    /**
     * Overridable hook, called only on idle for linear or grid layouts.
     */
    public void onVisibleRangeChanged(int firstVisible, int lastVisible, int firstFullVisible, int lastFullVisible) {
        // Implement this method to get visible range information
    }

    /**
     * Called at idle when either completely visible edge moved to a lower position since the drag
     * began.
     */
    public void onScrolledBackward() {
        // Implement this method to get backward scroll event
    }

    /**
     * Called at idle when either completely visible edge moved higher; this case is tested before
     * the backward one.
     */
    public void onScrolledForward() {
        // Implement this method to get forward scroll event
    }

    /**
     * The layout managers onScrolled accepts; any other makes it throw.
     */
    public enum LayoutType {LINEAR, GRID, STAGGERED_GRID}

}
