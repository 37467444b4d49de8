/*
 * Completes a subscribe request. The process dialog is dismissed on either outcome; success then
 * closes the activity, and errors are reported on it.
 */
package app.subscribe;

import app.api.Callback2;
import app.common.util.AppUtils;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.subscribe.SubscribeActivity;

public class SubscribeCallback implements Callback2 {

    public final SubscribeActivity activity;

    public SubscribeCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.dismissProcessDialog();
        activity.finish();
    }

    @Override
    public void onError(Object o) {
        activity.dismissProcessDialog();
        if (o instanceof ApiException) {
            AppUtils.showApiException(activity, (ApiException) o);
        } else if (o instanceof String) {
            activity.onErrorMessage("0", (String) o);
        }
    }
}
