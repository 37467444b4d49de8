package app.billing.iap;

import l.b.a.a.o_2;
import l.b.a.a.r_2;

/**
 * Any result from this callback, success or failure, just triggers a reload of the product list.
 */
public final class BillingErrorListener implements r_2 {
    public final BillingManager owner;

    @Override
    public final void a(o_2 billingResult, String purchases) {
        this.owner.getUnionIapList();
    }

    public BillingErrorListener(BillingManager billingManager) {
        this.owner = billingManager;
    }
}
