/*
 * Result of a user-block request started from a feed post: failure shows the feed_block_notify
 * toast, success records the post as hidden and has the adapter highlightPost it.
 */
package app.dalbevia.ui;

import android.widget.Toast;

import app.api.Callback2;
import app.boost.ToastUtils;
import app.model.DalbeViaBean;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;

public class FeedBlockUserCallback implements Callback2 {
    public final DalbeViaHolder holder;
    public final DalbeViaBean feed;

    public FeedBlockUserCallback(DalbeViaHolder holder, DalbeViaBean feed) {
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public void onError(Object msg) {
        ToastUtils.makeText(this.holder.context, R.string.feed_block_notify, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(Object response) {
        // The post's postId, not a user id, goes into the application's hide list, and this
        // happens before the adapter is told about the post.
        SysApplication.instance
                .addDalbeViaHideId(feed.postId);
        holder.adapter.highlightPost(feed);
    }
}
