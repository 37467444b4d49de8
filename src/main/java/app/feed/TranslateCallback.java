/*
 * Retrofit callback that hands the caller the data object of a translation reply. A 401 status
 * requests a new service ticket instead, through a TicketCallback wrapping a StringCallback built
 * from the same text and Callback2. An empty body, a transport failure, a failed ticket request or
 * unparsable JSON all call onError with null.
 */
package app.feed;

import android.text.TextUtils;

import app.api.Callback2;
import app.api.ServiceFacade;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

public final class TranslateCallback implements Callback<String> {

    public final String text;
    public final Callback2 callback;

    public TranslateCallback(String text, Callback2 callback) {
        this.text = text;
        this.callback = callback;
    }

    public final void notifyFailure() {
        if (this.callback != null) {
            this.callback.onError(null);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Timber.w("translate - onFailure - t: " + t, new Object[0]);
        notifyFailure();
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        int code = response.code();
        Timber.d("translate - onResponse - code: " + code, new Object[0]);
        // Retrofit leaves body() null on a 401, so this check must run before the empty-body test,
        // or the ticket path would never be reached.
        if (code == 401) {
            // On 401, request a new service ticket; a failure there reports a failed translation.
            ServiceFacade.getInstance().createServiceTicket(new TicketCallback(new StringCallback(text, callback), o -> notifyFailure()));
            return;
        }

        String result = response.body();
        if (TextUtils.isEmpty(result)) {
            notifyFailure();
            return;
        }

        Timber.d("result: " + result, new Object[0]);
        try {
            if (callback != null) {
                JSONObject translatedResponse = new JSONObject(result);
                // optJSONObject returns null when data is missing or is not an object, so
                // onSuccess can receive null.
                callback.onSuccess(translatedResponse.optJSONObject("data"));
            }
        } catch (JSONException e) {
            notifyFailure();
        }
    }
}
