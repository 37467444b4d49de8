/*
 * Reacts to any consume response by having the owning BillingManager refresh its list through
 * getUnionIapList.
 */
package app.billing.iap;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public final class BillingErrorListener implements ConsumeResponseListener {
    public final BillingManager owner;

    /**
     * The result code and the token are both ignored, so a failed consume triggers the same
     * refresh.
     */
    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchases) {
        this.owner.getUnionIapList();
    }

    public BillingErrorListener(BillingManager billingManager) {
        this.owner = billingManager;
    }
}
