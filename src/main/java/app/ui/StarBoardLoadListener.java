/*
 * Callback for a superstar-list request on StarBoardActivity. It parses the response list into a
 * map keyed by feed ID and shows the entry for the activity's feedId. It then merges that entry
 * into the cached DalbeVia post from pushHandler. Both outcomes stop the loading indicator and
 * clear the loading flag.
 */
package app.ui;

import app.api.Callback2;
import app.boost.FeedHelper;
import app.model.Comment;
import app.model.DalbeViaBean;

import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.StarBoardActivity;
import mobi.quarador.music.standard.application.SysApplication;

public class StarBoardLoadListener implements Callback2 {
    public final StarBoardActivity activity;

    public StarBoardLoadListener(StarBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object error) {
        activity.stopLoading();
        activity.loading = false;
    }

    @Override
    public void onSuccess(Object data) {
        activity.stopLoading();

        Map<?, ?> list = FeedHelper.parseSuperstarLists((List) data);
        // This is null when the map has no entry for feedId, and populateStars receives it
        // unchanged.
        List<Comment> superstars = (List) list.get(activity.feedId);
        activity.populateStars(superstars);

        DalbeViaBean cachedPost = SysApplication.instance.pushHandler.findFeedById(activity.feedId);
        // A feed missing from pushHandler gives a null cached list.
        List<Comment> cachedStars = cachedPost == null ? null : cachedPost.getSuperStarList();
        FeedHelper.updateSuperStarList(cachedStars, superstars, false);

        activity.loading = false;
    }
}
