/*
 * Covers the upgrade prompt at launch and the reminder after a reboot. The first test raises the
 * newest Android version in the config, launches twice and skips each time. It then raises the
 * must version too and checks that the dialog hides its Later button and is shown again on the
 * next launch after Update. The config fields are restored in finally because ConfigManager.config
 * is shared. The second test writes the preferences the optional-upgrade dialog would leave
 * behind, sends a boot broadcast, and checks the alarm aimed at ReminderNotification, its trigger
 * time and the advanced reminder index.
 */
package mobi.quarador.music.standard.util.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.ConfigManager;
import app.config.VersionInfo;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.MainActivity;
import quarador.android.a826urvashirautela.R;

/** Jobs: the upgrade dialog at launch; after a reboot the upgrade reminder is armed again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeReminderTest {
    @Test
    public void laterLeadsOnAndAMandatoryUpgradeCannotBeSkipped() throws Exception {
        AppDriver driver = new AppDriver();
        VersionInfo versions = ConfigManager.config.checkVersion.android;
        String newest = versions.newest;
        String must = versions.must;
        // Only newest is raised while must keeps its value, so the first launches see the dialog
        // that can be skipped.
        versions.newest = "1.9465.0001";
        try {
            // Each launch of the same process asks again, and "Later" leads on to the main screen.
            for (int launch = 1; launch <= 2; launch++) {
                driver.start(driver.launcherIntent());
                AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue("upgrade dialog at launch " + launch, upgrade.isShowing());
                // The negative button is Later, which leaves the dialog and leads on to the main
                // screen.
                upgrade.findViewById(R.id.tvNegativeButton).performClick();
                driver.follow();
                assertEquals(MainActivity.class, driver.current.getClass());
            }
            // Setting must to the same version as newest turns the prompt into a mandatory one.
            versions.must = "1.9465.0001";
            driver.start(driver.launcherIntent());
            AlertDialog mandatory = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue("a mandatory upgrade offers no way past it",
                    mandatory.isShowing() && !mandatory.findViewById(R.id.tvNegativeButton).isShown());
            // "Update" opens the store; the next launch of the same process asks again.
            mandatory.findViewById(R.id.tvPositiveButton).performClick();
            driver.settle();
            driver.start(driver.launcherIntent());
            AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
            // again != mandatory shows that a new dialog was built, rather than the old one still
            // showing.
            assertTrue("upgrade dialog after Update", again != mandatory && again.isShowing());
        } finally {
            versions.newest = newest;
            versions.must = must;
        }
    }

    @Test
    public void bootRearmsTheUpgradeReminder() throws Exception {
        AppDriver driver = new AppDriver();
        // What the optional-upgrade dialog leaves behind: the version asked for, the reminder
        // period, the type and the first reminder day.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putLong("upgradeVersion", 194650001L)
                .putInt("maxPeriod", 30).putInt("upgradeType", 1).putInt("upgradeReminderIndex", 0).commit();

        // The boot broadcast is what re-arms the reminder from the stored preferences.
        driver.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        driver.settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
        // getNextScheduledAlarm returns null when nothing was armed, which the next check reports.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("reminder alarm armed", alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderNotification.class.getName(), fired.getComponent().getClassName());
        assertNotNull(fired.getParcelableExtra("reminder_notification"));
        // With index 0 the first reminder falls two days after the boot, checked against elapsed
        // realtime within one minute either way.
        assertEquals(SystemClock.elapsedRealtime() + 2 * AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 60_000L);
        // The index moves from 0 to 1 once the alarm is armed, so arming used up the first
        // reminder day.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(driver.app).getInt("upgradeReminderIndex", 0));
    }
}
