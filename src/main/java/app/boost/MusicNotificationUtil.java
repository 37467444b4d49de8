package app.boost;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import app.media.session.MediaLibrary;
import app.playlist.PlaylistItem;
import app.config.ConfigManager;

import quarador.android.a826urvashirautela.R;

import i.i.e.f;
import i.i.e.i_2;

import io.swagger.client.forum.model.ForumConfig;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;

import w.a.a;

/**
 * Holds the media-style playback notification for the app; one shared instance is built at class
 * load, so SysApplication.appContext must already be set by then.
 */
public class MusicNotificationUtil {
    public static MusicNotificationUtil instance = new MusicNotificationUtil();

    public NotificationManager notificationManager = null;
    public NotificationManager channelManager = null;


    public static i_2 currentBuilder;
    public f playAction;
    public f pauseAction;
    public f nextAction;
    public f prevAction;

    public MusicNotificationUtil() {
        Context ctx = SysApplication.appContext;

        // Notification channels exist only from Android O; on older releases the builder's channel
        // id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = ctx.getString(R.string.musicChannelNotify);
            String channelName = ctx.getString(R.string.SettingPushNotiControl);
            // Low importance keeps the channel silent; the lines below also clear the vibration,
            // lights and sound.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            // no vibration pattern
            notificationChannel.setVibrationPattern(null);
            // for a channel with IMPORTANCE_LOW the light should automatically be off, but just is case disable it
            notificationChannel.enableLights(false);
            // disable vibration on receiving a message
            notificationChannel.enableVibration(false);
            // disable sound on receiving a notification
            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);
        }

        // Each action sends a media-button intent for its playback command, so taps reach the
        // media session rather than this class.
        playAction = new f(R.drawable.noti_play,"Play", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_PLAY));
        pauseAction = new f(R.drawable.noti_pause,"Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_PAUSE));
        nextAction = new f(R.drawable.noti_next,"Next", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        prevAction = new f(R.drawable.noti_prev,"Previous", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        notificationManager = (NotificationManager)SysApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns null when the notification should not be shown: for premium users, or for the
     * official app when the app store name is empty or the forum config or its legacy dynamic
     * config is missing.
     */
    public i_2 buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token, boolean isPlaying, MediaDescriptionCompat description) {
        a.d.a("showNotification", new Object[0]);

        if(!SysApplication.instance.isPremiumUser()){
            if (SysApplication.instance.isOfficialApp) {
                String strAppStore = ToastUtils.getAppStore(SysApplication.appContext);
                if(strAppStore.isEmpty())return null;
                ForumConfig forumConfigDecode = ConfigManager.forumConfigDecode;
                if(forumConfigDecode == null)return null;
                if(forumConfigDecode.getLegacyDynamicConfig() == null)return null;
            }
        } else
            return null;

        // The item may be null, in which case the title and source lines are left unset.
        PlaylistItem item = MediaLibrary.instance.findItem(description.mMediaId);

        currentBuilder = new i_2(SysApplication.appContext, SysApplication.appContext.getString(R.string.musicChannelNotify));

        i.s.c0.a mediaStyle = new i.s.c0.a();

        mediaStyle.e = token;
        // Shows the first three actions in compact view; with no previous action only two get
        // added, so index 2 then has nothing to point at.
        mediaStyle.d = new int[]{0, 1, 2};
        mediaStyle.f = MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_STOP);

        currentBuilder.h(mediaStyle);
        currentBuilder.n = ContextCompat.getColor(SysApplication.appContext, R.color.color_notify_background);
        currentBuilder.t.icon = R.drawable.background_icon;
        // Swiping the notification away sends a stop, the same as the media style's cancel intent.
        currentBuilder.t.deleteIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_STOP);

        currentBuilder.o = 1;

        Intent intent = new Intent(SysApplication.appContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 501 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
        // activity on each rebuild.
        currentBuilder.f = PendingIntent.getActivity(SysApplication.appContext, 501, intent, PendingIntent.FLAG_CANCEL_CURRENT);


        if(item != null) {
            currentBuilder.d(item.title);
            currentBuilder.e(item.source);
        }

        if(description.mMediaId != null) {
            Bitmap bitmap = MediaLibrary.instance.getBitmap(description.mMediaId);
            currentBuilder.g(bitmap);
        }

        // If skip to previous action is enabled.
        if ((state.mActions & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0){
            // Order of adds sets the button order: previous, play/pause, next.
            currentBuilder.b_3.add(prevAction);
        }


        // Play or pause button, depending on the current state.
        f playPauseAction;

        if (isPlaying) {
            playPauseAction = pauseAction;
        } else {
            playPauseAction = playAction;
        }

        currentBuilder.b_3.add(playPauseAction);


        // If skip to next action is enabled.
        if ((state.mActions & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            currentBuilder.b_3.add(nextAction);
        }

        return currentBuilder;
    }

    /**
     * Returns null whenever buildNotification declines to build.
     */
    public Notification createNotification(MediaMetadataCompat metadata, PlaybackStateCompat state, MediaSessionCompat.Token token) {
        i_2 builder = buildNotification(state, token, state.mState == PlaybackStateCompat.STATE_PLAYING, metadata.getDescription());
        if(builder != null) {
            return builder.a();
        } else {
            return null;
        }
    }

    /**
     * Id 1 must match the id under which the notification was posted.
     */
    public void cancelNotification(){
        currentBuilder = null;
        notificationManager.cancel(1);
    }
}
