/*
 * Handles the upgrade-reminder alarm. The Notification travels as the "reminder_notification"
 * extra of the alarm intent. It is posted under one fixed id, and afterwards
 * advanceUpgradeReminder moves the stored reminder index on. Only when that succeeds is the alarm
 * set again through UpgradeManager with the same notification. The series stops once the app's own
 * version reaches the stored "upgradeVersion", the index runs past fibonacciDays, or the next day
 * exceeds "maxPeriod".
 */
package mobi.quarador.music.standard.util.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.tb.upgrade.UpgradeManager;

import timber.log.Timber;

/**
 * Receives the upgrade reminder alarm: posts the stored notification and arms the alarm for the
 * next reminder day, as long as the app has not been upgraded and the reminder period lasts.
 */
public class ReminderNotification extends BroadcastReceiver {

    /**
     * One fixed id, so each reminder replaces the previous one instead of piling up.
     */
    private static final int NOTIFICATION_ID = 2000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("reminder_notification");
        Timber.d("ReminderNotification - onReceive, notification: %s", notification);
        if (notification == null || isUpgraded(context)) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Posted before the index moves on, so the last reminder of the series is still shown.
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
        if (advanceUpgradeReminder(context)) {
            // Runs only when the index has moved on; otherwise no further alarm is set and the
            // series ends.
            UpgradeManager.instance.scheduleAlarm(context, notification);
        }
    }

    /**
     * Moves the reminder index to the next day of the series. Returns false, and keeps the index,
     * when the app already runs the version asked for or the next day falls outside the
     * reminder period ("maxPeriod" days).
     */
    public static boolean advanceUpgradeReminder(Context context) {
        if (isUpgraded(context)) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // For example, with a stored index of 2 and maxPeriod 30, next is 3. It is kept only if
        // fibonacciDays has more than 3 entries and fibonacciDays[3] is at most 30. With no
        // maxPeriod stored, 0 applies, and any positive day ends the series.
        int next = prefs.getInt("upgradeReminderIndex", 0) + 1;
        int maxPeriod = prefs.getInt("maxPeriod", 0);
        if (next >= UpgradeManager.fibonacciDays.length || UpgradeManager.fibonacciDays[next] > maxPeriod) {
            Timber.d("advanceUpgradeReminder - end of reminders, index: %s", next);
            return false;
        }
        // commit writes synchronously, so the new index is on disk before the caller sets the next
        // alarm.
        prefs.edit().putInt("upgradeReminderIndex", next).commit();
        return true;
    }

    /**
     * The version the reminder asks for is stored by the upgrade check; 0 means none was asked.
     */
    private static boolean isUpgraded(Context context) {
        long upgradeVersion = PreferenceManager.getDefaultSharedPreferences(context).getLong("upgradeVersion", 0L);
        // The app's own version must parse as a whole number; a non-numeric value throws
        // NumberFormatException.
        long selfVersion = Long.parseLong(UpgradeManager.instance.getSelfVersion());
        // With nothing stored, 0 is compared, so any non-negative own version counts as upgraded
        // and no reminder is shown.
        return upgradeVersion <= selfVersion;
    }
}
