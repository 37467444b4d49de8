/*
 * Runs after the device finishes booting. On versions below Android 8.0 it restarts the pre-launch
 * service. If ReminderNotification.advanceUpgradeReminder returns true, it reschedules the upgrade
 * notification from the stored "upgradeType". Any exception is swallowed, so the receiver never
 * fails.
 */
package mobi.quarador.music.standard.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import app.tb.upgrade.UpgradeManager;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.reminder.ReminderNotification;

public class BootCompletedIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcast actions are ignored.
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    SysApplication app = (SysApplication) context.getApplicationContext();
                    app.startPreLaunchService();
                }
                if (ReminderNotification.advanceUpgradeReminder(context)) {
                    UpgradeManager upgradeManager = UpgradeManager.instance;
                    // A missing key reads as 0, so 0 maps to MANDATORY, 1 to OPTIONAL and any
                    // other value to null.
                    int upgradeType = PreferenceManager.getDefaultSharedPreferences(context)
                            .getInt("upgradeType", 0);
                    upgradeManager.scheduleAlarm(context, upgradeManager.buildNotification(context,
                            upgradeType != 0 ? upgradeType != 1 ? null : UpgradeManager.UpgradeType.OPTIONAL
                                    : UpgradeManager.UpgradeType.MANDATORY));
                }
            } catch (Exception ex) {
            }
        }
    }
}
