/*
 * Signs a fan in, offers a single Play Billing test product, buys it from the credit screen
 * reached through the main screen's header, and checks the result in the server's store and on
 * screen. startSignedIn returns the store's own user record, so later reads of its fields see what
 * the purchase changed. The test product list is set through a static call on BillingClient, and
 * the @After hook clears it so that no later test sees it.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;

import app.api.LoginType2;
import app.boost.LoginHelper;
import backend.Store;
import quarador.android.a826urvashirautela.R;

/** Job: buy stars through Play Billing from the credit screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StarsTest {
    @After
    public void closeStore() {
        // Without this, the products set by a test would still be offered to the next test run in
        // the same process.
        BillingClient.setTestProducts(null);
    }

    /** Opens the app from its launcher and signs in with a social token through the app's login helper. */
    static Store.User startSignedIn(AppDriver driver, String token) throws Exception {
        driver.start(driver.launcherIntent());
        // The sign-in goes through the app's own login helper, so the token reaches the server the
        // same way a real login would.
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken(token);
        driver.settle();
        // The store keys social users by the token with the login type's prefix. get() throws if
        // the sign-in created no such user, which fails the test at this point.
        return driver.server().store.users.values().stream()
                .filter(user -> ("FACEBOOK:" + token).equals(user.socialKey)).findFirst().get();
    }

    @Test
    public void paidPlayPurchaseAddsTheCredits() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = startSignedIn(driver, "fan-buys-stars");
        // Only one product is offered, so the list item at position 0 clicked below can only be
        // this one.
        BillingClient.setTestProducts(Collections.singletonList(new SkuDetails(
                "{\"productId\":\"credit_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}")));

        driver.current.findViewById(R.id.header_layout_middle).performClick();
        // Robolectric only records the intent the header click started, so the driver starts it
        // explicitly.
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(StarActivity.class, driver.current.getClass());
        ListView list = driver.current.findViewById(R.id.purchase_main_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.settle();

        // Expecting exactly 100 requires the new fan to start with no credit and the purchase to
        // be counted once.
        assertEquals(100, fan.credit);
        assertTrue(driver.server().store.bills.values().stream().anyMatch(bill -> bill.userId == fan.id));
        assertTrue("credit screen shows " + driver.visibleText(), driver.visibleText().contains("100"));
    }
}
