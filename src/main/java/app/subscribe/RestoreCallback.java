/*
 * Completes a restore-purchase request on the subscribe screen. Both outcomes first hide the wait
 * dialog; success then shows a confirmation dialog, and failure shows a short toast.
 */
package app.subscribe;

import android.widget.Toast;

import app.api.Callback2;
import app.boost.ToastUtils;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.subscribe.SubscribeActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class RestoreCallback implements Callback2 {

    public final SubscribeActivity activity;

    public RestoreCallback(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        activity.showWaitDialog(Boolean.FALSE);
        AppUtils.createConfirmDialogDefault(activity,
                activity.getString(R.string.restore_purchase_alert_title),
                activity.getString(R.string.restore_purchase_alert_content),
                activity.getString(R.string.ok), null).show();
    }

    @Override
    public void onError(Object o) {
        activity.showWaitDialog(Boolean.FALSE);
        // Default message used when the error is not an API exception or its body cannot be
        // parsed.
        String err = activity.getString(R.string.Oops);
        if (o instanceof ApiException) {
            try {
                // Example: a body of {"code":403,"message":"denied"} becomes "Error: 403 -
                // denied". Missing fields give 0 and an empty string.
                JSONObject json = new JSONObject(((ApiException) o).getResponseBody());
                int code = json.optInt("code");
                String message = json.optString("message");
                err = String.format("Error: %s - %s", code, message);
            } catch (JSONException e) {
                // A malformed body keeps the default message.
                e.printStackTrace();
            }
        }
        ToastUtils.makeText(activity, err, Toast.LENGTH_SHORT).show();
    }
}
