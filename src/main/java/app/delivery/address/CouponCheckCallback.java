/*
 * Checks a coupon lookup result and, for a product labelled as physical content, builds a
 * BillingCreateBillRequest to bill it. That request goes to a five-argument callback with the
 * success flag, HTTP status, error code and message. A product without that label, or an
 * unexpected result type, is reported as a failure with a null request. Errors are mapped in three
 * ways: from an ApiException's JSON body, from a socket timeout, or as a generic unknown error.
 */
package app.delivery.address;

import app.api.Callback2;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingCreateBillPaymentMethod;
import io.swagger.client.billing.model.BillingCreateBillProduct;
import io.swagger.client.billing.model.BillingCreateBillRequest;
import io.swagger.client.billing.model.BillingGetCouponResponse;
import io.swagger.client.billing.model.BillingGetCouponResponseData;
import io.swagger.client.billing.model.BillingPaymentMethod;
import io.swagger.client.billing.model.BillingProductDetail;

import java.net.SocketTimeoutException;
import java.util.List;

import kotlin.jvm.functions.Function5;

import org.json.JSONException;
import org.json.JSONObject;
import timber.log.Timber;

public final class CouponCheckCallback implements Callback2 {
    public final Function5 callback;

    public CouponCheckCallback(Function5 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // Stays null unless the product lists a non-null first payment method, and in that case is
        // sent as null in the request.
        Long methodId = null;
        if (o instanceof BillingGetCouponResponse) {
            Timber.d("checkCouponValid - onSuccess - o:" + o, new Object[0]);
            BillingGetCouponResponseData data = ((BillingGetCouponResponse) o).getData();
            BillingProductDetail detail = data.getProduct();

            // Only the PHYSICAL_CONTENT label leads to a bill request. A product with other labels
            // gets the message "LabelType is NOT available".
            if (detail.getLabelTypes().contains(BillingProductDetail.LabelTypesEnum.PHYSICAL_CONTENT)) {
                BillingCreateBillRequest req = new BillingCreateBillRequest();
                req.setProduct(new BillingCreateBillProduct().productId(detail.getProductId()));
                BillingCreateBillPaymentMethod paymentMethod = new BillingCreateBillPaymentMethod();
                List<BillingPaymentMethod> paymentMethods = detail.getPaymentMethods();
                if (paymentMethods != null && !paymentMethods.isEmpty()) {
                    // Only the first listed payment method is used. For example, methods with ids
                    // 7 and 9 give a request with method id 7.
                    BillingPaymentMethod firstMethod = paymentMethods.get(0);
                    if (firstMethod != null) {
                        methodId = firstMethod.getMethodId();
                    }
                }
                req.setPaymentMethod(paymentMethod.methodId(methodId));
                // The bill price is copied as-is from the product price returned by the coupon
                // lookup.
                req.setBillPrice(detail.getProductPrice());
                callback.invoke(true, req, 200, 0, "");
            } else {
                callback.invoke(false, null, 200, 0, "LabelType is NOT available");
            }
        } else {
            callback.invoke(false, null, 200, 0, "Unknown error");
        }
    }

    @Override
    public void onError(Object o) {
        try {
            Timber.e("checkCouponValid - onError, o = " + o, new Object[0]);

            if (o instanceof ApiException) {
                ApiException apiException = (ApiException) o;
                // A missing or non-JSON error body throws JSONException, which is handled below by
                // reporting the HTTP status to the callback.
                String responseBody = apiException.getResponseBody();
                JSONObject result = new JSONObject(responseBody != null ? responseBody : "");

                int errorCode = result.optInt("code");
                String errorMessage = result.optString("message");
                // The HTTP status comes from the exception, and the code and message come from the
                // body, defaulting to 0 and an empty string when absent.
                callback.invoke(false, null, apiException.getCode(), errorCode, errorMessage);
            } else if (o instanceof SocketTimeoutException) {
                // With no HTTP response available, 999 fills both the status and the error code.
                callback.invoke(false, null, 999, 999, "Timeout");
            } else {
                callback.invoke(false, null, 999, 999, "Unknown error");
            }
        } catch (JSONException e) {
            Timber.e(e, "checkCouponValid - onError - error body is not JSON");
            // JSONException can only arise in the ApiException branch, so the cast on o holds
            // here.
            callback.invoke(false, null, ((ApiException) o).getCode(), 0, "Unknown error");
        }
    }
}
