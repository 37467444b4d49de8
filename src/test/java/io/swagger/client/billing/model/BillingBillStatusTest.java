/*
 * Checks with Gson that a bill status is written as its quoted constant name and read back from
 * it, and that a name matching no constant reads as null instead of failing.
 */
package io.swagger.client.billing.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;

public class BillingBillStatusTest {
    private final Gson gson = new Gson();

    @Test
    public void billStatusTravelsAsItsValueAndUnknownReadsAsNull() {
        assertEquals("\"RENEW_PENDING\"", gson.toJson(BillingBillStatus.RENEW_PENDING));
        assertEquals(BillingBillStatus.CANCELLED, gson.fromJson("\"CANCELLED\"", BillingBillStatus.class));
        assertNull(gson.fromJson("\"REFUNDED\"", BillingBillStatus.class));
    }
}
