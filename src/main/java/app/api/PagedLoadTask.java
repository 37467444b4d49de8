/*
 * Deferred call that ignores the completion result. It requests star-user comments from the
 * FeedClient with the stored id, page size, offset and count, and passes the stored callback on.
 */
package app.api;

public final class PagedLoadTask implements Completion {
    public final Callback2 callback;
    public final FeedClient source;
    public final long pageId;
    public final int pageSize;
    public final int pageOffset;
    public final int pageCount;

    @Override
    public final void onComplete(Object result) {
        source.getStarUserComments(pageId, pageSize, pageOffset, pageCount, callback);
    }

    public PagedLoadTask(FeedClient feedClient, long pageId, int pageSize, int pageOffset, int pageCount, Callback2 callback) {
        this.source = feedClient;
        this.pageId = pageId;
        this.pageSize = pageSize;
        this.pageOffset = pageOffset;
        this.pageCount = pageCount;
        this.callback = callback;
    }
}
