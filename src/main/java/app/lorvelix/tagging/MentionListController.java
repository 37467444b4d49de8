package app.lorvelix.tagging;

import android.widget.AbsListView;
import android.widget.ListView;

import mobi.quarador.music.standard.util.lorvelix.usertagging.IUserTagging;

/**
 * 功能：提及查询结果的列表控制器
 */

public class MentionListController implements AbsListView.OnScrollListener {
    /**
     * The search task whose results this controller lists.
     */
    public final UserTagSearchTask task;

    /**
     * Rows left below the last visible one when the next page is fetched.
     */
    public final int visibleThreshold;

    /**
     * @param task 查询任务
     * @param visibleThreshold rows left below the last visible one that fetch the next page
     */
    public MentionListController(UserTagSearchTask task,
                                 int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
        this.task = task;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // When scrolling stops near the end of the list, the next page of the same query is
        // fetched and shown in the list.
        if (scrollState == SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() >= view.getCount() - 1 - visibleThreshold) {
            IUserTagging.Companion.continueFetchData(task.queryText,
                    "fetchByServer".equals(task.fetchMode), (ListView) view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
