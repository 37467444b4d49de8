/*
 * Declares what a billing controller offers: fetching products into a callback, buying items or
 * subscriptions, enabling, readiness signalling, listener wiring and teardown.
 */
package app.billing.iap;

import app.model.PurchaseBean;
import app.boost.BillingListener;
import app.api.Callback2;

public interface BillingController {
    void destroy();

    void fetchBillingList(int i, int i2, Callback2 callback2);

    void purchaseItem(PurchaseBean purchaseBean);

    void purchaseSubscription(PurchaseBean purchaseBean);

    void setEnabled(boolean z);

    void setListener(BillingListener billingListener);

    void signalReady(Callback2 callback2);
}
