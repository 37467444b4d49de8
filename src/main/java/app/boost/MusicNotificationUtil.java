/*
 * Builds and posts the media playback notification for the music session. One instance is created
 * when the class loads. Its constructor creates a silent, low-importance channel on Android O and
 * later and builds four media-button actions once. buildNotification first applies a premium and
 * config gate. It then fills a shared static builder from the session token, the library's song
 * and bitmap, and the playback state. createNotification returns the built Notification to its
 * caller, updateNotification posts it under id 1, and cancelNotification clears the builder and
 * removes id 1.
 */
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

import androidx.core.app.NotificationCompat;

import io.swagger.client.forum.model.ForumConfig;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import androidx.media.app.NotificationCompat.MediaStyle;

public class MusicNotificationUtil {
    /**
     * This is created when the class loads, so SysApplication.appContext must already be set,
     * because the constructor reads it.
     */
    public static MusicNotificationUtil instance = new MusicNotificationUtil();

    public NotificationManager notificationManager = null;
    public NotificationManager channelManager = null;


    /**
     * Shared by all callers: it is replaced on each successful buildNotification and set to null
     * by cancelNotification.
     */
    public static NotificationCompat.Builder currentBuilder;
    public NotificationCompat.Action playAction;
    public NotificationCompat.Action pauseAction;
    public NotificationCompat.Action nextAction;
    public NotificationCompat.Action prevAction;

    public MusicNotificationUtil() {
        Context ctx = SysApplication.appContext;

        // Channels exist only on Android O and later; on older versions the builder's channel id
        // is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // This is the same string resource passed as the channel id to the builder in
            // buildNotification, which ties posted notifications to this channel.
            String channelId = ctx.getString(R.string.musicChannelNotify);
            String channelName = ctx.getString(R.string.SettingPushNotiControl);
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

        // Each action sends a media-button broadcast carrying its PlaybackStateCompat action for
        // the media session to handle. The actions are built once and reused by every
        // notification.
        playAction = new NotificationCompat.Action(R.drawable.noti_play,"Play", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_PLAY));
        pauseAction = new NotificationCompat.Action(R.drawable.noti_pause,"Pause", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_PAUSE));
        nextAction = new NotificationCompat.Action(R.drawable.noti_next,"Next", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_SKIP_TO_NEXT));
        prevAction = new NotificationCompat.Action(R.drawable.noti_prev,"Previous", MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS));

        // Fetched on every API level and used by updateNotification and cancelNotification.
        notificationManager = (NotificationManager)SysApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns null when the gate below refuses, leaving currentBuilder unchanged; otherwise it
     * returns a fresh builder that is also stored in currentBuilder.
     */
    public NotificationCompat.Builder buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token, boolean isPlaying, MediaDescriptionCompat description) {
        Timber.d("showNotification", new Object[0]);

        // Premium users get no notification. Other users go on, but in the official app they also
        // need a non-empty app store name and a legacy config that has a dynamic config.
        if(!SysApplication.instance.isPremiumUser()){
            if (SysApplication.instance.isOfficialApp) {
                String strAppStore = ToastUtils.getAppStore(SysApplication.appContext);
                if(strAppStore.isEmpty())return null;
                ForumConfig forumConfigDecode = ConfigManager.legacyConfig;
                if(forumConfigDecode == null)return null;
                if(forumConfigDecode.getLegacyDynamicConfig() == null)return null;
            }
        } else
            return null;

        PlaylistItem item = MediaLibrary.instance.findSong(description.getMediaId());

        currentBuilder = new NotificationCompat.Builder(SysApplication.appContext, SysApplication.appContext.getString(R.string.musicChannelNotify));

        MediaStyle mediaStyle = new MediaStyle();

        mediaStyle.setMediaSession(token);
        // The indices count actions in the order addAction is called below.
        mediaStyle.setShowActionsInCompactView(0, 1, 2);
        // The cancel button and the delete intent both send ACTION_STOP to the session.
        mediaStyle.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_STOP));

        currentBuilder.setStyle(mediaStyle);
        currentBuilder.setColor(ContextCompat.getColor(SysApplication.appContext, R.color.color_notify_background));
        currentBuilder.setSmallIcon(R.drawable.background_icon);
        currentBuilder.setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(SysApplication.appContext, PlaybackStateCompat.ACTION_STOP));

        // 1 is NotificationCompat.VISIBILITY_PUBLIC, so the full content shows on the lock screen.
        currentBuilder.setVisibility(1);

        Intent intent = new Intent(SysApplication.appContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 501 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with that
        // code, and FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity when it is already on top.
        currentBuilder.setContentIntent(PendingIntent.getActivity(SysApplication.appContext, 501, intent, PendingIntent.FLAG_CANCEL_CURRENT));


        // When the library has no song for the media id, no title or text is set.
        if(item != null) {
            currentBuilder.setContentText(item.title);
            currentBuilder.setContentTitle(item.source);
        }

        // The large icon is whatever the library returns for the id; a null media id leaves it
        // unset.
        if(description.getMediaId() != null) {
            Bitmap bitmap = MediaLibrary.instance.getBitmap(description.getMediaId());
            currentBuilder.setLargeIcon(bitmap);
        }

        // If skip to previous action is enabled.
        if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0){
            currentBuilder.addAction(prevAction);
        }


        // Play or pause button, depending on the current state.
        NotificationCompat.Action playPauseAction;

        // E.g. isPlaying true gives the Pause action, so a tap pauses; false gives the Play
        // action.
        if (isPlaying) {
            playPauseAction = pauseAction;
        } else {
            playPauseAction = playAction;
        }

        currentBuilder.addAction(playPauseAction);


        // If skip to next action is enabled.
        if ((state.getActions() & PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0) {
            currentBuilder.addAction(nextAction);
        }

        return currentBuilder;
    }

    public Notification createNotification(MediaMetadataCompat metadata, PlaybackStateCompat state, MediaSessionCompat.Token token) {
        // Playing is derived from the state code, so only STATE_PLAYING shows Pause; buffering or
        // paused states show Play.
        NotificationCompat.Builder builder = buildNotification(state, token, state.getState() == PlaybackStateCompat.STATE_PLAYING, metadata.getDescription());
        if(builder != null) {
            return builder.build();
        } else {
            return null;
        }
    }

    /**
     * Rebuilds the notification and posts it again under id 1; nothing is posted when
     * buildNotification declines to build.
     */
    public void updateNotification(PlaybackStateCompat state, MediaSessionCompat.Token token, boolean isPlaying, MediaDescriptionCompat description) {
        NotificationCompat.Builder builder = buildNotification(state, token, isPlaying, description);
        if (builder != null) {
            notificationManager.notify(1, builder.build());
        }
    }

    /**
     * Clears the shared builder and removes the notification posted under id 1.
     */
    public void cancelNotification(){
        currentBuilder = null;
        notificationManager.cancel(1);
    }
}
