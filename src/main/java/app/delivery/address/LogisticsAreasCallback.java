/*
 * Turns the two outcomes of the logistics-areas request into one call of a five-argument listener:
 * a success flag, a map of areas, a status code, a service code and a message. A success carries a
 * copy of the response's data map with 200 and 0. An API error carries the HTTP code plus the code
 * and message read from its JSON body, while timeouts and other errors carry 999 twice with a
 * fixed message. Every failure passes an empty map.
 */
package app.delivery.address;

import app.api.Callback2;

import io.swagger.client.ApiException;
import io.swagger.client.member.model.MembershipLogisticsAreasResponse;

import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

public final class LogisticsAreasCallback implements Callback2 {
    /**
     * Called once per non-null outcome with (success, areas, status, service code, message).
     */
    public final Function5 listener;

    public LogisticsAreasCallback(Function5 listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Object o) {
        try {
            if (o == null) {
                Intrinsics.checkParameterIsNotNull(o, "o");
                // A null argument throws here, so the listener is never called for it.
                throw null;
            }
            Object[] args;
            String message = "getLogisticsAreas - onError, o = " + o;
            args = new Object[0];
            Timber.e(message, args);
            if (o instanceof ApiException) {
                ApiException apiException = (ApiException) o;
                // The response body is parsed as JSON; a body that is empty, missing or not JSON is
                // reported with code 0 and an empty message.
                String responseBody = apiException.getResponseBody();
                JSONObject jSONObject = new JSONObject(responseBody != null ? responseBody : "");
                int optInt = jSONObject.optInt("code");
                String optString = jSONObject.optString("message");
                Function5 resultFunction = listener;
                Boolean valueOf = Boolean.FALSE;
                LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
                // The third argument is the HTTP status held by the exception; the fourth is the
                // code found in the body, which is 0 when the body has none.
                Integer code = apiException.getCode();
                Intrinsics.checkExpressionValueIsNotNull(optString, "errorMessage");
                resultFunction.invoke(valueOf, linkedHashMap, code, optInt, optString);
            } else if (o instanceof SocketTimeoutException) {
                listener.invoke(Boolean.FALSE, new LinkedHashMap(), 999, 999, "Timeout");
            } else {
                listener.invoke(Boolean.FALSE, new LinkedHashMap(), 999, 999, "Unknown error");
            }
        } catch (JSONException e) {
            Timber.e(e, "getLogisticsAreas - onError, unreadable error body");
            // Only the ApiException branch parses JSON, so the cast holds whenever this catch
            // runs.
            listener.invoke(Boolean.FALSE, new LinkedHashMap(), ((ApiException) o).getCode(), 0, "");
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        if (o instanceof MembershipLogisticsAreasResponse) {
            String message = "getLogisticsAreas - onSuccess - o:" + o;
            Object[] args = new Object[0];
            Timber.d(message, args);
            listener.invoke(Boolean.TRUE, new LinkedHashMap(((MembershipLogisticsAreasResponse) o).getData()), 200, Integer.valueOf(0), "");
            return;
        }
        // An unexpected payload type is reported as a failure even though the status stays 200.
        listener.invoke(Boolean.FALSE, new LinkedHashMap(), 200, 0, "Unknown error");
    }
}
