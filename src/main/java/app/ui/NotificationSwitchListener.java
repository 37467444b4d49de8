package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.analytics.EventParams;
import app.analytics.UserProperty;
import app.analytics2.AnalyticsDispatcher;
import app.strings.StringHelpers;

import mobi.quarador.music.standard.application.SysApplication;

/**
 * One shared stateless instance is used. Each toggle saves the app-wide notification flag to
 * default preferences, then reports it to analytics.
 */
public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public static final NotificationSwitchListener INSTANCE = new NotificationSwitchListener();

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        w.a.a.d.a(StringHelpers.concatBoolean("notification - isChecked = ", isChecked), new Object[0]);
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
        UserProperty userProperty = UserProperty.getInstance();
        // The user-property field is set to the notification state before the analytics session
        // restarts.
        userProperty.emailVerified = SysApplication.allNotificationsEnabled;
        SysApplication.instance.analyticsObservable.startSession();
    }
}
