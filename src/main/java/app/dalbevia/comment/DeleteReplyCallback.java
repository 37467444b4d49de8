/*
 * Applies a confirmed reply deletion to the adapter. It removes the reply from the list, animates
 * its row away, rebinds the rows below it and moves the boost selection back one row. It also
 * lowers the post's engagement count and the parent comment's reply count by one. Failure is only
 * logged.
 */
package app.dalbevia.comment;

import app.api.Callback2;

import app.model.DalbeViaBean;

import io.swagger.client.dalbevia.model.DalbeViaCommentMeta;
import io.swagger.client.dalbevia.model.DalbeViaReply;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class DeleteReplyCallback implements Callback2 {
    public final DalbeViaAdapter2 adapter;
    public final DalbeViaReply reply;

    public DeleteReplyCallback(DalbeViaAdapter2 adapter, DalbeViaReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("delete success", new Object[0]);
        DalbeViaAdapter2 adapter = this.adapter;
        DalbeViaReply reply = this.reply;
        // Adapter rows are the list index plus one, so index 2 gives row 3. A reply no longer in
        // the list gives indexOf -1, so pos is 0 and the block is skipped.
        int pos = adapter.replies.indexOf(reply) + 1;
        if (pos > 0) {
            adapter.replies.remove(reply);
            adapter.notifyItemRemoved(pos);
            adapter.notifyItemRangeChanged(pos, adapter.getItemCount() - pos);
            if (adapter.selectedPosition > 0) {
                adapter.selectedPosition--;
            }

            // update the post's engagement count.
            DalbeViaBean postItem = adapter.activity.postItem;
            if (postItem != null) {
                postItem.engagementCount--;
                SysApplication.instance.pushHandler.selectFeed(postItem);
            }

            DalbeViaCommentMeta meta = adapter.comment.getMeta();
            meta.setReplyCount(meta.getReplyCount() - 1);
        }
    }

    @Override
    public void onError(Object errorMessage) {
        Timber.d("delete failed", new Object[0]);
    }
}
