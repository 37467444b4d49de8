package app.billing.iap;

import l.b.a.a.o_2;
import l.b.a.a.r_2;

/**
 * A stateless shared callback that only logs consume results. Errors are not retried.
 */
public final class ConsumeResultLogger implements r_2 {
    public static final ConsumeResultLogger INSTANCE = new ConsumeResultLogger();

    @Override // l.b.a.a.r_2
    public final void a(o_2 billingResult, String purchaseToken) {
        w.a.a.d.a("consumeProduct - token: " + purchaseToken + ", responseCode: " + billingResult.a, new Object[0]);
    }
}
