/*
 * Holds the shared billing controller reference and the failure categories passed to
 * BillingListener.onError, and formats billing errors as display text. errorToString summarises an
 * API exception, billing response or gateway response in one string; setTestMode forwards to the
 * controller only when one is assigned.
 */
package app.boost;

import app.billing.iap.BillingController;

import io.swagger.client.ApiException;
import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class BillingUtils {

	/**
	 * IapManager reads this to register its listener and launch purchases; null means no
	 * controller, and each use checks for it.
	 */
	public static BillingController billingListener = null;
	public static String statusText;

	public enum BillingFailure {
		FAIL_SETUP,
		FAIL_GET_LIST,
		FAIL_CREATE_BILL,
		FAIL_PURCHASE,
		FAIL_VERIFY_BILL,
		FAIL_PAY_BILL,
		FAIL_SUBSCRIPTION_GET_LIST,
		FAIL_SUBSCRIPTION_CREATE_BILL
	}

	/**
	 * Output always starts with "Error: ", and any other error type yields just that prefix. An
	 * ApiException with code 400 and body {"code":12,"message":"x"} gives "Error: 400 - 12\nx\n"
	 * followed by the failure name.
	 */
	public static final String errorToString(Object error, BillingFailure failure) {
		StringBuilder errString = new StringBuilder("Error: ");
		if (error instanceof ApiException) {
			ApiException apiException = (ApiException) error;
			errString.append(apiException.getCode());
			String responseBody = apiException.getResponseBody();
			if (responseBody != null) {
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					int code = jsonObject.optInt("code");
					String msg = jsonObject.optString("message");
					errString.append(" - ").append(code).append("\n").append(msg).append("\n").append(failure);
				} catch (JSONException e) {
					return errString.toString();
				}
			}
		} else if (error instanceof BillingResponse) {
			BillingResponse billingResponseModel = (BillingResponse) error;
			errString.append("[").append(billingResponseModel.getCode()).append(
					": ").append(billingResponseModel.getMessage()).append("]");
		} else if (error instanceof BillingApiGatewayResponse) {
			BillingApiGatewayResponse billingApiGatewayResponseModel = (BillingApiGatewayResponse) error;
			errString.append("[").append(billingApiGatewayResponseModel.getMessage()).append("]");
		}

		return errString.toString();
	}

	public static final void setTestMode(boolean enable) {
		if (billingListener != null)
			billingListener.setEnabled(enable);
	}

}
