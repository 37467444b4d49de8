/*
 * Handles confirmation of SettingsActivity's logout dialog. It cancels pending uploads, records an
 * analytics event, and completes through AuthSession.onLoginSuccess(true). When a positive
 * deviceId is stored, the device is first removed through DeviceService, with a wait dialog shown
 * until the callback reports done.
 */
package app.ui;

import android.content.DialogInterface;
import android.preference.PreferenceManager;

import app.api.DeviceService;
import app.api.ServiceFacade;
import app.api.SimpleCallback;
import app.boost.AuthSession;

import mobi.quarador.music.standard.SettingsActivity;
import mobi.quarador.music.standard.application.SysApplication;

public final class LogoutDialogListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;


    public LogoutDialogListener(SettingsActivity activity) {

        this.activity = activity;

    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsActivity.cancelPendingUploads(activity);

        SysApplication instance = SysApplication.instance;
        instance.analyticsObservable.trackEvent("SettingLogoutConfirmTap");

        // A missing or non-positive deviceId skips the server step and completes at once.
        long deviceId = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).getLong("deviceId", 0);
        if (deviceId > 0) {
            SettingsActivity.showWaitDialog2(activity, true);
            ServiceFacade serviceFacade = ServiceFacade.getInstance();
            SimpleCallback callback = new SimpleCallback() {

                @Override
                public void onDone() {
                    SettingsActivity.showWaitDialog2(LogoutDialogListener.this.activity, false);
                    AuthSession.INSTANCE.onLoginSuccess(true);
                }
            };
            // The DeviceService is created lazily on the shared ServiceFacade and reused by later
            // calls.
            if (serviceFacade.deviceService == null) {
                serviceFacade.deviceService = new DeviceService();
            }
            DeviceService deviceService = serviceFacade.deviceService;
            // The delete request is passed to create as a lambda together with the callback;
            // onDone hides the wait dialog before completing the logout.
            deviceService.create(callback, () -> deviceService.deleteDevice(deviceId));
        } else {
            AuthSession.INSTANCE.onLoginSuccess(true);
        }
    }


}
