/*
 * Receives the server's verdict on a Google Play purchase for a BillingManager. On either path the
 * purchase token is consumed and activeBillId is reset to 0 first. A BillingVerifyBillResponse
 * then reaches the listener as onPurchaseFinished with the server's testing flag, while errors and
 * other payloads are reported as FAIL_VERIFY_BILL.
 */
package app.billing.iap;

import app.boost.BillingUtils;
import app.boost.BillingListener;
import app.api.Callback2;

import io.swagger.client.billing.model.BillingApiGatewayResponse;
import io.swagger.client.billing.model.BillingResponse;
import io.swagger.client.billing.model.BillingVerifyBillResponse;
import io.swagger.client.billing.model.BillingVerifyBillResponseData;

import com.android.billingclient.api.Purchase;
import timber.log.Timber;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyBillCallback implements Callback2 {
    public final BillingManager owner;
    /**
     * The token is handed to consumeProduct, and the Purchase below goes back to the listener on
     * success.
     */
    public final String token;
    public final Purchase sku;

    public VerifyBillCallback(BillingManager billingManager, String str, Purchase purchase) {
        this.owner = billingManager;
        this.token = str;
        this.sku = purchase;
    }

    @Override
    public void onError(Object o) {
        BillingUtils.BillingFailure billingFailure = BillingUtils.BillingFailure.FAIL_VERIFY_BILL;
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        // Consumption happens before the error report, and regardless of it.
        this.owner.consumeProduct(this.token);
        this.owner.activeBillId = 0;
        String errorToString = BillingUtils.errorToString(o, billingFailure);
        BillingListener listener = this.owner.listener;
        if (listener != null) {
            listener.onError(billingFailure, errorToString);
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o == null) {
            Intrinsics.checkParameterIsNotNull(o, "o");
            throw null;
        }
        // The same consume and reset run before the payload is even inspected, so unexpected
        // payloads also consume the purchase.
        this.owner.consumeProduct(this.token);
        this.owner.activeBillId = 0;
        String str;
        if (o instanceof BillingVerifyBillResponse) {
            BillingVerifyBillResponseData data = ((BillingVerifyBillResponse) o).getData();
            BillingListener listener = this.owner.listener;
            if (listener != null) {
                Intrinsics.checkExpressionValueIsNotNull(data, "data");
                // The testing flag is checked only when a listener exists; if the flag is null,
                // the check throws before onPurchaseFinished is called.
                Boolean testing = data.getTesting();
                Intrinsics.checkExpressionValueIsNotNull(testing, "data.testing");
                listener.onPurchaseFinished(testing.booleanValue(), this.sku);
                return;
            }
            return;
        }
        // Example: a BillingResponse with code 400 and message "bad token" becomes "[400: bad
        // token]", which is logged and sent as the error text.
        if (o instanceof BillingResponse) {
            StringBuilder append = new StringBuilder().append("[");
            append = append.append(((BillingResponse) o).getCode()).append(": ").append(((BillingResponse) o).getMessage());
            str = append.append("]").toString();
        } else if (o instanceof BillingApiGatewayResponse) {
            str = "[" + ((BillingApiGatewayResponse) o).getMessage() + "]";
        } else {
            str = "Billing_verifyBillById fail";
        }
        Timber.w(str, new Object[0]);
        BillingListener listener2 = this.owner.listener;
        if (listener2 != null) {
            // Error reporting here uses FAIL_VERIFY_BILL, the same kind as onError.
            listener2.onError(BillingUtils.BillingFailure.FAIL_VERIFY_BILL, str);
        }
    }
}
