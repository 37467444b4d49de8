/*
 * Callback for a superstar lookup on StarBoardSearchActivity. On success it parses the response
 * into lists keyed by ID, takes the one for starId, and replaces the activity's users with it
 * before refreshing the list. Refresh and progress indicators are hidden, and searching is
 * cleared, whatever the outcome.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.Callback2;
import app.boost.FeedHelper;
import app.model.Comment;

import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.StarBoardSearchActivity;

public class StarBoardSearchLoadListener implements Callback2 {
    public final StarBoardSearchActivity activity;
    public final long starId;

    public StarBoardSearchLoadListener(StarBoardSearchActivity activity, long starId) {
        this.activity = activity;
        this.starId = starId;
    }

    @Override
    public void onError(Object error) {
        StarBoardSearchActivity.hideRefreshAndProgress(activity);
        activity.searching = false;
    }

    @Override
    public void onSuccess(Object data) {
        StarBoardSearchActivity.hideRefreshAndProgress(activity);

        Map<?, ?> resp = FeedHelper.parseSuperstarLists((List) data);
        // starId is boxed to a Long for the lookup, so only Long keys in the map can match it.
        List<Comment> list = (List) resp.get(starId);
        // An empty list also passes this check, which clears the users on screen.
        if (list != null && list.size() >= 0) {
            // The users list is refilled in place rather than replaced with a new object.
            activity.users.clear();
            activity.users.addAll(list);
            activity.recyclerView.setVisibility(View.VISIBLE);

            RecyclerView.Adapter adapter = activity.adapter;
            // When no adapter exists yet, the data is still stored and only the notify step is
            // skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            activity.searching = false;
        } else {
            activity.searching = false;
        }
    }
}
