/*
 * Confirms the reset action in SettingsActivity: pending uploads are cancelled first, then the app
 * data is reset. When default preferences hold a positive deviceId, the device is first deleted
 * through DeviceService behind a wait dialog. In that case the reset runs from the callback's
 * onDone after the dialog is hidden. Otherwise the reset happens at once.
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

public final class RestoreClickListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;

    public RestoreClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final SettingsActivity activity = this.activity;
        SettingsActivity.cancelPendingUploads(activity);

        // A missing key reads as 0, which takes the immediate reset branch; for example, a fresh
        // install with no stored id resets without any request.
        final long deviceId = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).getLong("deviceId", 0);

        if (deviceId > 0) {
            SettingsActivity.showWaitDialog2(activity, true);

            ServiceFacade serviceFacade = ServiceFacade.getInstance();
            SimpleCallback callback = new SimpleCallback() {
                @Override
                public void onDone() {
                    // Hides the wait dialog before resetting, both through the outer listener's
                    // activity.
                    SettingsActivity.showWaitDialog2(RestoreClickListener.this.activity, false);
                    AuthSession.INSTANCE.resetAppData(true);
                }
            };
            // the device service is created on first use
            if (serviceFacade.deviceService == null) {
                serviceFacade.deviceService = new DeviceService();
            }
            DeviceService service = serviceFacade.deviceService;
            // The reset runs only from onDone, so the data is kept until the delete callback
            // completes.
            service.create(callback, () -> service.deleteDevice(deviceId));
        } else {
            AuthSession.INSTANCE.resetAppData(true);
        }
    }
}
