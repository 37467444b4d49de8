/*
 * Row holder for a comment line with an avatar, message, time and a "see more" link; it reuses a
 * layout that also carries reply, translate and boost controls and hides them once in the
 * constructor. The "see more" link loads more items through whichever of the two comment screens
 * hosts the row.
 */
package app.dalbevia.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import quarador.android.a826urvashirautela.R;


import mobi.quarador.music.standard.DalbeViaCommentActivity;
import mobi.quarador.music.standard.DalbeViaReplyActivity;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class CommentIconViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the row view; setSeeMoreVisible checks its type to decide which screen's loading
     * method a tap runs.
     */
    public Context context;
    public final View seeMoreView;

    public final TextView messageText;

    public final ImageView commentIcon;

    public final View subIcon;

    public final ImageView articIcon;

    public final TextView timeText;

    public CommentIconViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        this.commentIcon = view.findViewById(R.id.comment_icon);
        this.subIcon = view.findViewById(R.id.sub_icon);
        this.articIcon = view.findViewById(R.id.comment_torbetro);
        this.messageText = view.findViewById(R.id.comment_message);
        this.timeText = view.findViewById(R.id.comment_time);
        this.seeMoreView = view.findViewById(R.id.see_more_text);

        // These parts are set to GONE only here, and nothing in this holder shows them again, so
        // binding never needs to hide them.
        View reply = view.findViewById(R.id.comment_reply);
        reply.setVisibility(View.GONE);

        View viewMore = view.findViewById(R.id.comment_reply_more);
        viewMore.setVisibility(View.GONE);

        View translateView = view.findViewById(R.id.comment_translate);
        translateView.setVisibility(View.GONE);

        View boostLayout = view.findViewById(R.id.vBoostOptionLayout);
        boostLayout.setVisibility(View.GONE);

        View replyLayout = view.findViewById(R.id.comment_reply_layout);
        replyLayout.setVisibility(View.GONE);
    }

    /**
     * Showing the link attaches a fresh click handler each time; hiding it also removes the
     * handler so a hidden link cannot trigger a load.
     */
    public void setSeeMoreVisible(boolean visible) {
        if (visible) {
            seeMoreView.setVisibility(View.VISIBLE);
            seeMoreView.setOnClickListener(v -> {
                // A context that is neither of the two comment screens leaves the tap without
                // effect.
                if (context instanceof DalbeViaCommentActivity) {
                    ((DalbeViaCommentActivity) context).loadMoreComments();
                } else if (context instanceof DalbeViaReplyActivity) {
                    DalbeViaReplyActivity replyActivity = (DalbeViaReplyActivity) context;
                    // Skipped while the first page is still loading; otherwise shows the refresh
                    // spinner before loading the older replies.
                    if (!replyActivity.isInitRunning) {
                        replyActivity.mSwipeRefreshLayout.setRefreshing(true);
                        replyActivity.loadMoreReplies();
                    }
                }
            });
        } else {
            seeMoreView.setVisibility(View.GONE);
            seeMoreView.setOnClickListener(null);
        }
    }

    /**
     * Loads the image into the avatar view with a circular crop, showing the default avatar
     * drawable until the load completes.
     */
    public void loadAvatar(String url) {
        ((RequestBuilder) Glide.with(this.context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(R.drawable.default_avatar)).into(this.commentIcon);
    }
}
