/*
 * Starts a purchase restore from SettingsActivity. It shows the wait dialog and passes a callback
 * to BillingUtils.billingListener.signalReady. On success the dialog closes, the profile and music
 * player views are refreshed and an alert confirms the restore. On error the dialog closes and a
 * toast shows either the code and message from an ApiException's JSON body or the Oops text.
 * signalReady is called only when billingListener is set.
 */
package app.ui;

import android.view.View;

import app.api.Callback2;
import app.boost.BillingUtils;
import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.ApiException;

import mobi.quarador.music.standard.SettingsActivity;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RestorePurchaseListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public RestorePurchaseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        SettingsActivity.showWaitDialog2(this.activity, true);

        Callback2 callback = new Callback2() {
            @Override
            public void onSuccess(Object o){

                // A null result throws through Kotlin's parameter check instead of being treated
                // as success.
                if(o == null) {
                    Intrinsics.checkParameterIsNotNull(o, "o");
                    throw null;
                }else{
                    SettingsActivity.showWaitDialog2(RestorePurchaseListener.this.activity, false);
                    activity.renderProfileView();
                    activity.updateHideMusicPlayerView();
                    SettingsActivity.showAlertDialog(activity,R.string.restore_purchase_alert_content);
                }

            }
            @Override
            public void onError(Object o){
                try {

                    if(o == null) {
                        Intrinsics.checkParameterIsNotNull(o, "o");
                        throw null;
                    }else{

                        SettingsActivity.showWaitDialog2(RestorePurchaseListener.this.activity, false);

                        // Default text for any error that is not an ApiException.
                        String message = RestorePurchaseListener.this.activity.getString(R.string.Oops);
                        if(o instanceof ApiException){
                            // A body that is not valid JSON makes JSONObject throw, and the
                            // exception is rethrown below; missing code or message fields fall
                            // back to the optInt and optString defaults instead.
                            JSONObject obj = new JSONObject(((ApiException) o).getResponseBody());
                            message = "Error: " + obj.optInt("code") + " - " + obj.optString("message");
                        }
                        // The 0 duration is Toast.LENGTH_SHORT.
                        ToastUtils.makeText(RestorePurchaseListener.this.activity.getBaseContext(), message, 0).show();
                    }
                }catch (Throwable err){
                    // Lets the JSON exception escape onError, whose signature declares no checked
                    // exceptions.
                    throw sneakyThrow(err);
                }
            }

            // rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };

        // With no billing listener, no callback is registered and neither handler above ever runs.
        if(BillingUtils.billingListener != null) {
            BillingUtils.billingListener.signalReady(callback);
        }
    }

}
