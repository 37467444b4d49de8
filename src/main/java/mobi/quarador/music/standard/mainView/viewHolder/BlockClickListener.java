/*
 * Handles a tap on a comment row's block control by showing a two-button dialog whose buttons are
 * the spam and abusive prompt strings. The static blockFromMessage takes a listener plus a comment
 * and a reason. It closes the row's action layouts, shows the holder's progress dialog, and asks
 * FeedHelper to block the comment's author and delete their comments, reporting back through a
 * RemoveCommentCallback built from that listener.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;

import app.boost.FeedHelper;
import app.common.util.AppUtils;
import app.dalbevia.comment.DalbeViaCommentAdapter;
import app.dalbevia.ui.CommentActionCallback;
import app.dalbevia.ui.RemoveCommentCallback;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaComment;

/**
 * Built fresh by DalbeViaCommentHolder.bindCommentClicks on each bind, so the captured comment is
 * always the one the row currently shows.
 */
public class BlockClickListener implements View.OnClickListener {

    public final DalbeViaCommentHolder holder;
    public final DalbeViaComment comment;
    public final DalbeViaCommentAdapter adapter;

    public BlockClickListener(DalbeViaCommentHolder holder, DalbeViaComment comment, DalbeViaCommentAdapter adapter) {
        this.holder = holder;
        this.comment = comment;
        this.adapter = adapter;
    }

    public static void blockFromMessage(BlockClickListener s, DalbeViaComment comment, final String reason) {
        s.holder.hideActionLayouts();
        DalbeViaCommentHolder.setProgressDialogVisible(s.holder, true);
        // The block target is the author's member app profile id, not the comment id.
        FeedHelper.blockUserAndDeleteComments(comment.getUser().getMemberAppProfileId(), reason, new RemoveCommentCallback(s, comment));
    }

    @Override
    public void onClick(View v) {
        DalbeViaComment comment = this.comment;
        String prompt1 = holder.context.getString(R.string.feed_block_spam);
        String prompt2 = holder.context.getString(R.string.feed_block_abusive);
        // Both prompt strings serve as button labels and are also handed to the callback, so it
        // receives the same texts the buttons display.
        AppUtils.createHorizontalDialogDefault(holder.context, holder.context.getString(R.string.feed_block_message), holder.context.getString(R.string.feed_block_description),
                prompt1, prompt2, new CommentActionCallback(this, comment, prompt1, prompt2)).show();
    }
}
