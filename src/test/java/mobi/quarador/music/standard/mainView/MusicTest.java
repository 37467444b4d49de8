package mobi.quarador.music.standard.mainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.ConfigManager;
import app.garreto.PlaylistController;
import app.garreto.ServerContentSync;
import app.media.session.MediaLibrary;
import app.media.session.PlaybackHolder;
import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import app.spotify.SpotifyManager;
import app.spotify.reminder.SpotifyReminderDialog;
import backend.Store;
import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.LoginActivity;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import quarador.android.a826urvashirautela.R;

/** Jobs: sync the artist's songs from the server; play one from the playlist drawer; a Spotify song offers Spotify and plays its preview. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MusicTest {
    /** On a device each run of the app is a new process; the host keeps the sync's state from the test before. */
    @Before
    public void newProcess() {
        if (ServerContentSync.instance != null) {
            EventBus.getDefault().unregister(ServerContentSync.instance);
            ServerContentSync.instance = null;
        }
    }

    @Test
    public void syncDownloadsTheArtistsSongs() throws Exception {
        AppDriver driver = new AppDriver();
        // The server can't give one song's file: the sync the app starts by itself ends with the failure message.
        Store.Media lost = driver.server().store.media.remove("/media/seed/song-2.wav");
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        ImageFragment music = openMusicTab(driver, main);
        driver.runDownloads(); // the sync the app starts by itself
        assertEquals(driver.app.getString(R.string.err_playlist_dynamic_download_song), ShadowToast.getTextOfLatestToast());
        driver.server().store.media.put("/media/seed/song-2.wav", lost);
        // A later sync runs and brings every song.
        for (File song : new File(driver.app.getFilesDir(), "playlist").listFiles()) {
            assertTrue(song.delete());
        }
        music.btnSyncSong.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.sync_now_region).performClick();
        driver.waitFor();
        driver.runDownloads();

        String[] files = new File(driver.app.getFilesDir(), "playlist").list();
        assertEquals(driver.server().store.songs.size(), files == null ? 0 : files.length);
        PlaylistController.instance.listView.expandGroup(0); // the fan opens the artist's songs
        driver.settle();
        List<String> shown = driver.visibleText();
        for (Map<String, Object> song : driver.server().store.songs) {
            assertTrue("playlist shows " + shown, shown.contains(song.get("song_name")));
        }

        // the phone turns: the screen it leaves no longer follows the music session
        int followers = PlaybackHolder.instance.callbacks.size();
        driver.screens.stream().filter(screen -> screen.get() == main).findFirst().get().recreate();
        assertEquals(followers, PlaybackHolder.instance.callbacks.size());
    }

    private static ImageFragment openMusicTab(AppDriver driver, MainActivity main) throws Exception {
        main.viewPager.setCurrentItem(MainActivity.imagePage);
        driver.settle();
        return (ImageFragment) MainActivity.fragments.get(MainActivity.imagePage);
    }

    @Test
    public void songFromThePlaylistPlays() throws Exception {
        // The host plays a file only where it is told its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        AppDriver driver = new AppDriver();
        Store.Media lyric = new Store.Media();
        lyric.bytes = "Rain on the window".getBytes(StandardCharsets.UTF_8);
        lyric.contentType = "text/plain";
        driver.server().store.media.put("/media/seed/lyric-2.txt", lyric);
        driver.server().store.songs.get(1).put("android_lyric_path", driver.serverUrl + "/media/seed/lyric-2.txt");
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        ImageFragment music = openMusicTab(driver, main);
        driver.runDownloads();
        music.btnPlaylist.performClick();
        driver.settle();
        ExpandableListView list = PlaylistController.instance.listView;
        list.expandGroup(0);
        driver.settle();
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        driver.waitFor();

        assertTrue("song plays", SysApplication.instance.appStateTracker.isPlaying());
        assertEquals(driver.server().store.songs.get(1).get("song_name"), notification(driver).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.music_pause, shadowOf(music.btnPlay.getDrawable()).getCreatedFromResId());
        assertEquals("3:00", music.tvMusicTotalTime.getText().toString());
        assertEquals("Rain on the window", music.tvLyric.getText().toString().trim());

        tapNotification(driver, "Pause");
        assertFalse("song pauses", SysApplication.instance.appStateTracker.isPlaying());
        tapNotification(driver, "Next");
        assertEquals(driver.server().store.songs.get(2).get("song_name"), notification(driver).extras.getString(Notification.EXTRA_TITLE));

        // The fan pauses and launches the app again later: the songs are on the phone and the server has nothing newer.
        tapNotification(driver, "Pause");
        music = relaunch();
        music.btnPlaylist.performClick();
        driver.waitFor();
        music.btnPlay.performClick();
        driver.waitFor();
        assertTrue("song plays", SysApplication.instance.appStateTracker.isPlaying());
        assertEquals(driver.server().store.songs.get(0).get("song_name"), notification(driver).extras.getString(Notification.EXTRA_TITLE));
        list = PlaylistController.instance.listView;
        list.expandGroup(0);
        driver.settle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        driver.waitFor();
        assertEquals(driver.server().store.songs.get(1).get("song_name"), notification(driver).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Launches the app again as a new process: what the last run wrote stays on the phone, what it held in memory does not. */
    private static ImageFragment relaunch() throws Exception {
        PlaybackHolder.instance.release();
        MediaLibrary.instance.clearMediaItems(null);
        ServerContentSync.instance.playlistChecked = false;
        SpotifyManager.instance = null;
        PlaylistManager.instance.initData(false);
        AppDriver driver = new AppDriver(); // a server with the same songs, and a new music service
        shadowOf(driver.app).clearNextStartedActivities(); // the screens the last run opened are behind it
        return openMusicTab(driver, (MainActivity) driver.start(driver.launcherIntent()));
    }

    /** Long-presses the Spotify song's row and signs in to Spotify from the reminder it shows. */
    private static void signInFromReminder(AppDriver driver, MainActivity main, ExpandableListView list, View row, int position)
            throws Exception {
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        driver.settle();
        assertTrue(SpotifyReminderDialog.dialog.isShowing());
        SpotifyReminderDialog.dialog.findViewById(R.id.btn_sign_in_to_spotify).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra(AuthenticationClient.EXTRA_ACCESS_TOKEN, "spotify-token"));
        driver.waitFor();
    }

    private static Notification notification(AppDriver driver) {
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** Taps the music notification's button of that title. */
    private static void tapNotification(AppDriver driver, String button) throws Exception {
        for (Notification.Action action : notification(driver).actions) {
            if (button.contentEquals(action.title)) {
                action.actionIntent.send();
            }
        }
        driver.waitFor();
    }

    @Test
    public void spotifySongOffersSpotifyAndPlaysItsPreview() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        AppDriver driver = new AppDriver();
        Map<String, Object> spotifySong = new LinkedHashMap<>(driver.server().store.songs.get(0));
        spotifySong.put("app_song_id", "4");
        spotifySong.put("song_name", "Ocean Drive");
        spotifySong.put("song_path", "spotify:track:0cEanDr1ve");
        spotifySong.put("song_preview", driver.server().store.songs.get(0).get("song_path"));
        spotifySong.put("content_type", "3");
        driver.server().store.songs.add(spotifySong);
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        ImageFragment music = openMusicTab(driver, main);
        music.btnPlaylist.performClick();
        driver.runDownloads();
        // The next run of the app starts from the config this one fetched, as ConfigManager does at its start.
        ConfigManager.INSTANCE.setLegacyConfig(ConfigManager.INSTANCE.loadOfficialConfig());
        ExpandableListView list = PlaylistController.instance.listView;
        list.expandGroup(0);
        driver.settle();
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(0); i++) {
            View song = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, i)) - list.getFirstVisiblePosition());
            boolean spotify = "3".equals(((PlaylistItem) list.getExpandableListAdapter().getChild(0, i)).contentType);
            assertEquals("only a Spotify song shows the Spotify icon", spotify, song.findViewById(R.id.child_icon).isShown());
        }
        int child = 0;
        while (!"3".equals(((PlaylistItem) list.getExpandableListAdapter().getChild(0, child)).contentType)) {
            child++;
        }
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        driver.settle();

        Dialog reminder = SpotifyReminderDialog.dialog;
        assertTrue(reminder.isShowing());
        reminder.findViewById(R.id.btn_sign_in_to_spotify).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(driver.server().store.spotifyClientId, login.getStringExtra(LoginActivity.EXTRA_CLIENT_ID));
        Activity spotify = driver.start(login);
        shadowOf(main).receiveResult(login, shadowOf(spotify).getResultCode(), shadowOf(spotify).getResultIntent());
        driver.current = main;
        assertFalse(reminder.isShowing());
        assertFalse(SpotifyManager.getInstance().isPlayerLoggedIn());

        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        driver.waitFor();
        assertTrue("preview plays", SysApplication.instance.appStateTracker.isPlaying());
        // Signed in from the reminder during the preview, the fan hears Spotify alone, and the tab's pause silences it.
        signInFromReminder(driver, main, list, row, position);
        assertTrue("song plays through Spotify", SpotifyManager.getInstance().isPlaying);
        assertFalse("the preview stops", SysApplication.instance.appStateTracker.isPlaying());
        music.btnPlay.performClick();
        driver.waitFor();
        assertFalse(SpotifyManager.getInstance().isPlaying || SysApplication.instance.appStateTracker.isPlaying());

        // On the next launch the fan signs in from the reminder before anything has played.
        main = (MainActivity) relaunch().getActivity();
        list = PlaylistController.instance.listView;
        list.expandGroup(0);
        driver.settle();
        row = list.getChildAt(position - list.getFirstVisiblePosition());
        signInFromReminder(driver, main, list, row, position);
        assertTrue(SpotifyManager.getInstance().isPlayerLoggedIn());

        // On a third launch, signed in while an artist's song plays, the fan keeps hearing it from the phone, then hears
        // the Spotify song itself through the Spotify player.
        main = (MainActivity) relaunch().getActivity();
        list = PlaylistController.instance.listView;
        list.expandGroup(0);
        driver.settle();
        row = list.getChildAt(position - list.getFirstVisiblePosition());
        int local = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getChildAt(local - list.getFirstVisiblePosition()), local, list.getItemIdAtPosition(local));
        driver.waitFor();
        signInFromReminder(driver, main, list, row, position);
        assertTrue(SpotifyManager.getInstance().isPlayerLoggedIn());
        assertTrue("the artist's song plays on", SysApplication.instance.appStateTracker.isPlaying());
        assertFalse(SpotifyManager.getInstance().isPlaying);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        driver.waitFor();
        assertTrue("song plays through Spotify", SpotifyManager.getInstance().isPlaying);
    }
}
