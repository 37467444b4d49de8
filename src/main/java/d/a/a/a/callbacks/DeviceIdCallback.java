/*
 * Handles the reply to a device registration request by saving the returned device id as a long
 * under deviceId in the default shared preferences.
 */
package d.a.a.a.callbacks;

import android.preference.PreferenceManager;

import app.api.ErrorIgnoringCallback;

import io.swagger.client.device.model.DeviceCreateOrUpdateOwnDeviceResponse;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class DeviceIdCallback extends ErrorIgnoringCallback {
    public final SysApplication application;

    public DeviceIdCallback(SysApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(Object data) {
        // Payloads of any other type are ignored, and commit writes the value synchronously before
        // returning.
        if (data instanceof DeviceCreateOrUpdateOwnDeviceResponse) {
            long deviceId = ((DeviceCreateOrUpdateOwnDeviceResponse) data).getData().getDeviceId();
            Timber.d("setDeviceId: " + deviceId, new Object[0]);
            PreferenceManager.getDefaultSharedPreferences(application).edit().putLong("deviceId", deviceId).commit();
        }
    }
}
