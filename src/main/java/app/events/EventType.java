/*
 * Constants are matched by position, so inserting, removing or reordering one shifts every later
 * ordinal and changes what subscribers do. New values belong at the end.
 */
package app.events;

/**
 * What a bus message asks its subscribers to do. Subscribers dispatch on {@code ordinal()}, so the
 * positions are fixed: 1 refresh, 2 notifyDataSetChanged, 3 notifyItemChanged, 4 scrollToTop,
 * 5 createPostSuccess, 6 popupBoostWindow, 8 forcePlayVideo, 18 loginSuccess, 19 loginFail. The
 * unused constants only hold those positions.
 */
public enum EventType {
    none,
    refresh,
    notifyDataSetChanged,
    notifyItemChanged,
    scrollToTop,
    createPostSuccess,
    popupBoostWindow,
    unused7,
    forcePlayVideo,
    playlistHandleClick,
    playlistDrawerOpen,
    askWriteExternalStorage,
    showMusicSyncDot,
    resetHeaderBadge,
    unused14,
    unused15,
    unused16,
    unused17,
    loginSuccess,
    loginFail
}
