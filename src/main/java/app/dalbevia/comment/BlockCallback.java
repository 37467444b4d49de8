/*
 * Handles the server's answer to a block request started from a reply row. On success it sets the
 * activity's isReplyChanged flag, replaces the article of every reply by the blocked author with a
 * deleted-message placeholder, does the same for the parent comment when that author wrote it, and
 * refreshes those rows. Success and error both close the adapter's progress dialog.
 */
package app.dalbevia.comment;

import app.api.Callback2;

import io.swagger.client.dalbevia.model.DalbeViaReply;

public class BlockCallback implements Callback2 {
    public final BlockClickListener clickListener;
    public final DalbeViaReply reply;

    public BlockCallback(BlockClickListener clickListener, DalbeViaReply reply) {
        this.clickListener = clickListener;
        this.reply = reply;
    }

    @Override
    public void onSuccess(Object entity) {
        DalbeViaAdapter2 parent = clickListener.adapter;
        parent.activity.isReplyChanged = true;
        Long userId = reply.getUser().getMemberAppProfileId();
        // Row 0 is the parent comment header, so the reply at list index i is refreshed at adapter
        // row i + 1.
        int position = 1;
        for (DalbeViaReply item : parent.replies) {
            if (userId.equals(item.getUser().getMemberAppProfileId())) {
                item.getContent().setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
                parent.notifyItemChanged(position);
            }
            position++;
        }
        if (userId.equals(parent.comment.getUser().getMemberAppProfileId())) {
            parent.comment.getContent().setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
            parent.notifyItemChanged(0);
        }
        DalbeViaAdapter2.showProgress(clickListener.adapter, false);
    }

    @Override
    public void onError(Object errorMessage) {
        DalbeViaAdapter2.showProgress(clickListener.adapter, false);
    }
}
