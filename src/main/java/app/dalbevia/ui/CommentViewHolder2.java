/*
 * Holds the views of one comment row in a RecyclerView and trims the row down to icon, message,
 * time and a see-more control. The constructor looks up the views once and hides the reply,
 * translate, boost and reply-layout sections, so callers fill only the rest. bind sets just the
 * relative time. setSeeMoreVisible attaches a load-more action that goes to whichever comment
 * activity hosts the row.
 */
package app.dalbevia.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.CommentReplyActivity;

import org.joda.time.DateTime;

public class CommentViewHolder2 extends RecyclerView.ViewHolder {
    public final ImageView commentIcon;
    public final View subIcon;
    public final ImageView commentTorbeTro;
    public final TextView messageText;
    public final TextView timeText;
    public final View seeMoreView;

    public Context context;

    public CommentViewHolder2(View v) {
        super(v);
        // Kept so the see-more handler can check which activity the row's context is.
        this.context = v.getContext();
        this.commentIcon = v.findViewById(R.id.comment_icon);
        this.subIcon = v.findViewById(R.id.sub_icon);
        this.commentTorbeTro = v.findViewById(R.id.comment_torbetro);

        this.messageText = v.findViewById(R.id.comment_message);
        this.timeText = v.findViewById(R.id.comment_time);

        this.seeMoreView = v.findViewById(R.id.see_more_text);

        v.findViewById(R.id.comment_reply).setVisibility(View.GONE);
        v.findViewById(R.id.comment_reply_more).setVisibility(View.GONE);
        v.findViewById(R.id.comment_translate).setVisibility(View.GONE);
        v.findViewById(R.id.vBoostOptionLayout).setVisibility(View.GONE);
        v.findViewById(R.id.comment_reply_layout).setVisibility(View.GONE);
    }

    public void bind(DateTime comment) {
        // A null time gives an empty label. Otherwise the label is relative to the current clock,
        // so it only changes when bind runs again.
        this.timeText.setText(comment == null ? "" : AppUtils.formatTimeAgo(System.currentTimeMillis(), comment.getMillis()));
    }

    public void setSeeMoreVisible(boolean b) {
        if (b) {
            this.seeMoreView.setVisibility(View.VISIBLE);
            this.seeMoreView.setOnClickListener(v -> {
                // In the reply screen, a tap is skipped while a load is already connecting, so
                // repeated taps don't start overlapping loads. Any other context ignores the tap.
                if (context instanceof CommentActivity) {
                    ((CommentActivity) context).loadMoreComments();
                } else if (context instanceof CommentReplyActivity
                        && !((CommentReplyActivity) context).isLoadMoreConnecting) {
                    ((CommentReplyActivity) context).mSwipeRefreshLayout.setRefreshing(true);
                    ((CommentReplyActivity) context).loadMoreData();
                }
            });
        } else {
            this.seeMoreView.setVisibility(View.GONE);
            // Clearing the listener drops the previous handler when the row is reused.
            this.seeMoreView.setOnClickListener(null);
        }
    }
}
