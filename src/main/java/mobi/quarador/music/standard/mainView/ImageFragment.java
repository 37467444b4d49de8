/*
 * Shows the music player tab, which has a cover or blurred lock image, lyrics text, a play/pause
 * button and a seek bar with elapsed and total time. Button taps become media-session commands,
 * analytics events and dialogs. Playback state is read from shared singletons such as
 * PlaybackHolder, MediaLibrary, PlaylistManager and SpotifyManager. onCreateView binds views,
 * shows MainActivity's cached progress and registers with EventBus. onResume calls updateDuration,
 * which sets the seek bar maximum and starts a one-second Runnable while playing, and onPause
 * stops it. A MiscConfig event re-runs updateLockState, which in turn refreshes the image and
 * lyrics.
 */
package mobi.quarador.music.standard.mainView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.spotify.sdk.android.player.Metadata;

import app.events.EventType;
import app.events.MiscConfig;
import app.events.PermissionEvent;
import app.feed.ui.SeekBarListener;
import app.media.session.MediaLibrary;
import app.media.session.PlaybackHolder;
import app.artist.ArtistImages;
import app.spotify.SpotifyManager;
import app.boost.BlurPostprocessor;
import app.boost.MusicResourceLoader;
import app.boost.ShareCategory;
import app.boost.ToastUtils;
import app.garreto.ServerContentSync;
import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import app.garreto.PlaylistController;
import app.config.ConfigManager;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.forum.model.ForumConfig;

import java.util.Map;
import java.util.Random;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import timber.log.Timber;
import com.devbrackets.android.exomedia.AudioPlayer;

public class ImageFragment extends Fragment {
    /**
     * Label of the image share category, stored under "name" in each instance's arguments.
     */
    public static final String tabKey = ShareCategory.Image.label;

    /**
     * Set in onPause and cleared in onResume, so the page-view event in onResume fires only on a
     * return from pause, not on the first resume.
     */
    public boolean paused;
    @BindView(R.id.main_image) public SimpleDraweeView mainImage;
    @BindView(R.id.scrollview) public ScrollView scrollView;
    @BindView(R.id.btnPlay) public ImageView btnPlay;
    @BindView(R.id.dot) public View dot;
    @BindView(R.id.musicPB) public SeekBar musicSeekBar;
    @BindView(R.id.music_time) public TextView tvMusicCurrentTime;
    @BindView(R.id.music_time_total) public TextView tvMusicTotalTime;
    @BindView(R.id.pbConnecting) public ProgressBar pbConnecting;
    @BindView(R.id.main_text) public TextView tvLyric;
    @BindView(R.id.btnSyncSong) public ImageView btnSyncSong;
    @BindView(R.id.btnPlaylist) public ImageView btnPlaylist;
    /**
     * Lock overlay; it, ivLock and tvLock are shown together only while isFeatureAvailable is
     * true.
     */
    @BindView(R.id.vLockMusic) public View vLockMusic;
    @BindView(R.id.ivLock) public View ivLock;
    @BindView(R.id.tvLock) public View tvLock;

