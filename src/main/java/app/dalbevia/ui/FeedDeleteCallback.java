package app.dalbevia.ui;

import android.os.Handler;

import app.api.Callback2;
import app.dalbevia.comment.DalbeViaAdapter;
import app.model.DalbeViaBean;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;

/**
 * After a delete succeeds, marks the deleted post as deleted, then refreshes the adapter 1.5 s later.
 */
public class FeedDeleteCallback implements Callback2 {
    public final DalbeViaHolder holder;
    public final DalbeViaBean feed;

    public FeedDeleteCallback(DalbeViaHolder holder, DalbeViaBean feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onError(Object msg) {
        holder.showLoading(false);
    }

    @Override
    public void onSuccess(Object response) {
        DalbeViaAdapter adapter = holder.adapter;
        DalbeViaBean feed = this.feed;

        for (DalbeViaBean dalbeViaBean : adapter.posts) {
            if (feed.postId == dalbeViaBean.postId) {
                dalbeViaBean.content.setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
                // drops the captions rendered from the old article, so the row renders the deleted text
                dalbeViaBean.levelText = null;
                dalbeViaBean.displayTitle = null;
                dalbeViaBean.hasSuperStar = null;
                dalbeViaBean.superFanOnly = false;
                adapter.notifyPostChanged(dalbeViaBean);
            }
        }

        Handler handler = adapter.handler;
        if (handler != null) {
            // Refresh is skipped when the adapter has no handler; the rows still show the deleted
            // text.
            handler.postDelayed(() -> adapter.refresh(), 1500);
        }

        holder.showLoading(false);
    }
}
