/*
 * Result of a block request on a feed post: failure shows a short toast with the feed_block_notify
 * string, and success asks the post list adapter to highlightPost the same post.
 */
package app.dalbevia.ui;

import android.widget.Toast;

import app.api.Callback2;
import app.boost.ToastUtils;
import app.model.DalbeViaBean;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;

public class FeedBlockCallback implements Callback2 {
    public final DalbeViaHolder holder;
    public final DalbeViaBean feed;

    public FeedBlockCallback(DalbeViaHolder holder, DalbeViaBean feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onError(Object msg) {
        ToastUtils.makeText(this.holder.context, R.string.feed_block_notify, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response) {
        holder.adapter.highlightPost(feed);
    }
}
