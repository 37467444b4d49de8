package mobi.quarador.music.standard.util.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;

import mobi.quarador.music.standard.AppDriver;

/** Job: after a reboot the upgrade reminder is armed again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UpgradeReminderTest {
    @Test
    public void bootRearmsTheUpgradeReminder() throws Exception {
        AppDriver driver = new AppDriver();
        // What the optional-upgrade dialog leaves behind: the version asked for, the reminder
        // period, the type and the first reminder day.
        PreferenceManager.getDefaultSharedPreferences(driver.app).edit().putLong("upgradeVersion", 194650001L)
                .putInt("maxPeriod", 30).putInt("upgradeType", 1).putInt("upgradeReminderIndex", 0).commit();

        driver.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        driver.settle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) driver.app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("reminder alarm armed", alarm);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderNotification.class.getName(), fired.getComponent().getClassName());
        assertNotNull(fired.getParcelableExtra("reminder_notification"));
        assertEquals(SystemClock.elapsedRealtime() + 2 * AlarmManager.INTERVAL_DAY, alarm.triggerAtTime, 60_000L);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(driver.app).getInt("upgradeReminderIndex", 0));
    }
}
