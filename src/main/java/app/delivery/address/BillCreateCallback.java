/*
 * Turns the result of a bill-creation request into one five-argument callback call: success flag,
 * bill id, HTTP status, error code and message. onSuccess takes the bill id from a
 * BillingCreateBillResponse. onError builds a failure with bill id -1 from one of three sources:
 * an ApiException's JSON body, a socket timeout, or any other error object.
 */
package app.delivery.address;

import app.api.Callback2;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingCreateBillResponse;

import java.net.SocketTimeoutException;

import kotlin.jvm.functions.Function5;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public final class BillCreateCallback implements Callback2 {
    public final Function5 callback;

    public BillCreateCallback(Function5 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof BillingCreateBillResponse) {
            Timber.d("billCreate - onSuccess - o:" + o, new Object[0]);
            // Success always carries status 200, error code 0 and an empty message, and the bill
            // id comes from the response data.
            callback.invoke(true, ((BillingCreateBillResponse) o).getData().getBillId(), 200, 0, "");
        } else {
            // A success result of any other type is still reported as a failure, with status 200
            // and bill id -1.
            callback.invoke(false, -1L, 200, 0, "Unknown error");
        }
    }

    @Override
    public void onError(Object o) {
        try {
            Timber.e("billCreate - onError, o = " + o, new Object[0]);

            if (o instanceof ApiException) {
                ApiException apiException = (ApiException) o;
                // The error body should be JSON; a missing or non-JSON body is reported with the
                // HTTP status, code 0 and a generic message.
                String responseBody = apiException.getResponseBody();
                JSONObject result = new JSONObject(responseBody != null ? responseBody : "");

                int errorCode = result.optInt("code");
                String errorMessage = result.optString("message");
                callback.invoke(false, -1L, apiException.getCode(), errorCode, errorMessage);
            } else if (o instanceof SocketTimeoutException) {
                // A timeout or other non-API error has no HTTP response, so 999 fills both the
                // status and the error-code slots.
                callback.invoke(false, -1L, 999, 999, "Timeout");
            } else {
                callback.invoke(false, -1L, 999, 999, "Unknown error");
            }
        } catch (JSONException e) {
            Timber.e(e, "billCreate - onError, error body is not JSON");
            // Only the ApiException branch parses JSON, so o is always an ApiException here and
            // the cast holds.
            callback.invoke(false, -1L, ((ApiException) o).getCode(), 0, "Unknown error");
        }
    }
}
