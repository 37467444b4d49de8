/*
 * Retrofit callback for the addCreditByEvent request that turns the raw string reply into a
 * Callback2 result. A usable body is passed through AppUtils.decryptDes and the decoded text goes
 * to onSuccess. Transport failures, empty or "fail\n" bodies and decode exceptions all go to
 * onError with a fixed message.
 */
package app.feed;

import android.text.TextUtils;

import app.api.Callback2;
import app.common.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public final class AddCreditByEventCallback implements Callback<String> {

    public final Callback2 callback;

    public AddCreditByEventCallback(Callback2 callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Timber.e("addCreditByEvent - onFailure", new Object[0]);
        if (callback != null) {
            callback.onError("addCreditByEvent onFailure");
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (callback != null) {
            String body = response.body();

            // Only the exact string "fail\n" counts as a refusal here; "fail" without the newline
            // is handed to decryptDes like any other body.
            if (!TextUtils.isEmpty(body) && !"fail\n".equals(body)) {
                try {
                    String decodeResult = AppUtils.decryptDes(body);
                    callback.onSuccess(decodeResult);
                } catch (Exception ex) {
                    callback.onError("Decode Fail");
                }
            } else {
                callback.onError("addCreditByEvent Failed");
            }
        }
    }
}
