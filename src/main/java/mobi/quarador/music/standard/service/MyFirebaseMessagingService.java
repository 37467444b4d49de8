/*
 * Turns incoming push messages into system notifications and keeps the stored push token current.
 * onMessageReceived logs every message to analytics, then acts only on messages whose sender
 * equals the configured project number: it sets the launcher badge to 1 and, if the app-wide
 * notification switch is on, builds a notification from either a "meta" JSON payload (opening
 * SplashActivity) or a "noti_msg" JSON payload (opening MainActivity, routed by its "function"
 * field). Both paths post under notification id 1000, so a newer notification replaces the one
 * still showing. createLargeIcon supplies the bitmap both paths use, and onNewToken records the
 * old and new token before resyncing channels.
 */
package mobi.quarador.music.standard.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.artist.ArtistImages;
import app.boost.UserPrefs;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import app.analytics.EventParams;

import me.leolin.shortcutbadger.ShortcutBadger;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.reminder.SplashActivity;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import timber.log.Timber;

/**
 * Receives FCM messages and shows them as notifications.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The unchecked cast is the noti_msg parse below, where the parsed JSON map is copied into a
     * String-keyed map; a non-string value under one of the three keys throws ClassCastException
     * when read, which the generic catch logs, leaving the remaining fields at their earlier
     * values.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();

        String senderId = message.getFrom();
        String to = message.getTo();
        Timber.d("From: " + senderId + ", extras: " + data + ", getTo: " + to);
        EventParams eventParams = new EventParams();
        eventParams.setProperty("senderId", senderId);
        eventParams.setProperty("getTo", to);
        // Logged for every message before the sender check, so analytics also counts messages that
        // are then ignored.
        SysApplication.instance.analyticsObservable.trackEventWithSession("SystemNotificationRCV", eventParams, true);
        // Messages from any other sender end here with nothing shown and no badge change.
        if (getString(R.string.Google_Project_Number).equals(senderId)) {
            // when is from notification , and all_notification_on is true,show notification
            // else, just set badge num
            //noinspection ConstantConditions
            ShortcutBadger.applyCount(getApplicationContext(), 1);
            Timber.d("switchAllNotification = " + SysApplication.allNotificationsEnabled);
            // With the switch off, the badge is the only visible effect.
            if (SysApplication.allNotificationsEnabled) {
                String plId = data.get("id");
                String meta = data.get("meta");
                // The presence of "meta" picks the path; a "meta" that is present but empty shows
                // nothing, and the noti_msg path is not tried either.
                if (meta != null) {
                    if (!TextUtils.isEmpty(meta)) {
                        String title = "";
                        String context = "";
                        String deeplink = "";
                        EventParams extraParams = new EventParams();

                        try {
                            // Parsing data structures
                            JSONParser parser = new JSONParser();
                            // On a parse failure the catches below only log, and the notification
                            // is still posted with the empty defaults for title, text and
                            // deeplink.
                            Object obj = parser.parse(meta);

                            // A payload that parses to something other than an object, such as an
                            // array, likewise leaves all three fields empty.
                            if (obj instanceof JSONObject) {
                                JSONObject msgInfo = ((JSONObject) obj);
                                if (msgInfo.containsKey("title")) {
                                    // String.valueOf turns a key present with a null value into
                                    // the text "null", which is then shown as the title.
                                    title = AppUtils.decodeUnicodeEscapes(String.valueOf(msgInfo.get("title")));
                                }
                                if (msgInfo.containsKey("context")) {
                                    context = AppUtils.decodeUnicodeEscapes(String.valueOf(msgInfo.get("context")));
                                }
                                if (msgInfo.containsKey("deeplink")) {
                                    deeplink = String.valueOf(msgInfo.get("deeplink"));

                                }
                            }
                        } catch (ParseException pe) {
                            Timber.e(pe, "ParseException ==");
                        } catch (Exception e) {
                            Timber.e(e, "Exception ==");
                        }
                        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                        intent.setAction("NOTIFICATION");
                        // Only non-empty values become extras, and each is mirrored into the
                        // analytics parameters sent at the end of this path.
                        if (!TextUtils.isEmpty(plId)) {
                            intent.putExtra("MESSAGE_ID", plId);
                            extraParams.setProperty("messageid", plId);
                        }
                        if (!TextUtils.isEmpty(deeplink)) {
                            intent.putExtra("DEEP_LINK_SCHEME", deeplink);
                            extraParams.setProperty("deeplink", deeplink);
                        }
                        if (!TextUtils.isEmpty(context)) {
                            intent.putExtra("CONTEXT", context);
                            extraParams.setContext(context);
                        }
                        // Extras are not part of PendingIntent matching, so the time-based request
                        // code, truncated to int, keeps this one from being matched with an
                        // earlier one that carries different extras.
                        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                                (int) System.currentTimeMillis(), intent, 0);
                        // The channel is ensured before the builder names it, so posting works on
                        // a fresh install.
                        AppUtils.createNotificationChannel(getApplicationContext());
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                                getApplicationContext().getString(R.string.contentChannelNotify));

                        builder.setContentTitle(title);
                        builder.setContentText(context);
                        builder.setSmallIcon(R.drawable.push_icon);
                        builder.setColor(Color.WHITE);
                        builder.setContentIntent(pendingIntent);
                        builder.setLargeIcon(createLargeIcon());
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(context);
                        builder.setStyle(bigTextStyle);
                        builder.setAutoCancel(true);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Fixed id 1000 is shared with the noti_msg path, so either kind of
                        // notification replaces the other.
                        notificationManager.notify(1000, builder.build());
                        SysApplication.instance.analyticsObservable.trackEventWithSession("NotificationRCV", extraParams, true);
                    }
                } else {
                    // Fallback path for messages without "meta"; the defaults give a blank title
                    // and text and the default routing if the payload yields nothing.
                    String function = "", title = "", subtitle = "";
                    String notification_msg = data.get("noti_msg");
                    // A missing or empty "noti_msg" means nothing is shown and no NotificationRCV
                    // event is sent.
                    if (notification_msg != null && !TextUtils.isEmpty(notification_msg)) {
                        // {"function": "notzz", "title": "...", "subtitle": "..."}
                        Map<String, String> json = new HashMap<>();
                        try {
                            JSONParser parser = new JSONParser();
                            json.putAll((Map<? extends String, ? extends String>) parser.parse(notification_msg));
                            // Keys match case-insensitively, so "Title" and "title" both fill the
                            // title; if both are present, whichever the HashMap iterates last
                            // wins.
                            for (String key : json.keySet()) {
                                if ("function".equalsIgnoreCase(key)) {
                                    function = json.get(key);
                                } else if ("title".equalsIgnoreCase(key)) {
                                    title = json.get(key);
                                    title = AppUtils.decodeUnicodeEscapes(title);
                                } else if ("subtitle".equalsIgnoreCase(key)) {
                                    subtitle = json.get(key);
                                    subtitle = AppUtils.decodeUnicodeEscapes(subtitle);
                                }
                            }
                        } catch (ParseException pe) {
                            Timber.e(pe, "doGCMFromNotiMsg ParseException ==");
                        } catch (Exception e) {
                            Timber.e(e, "doGCMFromNotiMsg Exception ==");
                        }
                        AppUtils.createNotificationChannel(getApplicationContext());
                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(),
                                getApplicationContext().getString(R.string.contentChannelNotify));
                        mBuilder.setContentTitle(title);
                        mBuilder.setContentText(subtitle);
                        mBuilder.setSmallIcon(R.drawable.push_icon);
                        mBuilder.setColor(Color.WHITE);
                        mBuilder.setVisibility(1);
                        mBuilder.setLargeIcon(createLargeIcon());
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(subtitle);
                        mBuilder.setStyle(bigTextStyle);
                        mBuilder.setAutoCancel(true);

                        // Creates an explicit intent for an Activity in your app
                        Intent resultIntent = new Intent(this, MainActivity.class);
                        // Only "playlist" and "notzz" are passed to MainActivity as gcmFunction;
                        // any other value, including the empty default, opens the menu instead.
                        switch (function) {
                            case "playlist":
                            case "notzz":
                                Timber.d("doGCMFromNotiMsg function:" + function);
                                resultIntent.putExtra("gcmFunction", function);
                                break;
                            default:
                                Timber.d("doGCMFromNotiMsg function default...");
                                resultIntent.putExtra("mainToMenu", true);
                                break;
                        }
                        resultIntent.setAction("mobi.quarador.music.standard.GCMFORNOTIFICATION");
                        try {
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for
                            // every notification on this path and overwrites its extras with the
                            // latest routing.
                            PendingIntent resultPendingIntent =
                                    PendingIntent.getActivity(this, 0, resultIntent, PendingIntent
                                            .FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(resultPendingIntent);
                            NotificationManager mNotificationManager =
                                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(1000, mBuilder.build());
                        } catch (SecurityException e) {
                            Timber.e(e, "SecurityException - e: ");
                        } catch (Exception e) {
                            Timber.e(e, "Exception- e: ");
                        }
                        // Unlike the meta path, this event carries no parameters.
                        SysApplication.instance.analyticsObservable.trackEventWithSession("NotificationRCV", new EventParams(), true);
                    }
                }
            }
        }
    }// end onMessageReceived

    /**
     * The previous token is read before being overwritten so the analytics event carries both; on
     * first run "original" is empty. The new token is then saved and channels are resynced for the
     * current user and artist flag.
     */
    @Override
    public void onNewToken(String token) {
        Timber.d("FCM onNewToken - token: " + token + ", userId: " + UserPrefs.getUserId());

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String oriToken = sharedPrefs.getString("FCM_LAST_TOKEN", "");
        EventParams params = new EventParams();
        params.setProperty("original", oriToken);
        params.setProperty("new", token);
        SysApplication.instance.analyticsObservable.trackEventWithSession("SystemPushTokenRefresh", params, true);
        sharedPrefs.edit().putString("FCM_LAST_TOKEN", token).apply();
        AppUtils.syncChannels(UserPrefs.getUserId(), UserPrefs.isArtist());
    }

    /**
     * Scales the rounded artist bitmap to half the platform's large-icon height and width; for
     * example, dimensions resolving to 128 by 128 pixels give a 64 by 64 icon. Filtering is off,
     * so scaling uses nearest-neighbour sampling.
     */
    public final Bitmap createLargeIcon() {
        // large icon
        Bitmap bitmap = ArtistImages.companion.getRoundedBitmap(this);
        Resources res = getResources();
        int height = (int) res.getDimension(android.R.dimen.notification_large_icon_height);
        int width = (int) res.getDimension(android.R.dimen.notification_large_icon_width);
        int smallIcon = height / 2;
        int smallIconWidth = width / 2;
        return Bitmap.createScaledBitmap(bitmap, smallIconWidth, smallIcon, false);
    }
}
