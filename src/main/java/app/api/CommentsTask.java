package app.api;

/**
 * Deferred call to boost with fixed arguments. The data passed to onComplete is ignored.
 */
public final class CommentsTask implements Completion {

    public final DalbeViaClient service;
    public final long postId;
    public final long commentId;
    public final int startIndex;
    public final Callback2 callback;

    @Override
    public final void onComplete(Object data) {
        service.boost(postId, commentId, startIndex, callback);
    }

    public CommentsTask(DalbeViaClient service, long postId, long commentId, int startIndex, Callback2 callback) {
        this.service = service;
        this.postId = postId;
        this.commentId = commentId;
        this.startIndex = startIndex;
        this.callback = callback;
    }

}