    /**
     * Returns a new instance of this fragment for the given tab position.
     */
    public static synchronized ImageFragment newInstance(int numPosition) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // onResume compares this position with MainActivity's current page index before logging a
        // page view.
        args.putInt("position", numPosition);
        args.putString("tabName", SysApplication.getInstance().getString(R.string.music));
        // Stores the drawable's resource entry name, not its numeric id.
        args.putString("tabSelector", SysApplication.getInstance().getResources().getResourceEntryName(R.drawable.tab_music));
        args.putString("name", tabKey);
        fragment.setArguments(args);
        return fragment;
    }

    public void updateLyrics(MediaMetadataCompat metadata) {
        // Returns early until the views are bound, and when the metadata carries no media id to
        // look the song up by.
        if (tvLyric == null) { return; }
        if (metadata.getDescription().getMediaId() == null) {
            return;
        }
        PlaylistItem item = MediaLibrary.instance.findSong(metadata.getDescription().getMediaId());

        // While isFeatureAvailable is true the image is updateLockState's blurred picture, so the
        // cover is left alone.
        if (!SysApplication.getInstance().isFeatureAvailable()) {
            String photoURL = "";
            if (item != null && !TextUtils.isEmpty(item.coverUrl)) {
                photoURL = item.coverUrl;
            }

            // Only an official app whose item has no cover URL loads the artist photo, passing a
            // bundled drawable and a URL that is null when no legacy config exists. In every other
            // case the image is MediaLibrary's bitmap for the media id, even when a cover URL was
            // found.
            if (TextUtils.isEmpty(photoURL)
                    && SysApplication.getInstance().isOfficialApp) {
                ForumConfig legacyConfig = ConfigManager.legacyConfig;
                ArtistImages.companion
                        .loadOfficialImage(SysApplication.appContext, mainImage,
                                "artistPhoto", R.drawable.pimgpsh_fullsize_distr,
                                legacyConfig != null ? legacyConfig.getArtistPhotoUrl() : null);
            } else {
                mainImage.setImageBitmap(MediaLibrary.instance.getBitmap(metadata.getDescription().getMediaId()));
            }
        }
        try {
            // Lyric source order: PlaylistManager's playing lyric first. If that is empty, the
            // string resource in item.lyricId is used when the id is positive, otherwise
            // item.picUrl. The chosen text is rendered as HTML.
            String lyric = PlaylistManager.instance.getPlayingLyric(item);
            if (TextUtils.isEmpty(lyric)) { // for legacy
                int id;
                try {
                    id = item.lyricId;
                } catch (IndexOutOfBoundsException e) {
                    Timber.e(e, "IndexOutOfBoundsException = ");
                    id = 0;
                }
                if (id > 0) {
                    lyric = getString(id);
                } else {
                    try {
                        lyric = item.picUrl;
                    } catch (IndexOutOfBoundsException e) {
                        Timber.e(e, "IndexOutOfBoundsException = ");
                    }
                }
                // An empty fallback clears the text instead of leaving the previous song's lyrics
                // in place.
                tvLyric.setText(!TextUtils.isEmpty(lyric) ? Html.fromHtml(lyric) : "");
            } else {
                tvLyric.setText(Html.fromHtml(lyric));
            }
        } catch (Resources.NotFoundException e) {
            Timber.e(e, "ImageFragment - onCreateView - NotFoundException: ");
        } catch (Exception e) {
            Timber.e(e, "ImageFragment - onCreateView - Exception: ");
        }
        // If the view is scrolled below the top of the lyrics, it scrolls back so the new lyrics
        // start in view; a view scrolled above that point stays put.
        int lyricTop = tvLyric.getTop();
        if (scrollView.getScrollY() > lyricTop){
            scrollView.smoothScrollTo(0,lyricTop);
        }

        // Asks the shared playlist adapter to rebind its rows after the song change.
        PlaylistController.instance.adapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the lock overlay from isFeatureAvailable. When it is shown, a randomly chosen
     * bundled image is run through a blur postprocessor into mainImage. The method always ends by
     * refreshing the lyrics from the current metadata.
     */
    public final void updateLockState() {
        if (vLockMusic == null) {
            return;
        }

        boolean needsBlur = SysApplication.getInstance().isFeatureAvailable();
        vLockMusic.setVisibility(needsBlur ? View.VISIBLE : View.GONE);
        ivLock.setVisibility(needsBlur ? View.VISIBLE : View.GONE);
        tvLock.setVisibility(needsBlur ? View.VISIBLE : View.GONE);

        if (needsBlur) {
            //  set random
            MusicResourceLoader musicResourceLoader = new MusicResourceLoader();
            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so the resource list must be non-empty; with
            // three entries n is 0, 1 or 2.
            int n = random.nextInt(musicResourceLoader.getMusicResources().size());
            // Each entry is a map whose "resId" value is a drawable id; an id of zero or below
            // leaves the image unchanged.
            int resInt = (Integer) ((Map) musicResourceLoader.getMusicResources().get(n)).get("resId");
            String photoURL;
            if (resInt > 0) {
                photoURL = "res:///" + resInt;

                Timber.d("photoURL: %s", photoURL);
                try {
                    Uri uri = Uri.parse(photoURL);
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithSource(uri)
                            .setProgressiveRenderingEnabled(true)
                            .setPostprocessor(new BlurPostprocessor(
                                    SysApplication.getInstance().isFeatureAvailable(),
                                    photoURL))
                            .build();
                    // setOldController lets Fresco reuse the view's current controller, and
                    // tap-to-retry reloads after a failed load.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(mainImage.getController())
                            .setTapToRetryEnabled(true)
                            .setAutoPlayAnimations(true)
                            .build();
                    mainImage.setController(controller);
                } catch (Exception e) {
                    Timber.e(e, "setMainImage Exception e = ");
                }
            }
        }

        // Runs in both locked and unlocked states, so updateLyrics' cover logic sees the new lock
        // state.
        if (PlaybackHolder.instance.getMediaController() != null &&
                PlaybackHolder.instance.getMediaController().getMetadata() != null) {
            updateLyrics(PlaybackHolder.instance.getMediaController().getMetadata());
        }
    }

    public final void updatePlayButton() {
        if (btnPlay != null) {
            // Both views are reset to their default visibility first, so a spinner from an earlier
            // connecting state does not linger.
            pbConnecting.setVisibility(View.GONE);
            btnPlay.setVisibility(View.VISIBLE);
            // With no controller or state the play icon shows. Playing shows the pause icon,
            // connecting swaps the button for the spinner, and every other state shows the play
            // icon.
            if (PlaybackHolder.instance.getMediaController() == null ||
                    PlaybackHolder.instance.getMediaController().getPlaybackState() == null)  {
                btnPlay.setImageResource(R.drawable.music_play);
            } else if (PlaybackHolder.instance.getMediaController().getPlaybackState().getState() ==
                    PlaybackStateCompat.STATE_PLAYING) {
                btnPlay.setImageResource(R.drawable.music_pause);
            } else if (PlaybackHolder.instance.getMediaController().getPlaybackState().getState() ==
                    PlaybackStateCompat.STATE_CONNECTING) {
                btnPlay.setVisibility(View.GONE);
                pbConnecting.setVisibility(View.VISIBLE);
            } else {
                btnPlay.setImageResource(R.drawable.music_play);
            }
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment; progressUpdater runs there and
     * touches views.
     */
    public Handler progressHandler = new Handler();
    /**
     * Each run reads the playback position in milliseconds, moves the seek bar and elapsed-time
     * label, then reposts itself. The loop continues until removeCallbacks runs in onPause or
     * updateDuration.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override public void run() {
            int curTime = 0;
            MediaControllerCompat controller = PlaybackHolder.mediaController;
            if (controller != null) {
                PlaybackStateCompat state = controller.getPlaybackState();
                Bundle extras = state.getExtras();
                if (extras != null) {
                    // The session state's extras choose the source: the app's AudioPlayer by
                    // default, or the Spotify player when useAudioPlayer is false. Without extras
                    // the position shown is 0.
                    boolean useAudioPlayer = extras.getBoolean("useAudioPlayer", true);
                    if (useAudioPlayer) {
                        curTime = (int) SysApplication.getInstance().appStateTracker.getCurrentPosition();
                    } else {
                        if (SpotifyManager.getInstance().player != null){
                            // The long millisecond value is cast to int to match the seek bar; for
                            // example, 90000 ms puts the thumb halfway on a max of 180000.
                            curTime = (int)SpotifyManager.getInstance().player.getPlaybackState().positionMs;
                        }
                    }
                }
            }

            if (musicSeekBar != null){
                musicSeekBar.setProgress(curTime);
            }
            if (tvMusicCurrentTime != null){
                tvMusicCurrentTime.setText(ToastUtils.formatTime(curTime));
            }

            progressHandler.postDelayed(this, 1000);
        }
    };

    public final void updateDuration() {
        // Removing pending runs first keeps a single update loop, since every run reposts itself.
        progressHandler.removeCallbacks(progressUpdater);
        int duration = 0;
        // Uses the same source choice as progressUpdater, so the seek bar maximum and progress
        // share millisecond units.
        MediaControllerCompat controller = PlaybackHolder.mediaController;
        if (controller != null) {
            PlaybackStateCompat state = controller.getPlaybackState();
            Bundle extras = state.getExtras();
            if (extras != null) {
                boolean useAudioPlayer = extras.getBoolean("useAudioPlayer", true);
                if (useAudioPlayer) {
                    AudioPlayer audioPlayer = SysApplication.getInstance().appStateTracker;

                    // A negative overridden duration means none is stored, so the player reports
                    // the media's own duration.
                    long duraTS = audioPlayer.getDuration();
                    duration = (int) duraTS;
                } else {
                    if (SpotifyManager.getInstance().player != null){
                        // For Spotify the duration is the current track's durationMs; a missing
                        // player, metadata or track leaves it at 0.
                        Metadata metadata = SpotifyManager.getInstance().player.getMetadata();
                        if (metadata != null){
                            Metadata.Track currentTrack = metadata.currentTrack;
                            if (currentTrack != null){
                                duration = (int) currentTrack.durationMs;
                            }
                        }
                    }
                }
            }
        }

        if (musicSeekBar != null){
            // A zero duration is still applied, which resets the bar when no source is available.
            musicSeekBar.setMax(duration);
        }
        if (tvMusicTotalTime != null){
            tvMusicTotalTime.setText(ToastUtils.formatTime(duration));
        }

        // The updater is restarted only while the session reports STATE_PLAYING.
        if (PlaybackHolder.instance.getMediaController() != null &&
                PlaybackHolder.instance.getMediaController().getPlaybackState() != null &&
                PlaybackHolder.instance.getMediaController().getPlaybackState().getState() ==
                PlaybackStateCompat.STATE_PLAYING) {
            progressHandler.post(progressUpdater);
        }
    }

    public void setDotVisible(boolean visible) {
        if (dot != null){
            dot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One handler for every clickable view wired in ImageFragment_ViewBinding, dispatched by view
     * id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPlay: {
                EventParams pauseParams = new EventParams();
                pauseParams.setAction("pause");
                EventParams playParams = new EventParams();
                playParams.setAction("play");
                // Passes analytics parameters for both pause and play under one event name,
                // leaving PlaybackHolder to act on the tap.
                PlaybackHolder.instance.sendPlayerEvent(
                        "PlayerControlPlaybackTap",
                        pauseParams,
                        playParams);
                break;
            }
            case R.id.btnPlaylist:
                // Starts a playlist download check, hides the dot and posts playlistHandleClick on
                // EventBus for subscribers to handle.
                ServerContentSync.instance.checkAndDownloadPlaylist();
                setDotVisible(false);
                EventBus.getDefault().post(new PermissionEvent(EventType.playlistHandleClick));
                break;
            case R.id.btnNext: {
                EventParams params = new EventParams();
                params.setAction("forward");
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("PlayerControlPlaybackTap", params);
                // Transport controls are null when no session is connected, and then the tap is
                // only tracked.
                MediaControllerCompat.TransportControls controls = PlaybackHolder.instance.getTransportControls();
                if (controls != null) {
                    controls.skipToNext();
                }
                break;
            }
            case R.id.btnPrevious: {
                EventParams params = new EventParams();
                params.setAction("previous");
                SysApplication.getInstance().analyticsObservable.trackEventWithParams("PlayerControlPlaybackTap", params);
                MediaControllerCompat.TransportControls controls = PlaybackHolder.instance.getTransportControls();
                if (controls != null) {
                    controls.skipToPrevious();
                }
                break;
            }
            case R.id.vLockMusic: {
                // AnalyticsDispatcher.appId is a shared static value set before the subscribe page
                // opens.
                AnalyticsDispatcher.appId = "Locked_music_tab";
                AppUtils.openSubscribePage(getActivity(), 3);
                break;
            }
            case R.id.btnSyncSong:
                Context activity = getActivity();
                if (activity != null) {
                    // During a manual sync only a toast is shown. Otherwise a sync dialog opens,
                    // and its sync-now region hands the dialog and the clicked view to
                    // AppUtils.onPlaylistDrawerClick.
                    if (ServerContentSync.instance.isManualSync()){
                        ToastUtils.makeText(activity, activity.getResources().getText(R.string.MusicErrorMusicDownloading), Toast.LENGTH_LONG).show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        View dialogView = LayoutInflater.from(activity).inflate(R.layout.playlist_sync_dialog, null);
                        builder.setView(dialogView);
                        ImageView syncIcon = (ImageView) dialogView.findViewById(R.id.sync_icon);
                        // MULTIPLY tints the icon with the dialog button colour.
                        syncIcon.getDrawable().setColorFilter(activity.getResources().getColor(R.color.alert_dialog_button), PorterDuff.Mode.MULTIPLY);
                        AlertDialog d = builder.create();
                        AppUtils.showDialogSafely(d);
                        LinearLayout ll = (LinearLayout) dialogView.findViewById(R.id.sync_now_region);
                        ll.setOnClickListener((View v) -> {
                            AppUtils.onPlaylistDrawerClick(d, v);
                        });
                    }
                }
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // initDefaultConfig runs before and after super.onCreate, and again in onCreateView and
        // onResume.
        SysApplication.getInstance().initDefaultConfig();
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().initDefaultConfig();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)   {
        SysApplication.getInstance().initDefaultConfig();
        View rootView = inflater.inflate(R.layout.image_layout_main, container, false);
        // Fills the @BindView fields and click listeners through ImageFragment_ViewBinding; every
        // later view access depends on this step.
        ButterKnife.bind(this, rootView);
        if (SysApplication.getInstance().isRtl()) {
            // Mirrors the playlist icon for right-to-left layouts.
            btnPlaylist.setRotation(180);
        }
        paused = false;
        scrollView.smoothScrollTo(0,0);
        final FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            // Shows the dot if MainActivity holds a notification marker for the image page.
            setDotVisible(((MainActivity)activity).hasNotifyIcon(MainActivity.imagePage));
        }
        musicSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        updateLockState();
        updatePlayButton();

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            // MainActivity's cached progress and duration fill the bar at once, before onResume's
            // updateDuration reads the live player.
            int curTime = ((MainActivity) getActivity()).currentProgress;
            if (musicSeekBar != null){
                musicSeekBar.setProgress(curTime);
            }
            if (tvMusicCurrentTime != null){
                tvMusicCurrentTime.setText(ToastUtils.formatTime(curTime));
            }

            int duration = ((MainActivity) getActivity()).totalDuration;
            if (musicSeekBar != null){
                musicSeekBar.setMax(duration);
            }
            if (tvMusicTotalTime != null){
                tvMusicTotalTime.setText(ToastUtils.formatTime(duration));
            }
        }

        // Guarded because onCreateView can run again for the same instance, and EventBus throws on
        // a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register");
        }

        SysApplication.getInstance().initDefaultConfig();
        return rootView;
    }

    @Override public void onDestroyView() {
        // Unregistering with the view stops MiscConfig events from reaching updateLockState while
        // the fragment has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister");
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MiscConfig event) {
        // Only the MiscConfig type at ordinal 2 triggers updateLockState; delivery is on the main
        // thread, so views may be touched.
        if (event.type.ordinal() == 2) {
            updateLockState();
        }
    }

    @Override public void onPause() {
        Timber.v("onPause()");
        paused = true;
        super.onPause();
        // Stopping the updater here pairs with updateDuration in onResume, which restarts it.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override public void onResume() {
        SysApplication.getInstance().initDefaultConfig();
        super.onResume();
        // PlayerPV is tracked only after a pause, and only if MainActivity is showing this
        // fragment's page as given by the position argument.
        if (paused) {
            paused = false;
            final FragmentActivity activity = getActivity();
            final Bundle bundle = getArguments();
            if (activity instanceof MainActivity && bundle != null &&
                    ((MainActivity)activity).getCurrentPageIndex() == bundle.getInt("position")) {
                SysApplication.getInstance().analyticsObservable.trackEvent("PlayerPV");
            }
        }
        updateDuration();
        SysApplication.getInstance().initDefaultConfig();
    }
}
