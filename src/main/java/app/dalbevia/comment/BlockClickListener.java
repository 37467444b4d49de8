/*
 * Opens a confirmation dialog when the block control on a reply row is tapped. The dialog offers
 * spam and abusive as its two reasons and passes both labels to a ReplyActionCallback. blockUser
 * is the step that acts on a chosen reason: it collapses the row's action icons, shows the
 * adapter's progress dialog and sends the block request for the reply's author, with BlockCallback
 * applying the result.
 */
package app.dalbevia.comment;

import android.app.Dialog;
import android.view.View;

import app.boost.FeedHelper;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.dalbevia.model.DalbeViaReply;

import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;

public class BlockClickListener implements View.OnClickListener {
    public final DalbeViaAdapter2 adapter;
    public final DalbeViaReply reply;
    public final DalbeViaCommentHolder holder;

    public BlockClickListener(DalbeViaAdapter2 adapter, DalbeViaReply reply, DalbeViaCommentHolder holder) {
        this.adapter = adapter;
        this.reply = reply;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DalbeViaReply reply = this.reply;

        String blockSpam = this.adapter.activity.getString(R.string.feed_block_spam);
        String blockAbusive = this.adapter.activity.getString(R.string.feed_block_abusive);
        Dialog dialog = AppUtils.createHorizontalDialogDefault(
                this.adapter.activity, this.adapter.activity.getString(R.string.feed_block_message),
                this.adapter.activity.getString(R.string.feed_block_description),
                blockSpam, blockAbusive, new ReplyActionCallback(this, reply, blockSpam, blockAbusive));
        dialog.show();
    }

    public static void blockUser(BlockClickListener listener, DalbeViaReply reply, String reason) {
        listener.holder.hideActionLayouts();
        DalbeViaAdapter2.showProgress(listener.adapter, true);
        // The request is keyed by the author's member profile id rather than the reply, which is
        // why BlockCallback then marks every reply by that author.
        FeedHelper.blockUserAndDeleteComments(reply.getUser().getMemberAppProfileId(), reason, new BlockCallback(listener, reply));
    }
}
