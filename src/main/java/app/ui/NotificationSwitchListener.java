package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

/**
 * One shared stateless instance is used. Each toggle saves the app-wide notification flag to
 * default preferences, then reports it to analytics.
 */
public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final NotificationSwitchListener INSTANCE = new NotificationSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Timber.d("notification - isChecked = " + isChecked, new Object[0]);
        // The static flag is set first because every later step reads it rather than isChecked.
        // apply() writes asynchronously, so the in-memory flag is the value that is current right
        // away.
        SysApplication.allNotificationsEnabled = isChecked;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        edit.putBoolean("switch_all_notification", SysApplication.allNotificationsEnabled);
        edit.apply();
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams it = new EventParams();
        it.setProperty("Status", SysApplication.allNotificationsEnabled ? "True" : "False");
        analyticsDispatcher.trackEventWithParams("SettingSwitch", it);
        UserProfile userProperty = UserProfile.getInstance();
        // The user-property field is set to the notification state before the analytics session
        // restarts.
        userProperty.notificationsEnabled = SysApplication.allNotificationsEnabled;
        SysApplication.instance.analyticsObservable.startSession();
    }
}
