/*
 * Result of removing a user's comments from a post's comment screen: on success every comment held
 * in memory from the same author gets the deleted-message article, the changed rows in the list
 * are refreshed, and if that author also wrote the post it is dropped and the screen closed. Both
 * outcomes end by hiding the holder's progress dialog.
 */
package app.dalbevia.ui;

import app.api.Callback2;
import app.dalbevia.comment.DalbeViaCommentAdapter;
import app.model.Comment;
import app.model.DalbeViaBean;

import io.swagger.client.dalbevia.model.DalbeViaComment;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;
import mobi.quarador.music.standard.mainView.viewHolder.BlockClickListener;
import timber.log.Timber;

public class RemoveCommentCallback implements Callback2 {
    public final BlockClickListener handler;
    public final DalbeViaComment comment;

    public RemoveCommentCallback(BlockClickListener blockClickListener, DalbeViaComment comment) {
        handler = blockClickListener;
        this.comment = comment;
    }

    @Override
    public void onError(Object msg) {
        DalbeViaCommentHolder.setProgressDialogVisible(handler.holder, false);
    }

    @Override
    public void onSuccess(Object response) {
        DalbeViaCommentAdapter dalbeViaAdapter = handler.adapter;
        DalbeViaComment dalbeViaComment = comment;
        // Read only for the log line below; the update works on user ids, not on this row's
        // position.
        int adapterPosition = this.handler.holder.getAdapterPosition();
        // With a null comment nothing is changed and only the progress dialog is hidden.
        if (dalbeViaComment != null) {
            Timber.d("removeCommentByUserId - adapterPosition: " + adapterPosition, new Object[]{});
            long userId = dalbeViaComment.getUser().getMemberAppProfileId();
            // Boxed so equals can compare it with the ids read from other comments; the top
            // comments, the two super-star lists and the pushHandler update run only for a
            // positive id.
            Long boxedUserId = userId;
            // Mark every stored comment written by this user as deleted
            if (boxedUserId > 0L) {
                for (DalbeViaComment feedComment : dalbeViaAdapter.post.getTopComments()) {
                    if (boxedUserId.equals(feedComment.getUser().getMemberAppProfileId())) {
                        feedComment.getContent().setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
                    }
                }
                for (Comment entry : dalbeViaAdapter.superBeans) {
                    if (boxedUserId.equals(entry.userId)) {
                        entry.dalbeViaComment.getContent().setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
                    }
                }
                for (Comment entry : dalbeViaAdapter.post.getSuperStarList()) {
                    if (boxedUserId.equals(entry.userId)) {
                        entry.dalbeViaComment.getContent().setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
                    }
                }
                SysApplication.instance.pushHandler.selectFeed(dalbeViaAdapter.post);
            }
            // This loop runs even for a non-positive id; index follows the position in comments,
            // so if the second of three comments matches, notifyItemChanged(1) is sent.
            int index = 0;
            for (DalbeViaComment listComment : dalbeViaAdapter.comments) {
                if (boxedUserId.equals(listComment.getUser().getMemberAppProfileId())) {
                    listComment.getContent().setArticle("[{\"t\":0,\"w\":\"[This message is deleted]\"}]");
                    dalbeViaAdapter.notifyItemChanged(index);
                }
                index++;
            }
            // The removed user wrote the post itself: drop it and close the screen
            DalbeViaBean feed = dalbeViaAdapter.post;
            if (feed.userId == userId) {
                SysApplication.instance.pushHandler.removeFeed(feed);
                Timber.d("removeCommentByUserId - same userId - userId: " + userId, new Object[]{});
                dalbeViaAdapter.activity.finish();
            }
        }

        // Reached on every success path, including after finish() has been called on the activity.
        DalbeViaCommentHolder.setProgressDialogVisible(handler.holder, false);
    }
}
