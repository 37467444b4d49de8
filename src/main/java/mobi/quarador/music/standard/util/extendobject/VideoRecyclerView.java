/*
 * Picks which visible list row should show the auto-playing video and moves the shared player view
 * into it. The constructor attaches a scroll listener built from this view. playVideo2 scans the
 * visible adapter positions for the first row that meets every test: its item has a URL, its
 * holder is a PlayerViewHolder with a video frame, and that frame's top is not above the window.
 * It then moves the VideoView2 that PlaybackManager returns for the item's feed id into that
 * frame. PlaybackManager.feedId records the current item, so a repeat call for the same item only
 * resumes, and finding no row pauses playback and resets feedId to -1.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

import app.ui.widget.VideoScrollListener;
import app.video.player.MediaItem;
import app.video.player.MediaItemProvider;
import app.video.player.PlaybackManager;
import app.video.player.PlayerViewHolder;
import app.video.player.VideoView2;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;

public class VideoRecyclerView extends HeaderAndFooterRecyclerView {

    /**
     * Row that owns the player frame; the scan in playVideo2 sets it, a scan with no match clears
     * it, and the prepared and error callbacks read it later.
     */
    public PlayerViewHolder playingHolder;
    /**
     * Reused buffer for getLocationInWindow; index 1 holds the frame's top y in window
     * coordinates.
     */
    public int[] locationInWindow = new int[2];
    /**
     * Blocks reentry into playVideo2; every exit after the guard resets it to false.
     */
    public boolean playPending = false;

    public VideoRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
        final VideoScrollListener videoScrollListener = new VideoScrollListener(this);
        addOnScrollListener(videoScrollListener);
    }

    public void playVideo2() {
        if (playPending) {
            return;
        }
        playPending = true;
        RecyclerView.Adapter adapter = getAdapter();
        // Also stops when the app-wide playVideoOnStart flag is off, not only when there is no
        // adapter.
        if (adapter == null || !SysApplication.playVideoOnStart) {
            Timber.v("playVideo(): adapter is null");
            playPending = false;
            return;
        }
        if (!(adapter instanceof MediaItemProvider)) {
            Timber.v("playVideo(): adapter not IVideoAdapter");
            playPending = false;
            return;
        }
        MediaItemProvider videoAdapter = (MediaItemProvider) adapter;

        // Requires a LinearLayoutManager, since the cast fails for any other layout manager.
        int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int endPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // Inclusive count of visible positions; for example, first 3 and last 6 give 4, so
        // positions 3, 4, 5 and 6 are checked.
        int gap = endPosition - startPosition + 1;
        Timber.v("playVideo - gap: " + gap +", startPosition: " + startPosition + ", endPosition: " + endPosition);

        MediaItem mediaItem = null;
        boolean found = false;
        for (int i = 0; i < gap; i++) {
            int itemPosition = startPosition + i;
            mediaItem = videoAdapter.getMediaItem(itemPosition);
            if(mediaItem == null || TextUtils.isEmpty(mediaItem.getVideoUrl())){
                continue;
            }
            RecyclerView.ViewHolder child = findViewHolderForAdapterPosition(itemPosition);
            if (child == null || !(child instanceof  PlayerViewHolder)){
                continue;
            }
            PlayerViewHolder mediaHolder = (PlayerViewHolder) child;
            if(mediaHolder.getVideoFrame() != null) {
                mediaHolder.getVideoFrame().getLocationInWindow(locationInWindow);
                Timber.v("playVideo - offset: " + itemPosition +
                        ", locationY: " + locationInWindow[1]);

                // A frame partly scrolled off the top has a negative y and is passed over; for
                // example, y=-40 is skipped and y=120 is chosen.
                if (locationInWindow[1] >= 0) {
                    playingHolder = mediaHolder;
                    found = true;
                    break;
                }
            }
        }

        // no visible video item was found: treat as nothing to play
        if (!found) {
            // Needed because the loop leaves mediaItem on the last item it inspected, even one
            // rejected for having no holder or no visible frame.
            mediaItem = null;
        }

        if (mediaItem == null) {
            // -1 marks that nothing is playing, so the next match is not mistaken for the current
            // item.
            PlaybackManager.getInstance().feedId = -1;
            if (PlaybackManager.getInstance().videoView != null
                    && PlaybackManager.getInstance().videoView.isPlaying()) {
                PlaybackManager.getInstance().pauseVideo();
            }
            playingHolder = null;
            playPending = false;
            return;
        }

        long feedId = mediaItem.getFeedId();
        long playId = PlaybackManager.getInstance().feedId;
        final String videoUrl = mediaItem.getVideoUrl();
        // The same feed is already loaded, so playback only resumes, without reattaching the view
        // or reloading the URI.
        if (feedId == playId) {
            PlaybackManager.getInstance().resumeIfVisible();
            playPending = false;
            return;
        }

        if (TextUtils.isEmpty(videoUrl)) {
            playPending = false;
            return;
        }

        Timber.d("playVideo - url: " + videoUrl + ", feedId: " + feedId + ", playId: " + playId);

        PlaybackManager.getInstance().channelName = mediaItem.getTitle();
        final VideoView2 videoView = PlaybackManager.getInstance().getVideoView(feedId);
        if (videoView != null) {
            // The returned view may still sit in another row's frame; a View can have only one
            // parent, and addView throws if it is not detached first.
            ViewGroup parentView = (ViewGroup) videoView.getParent();
            if (parentView != null) {
                parentView.removeView(videoView);
            }
            // playingHolder is the holder chosen by the loop, whose video frame was checked
            // non-null there.
            playingHolder.getVideoFrame().addView(videoView);
            videoView.setVideoURI(Uri.parse(videoUrl));
            PlaybackManager.getInstance().deviceTag = videoUrl;

            videoView.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared() {
                    PlaybackManager.getInstance().shouldResume = true;
                    // Playback starts muted; the cover and spinner are hidden and the frame is
                    // shown before resumeIfVisible runs.
                    videoView.setVolume(0.0F);
                    // Reads the field when the callback fires, so the UI changes go to whichever
                    // holder is current then.
                    PlayerViewHolder holder = playingHolder;
                    if (holder != null) {
                        synchronized (videoView) {
                            if (holder.getCoverImage() != null) {
                                holder.getCoverImage().setVisibility(View.GONE);
                            }
                            if (holder.getProgressBar() != null) {
                                holder.getProgressBar().setVisibility(View.GONE);
                            }
                            if (holder.getVideoFrame() != null) {
                                holder.getVideoFrame().setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    PlaybackManager.getInstance().resumeIfVisible();
                }
            });

            videoView.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(Exception e) {
                    if (playingHolder != null && playingHolder.getVideoFrame() != null) {
                        playingHolder.getVideoFrame().setVisibility(View.GONE);
                    }
                    // Returning false reports the error as not handled to the ExoMedia listener.
                    return false;
                }
            });
        }
        // Also reached when the manager returns no view for this feed id, in which case nothing is
        // attached.
        playPending = false;
    }
}
