/*
 * Turns the result of a bill-verification request into one four-argument callback call: success
 * flag, HTTP status, error code and message. A BillingVerifyBillResponse counts as success.
 * Failures come from an ApiException's JSON body, a socket timeout, or any other error object.
 */
package app.delivery.address;

import app.api.Callback2;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingVerifyBillResponse;

import java.net.SocketTimeoutException;

import kotlin.jvm.functions.Function4;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public final class BillVerifyCallback implements Callback2 {
    public final Function4 callback;

    public BillVerifyCallback(Function4 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof BillingVerifyBillResponse) {
            Timber.d("billVerification - onSuccess - o:" + o, new Object[0]);
            // The response content is not passed on; success reports only status 200, code 0 and
            // an empty message.
            callback.invoke(true, 200, 0, "");
        } else {
            // A success result of an unexpected type is still turned into a failure, with status
            // 200.
            callback.invoke(false, 200, 0, "Unknown error");
        }
    }

    @Override
    public void onError(Object o) {
        try {
            Timber.e("billVerification - onError, o = " + o, new Object[0]);

            if (o instanceof ApiException) {
                ApiException apiException = (ApiException) o;
                // A response body that is missing or not JSON leads to a JSONException, reported
                // below as an unknown error with the HTTP status.
                String responseBody = apiException.getResponseBody();
                JSONObject result = new JSONObject(responseBody != null ? responseBody : "");

                int errorCode = result.optInt("code");
                String errorMessage = result.optString("message");
                // The HTTP status comes from the exception, while the code and message come from
                // the body. optInt and optString yield 0 and an empty string when a key is absent.
                callback.invoke(false, apiException.getCode(), errorCode, errorMessage);
            } else if (o instanceof SocketTimeoutException) {
                // With no HTTP response to report, 999 is used for both status and error code.
                callback.invoke(false, 999, 999, "Timeout");
            } else {
                callback.invoke(false, 999, 999, "Unknown error");
            }
        } catch (JSONException e) {
            Timber.e(e, "billVerification - onError, response body is not JSON");
            // JSON is parsed only in the ApiException branch, so o is an ApiException whenever
            // this handler runs.
            callback.invoke(false, ((ApiException) o).getCode(), 0, "Unknown error");
        }
    }
}
