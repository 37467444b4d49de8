/*
 * Checks the already-subscribed path. Google Play billing is given one test monthly subscription
 * product, and a first fan buys it from the subscribe page. A second fan then signs in on the same
 * phone and taps the already-subscribed link. The test passes when the subscription ends up held
 * by the second account and no longer by the first. The helper signs in with a Facebook token,
 * opens the subscribe page from the main screen and returns the matching store user. The @After
 * hook clears the test products, which are static and would leak into other tests.
 */
package mobi.quarador.music.standard.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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
import mobi.quarador.music.standard.AppDriver;
import quarador.android.a826urvashirautela.R;

/** Job: a subscription bought on this phone is restored to the account the fan signs in with next. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RestoreTest {
    @After
    public void closeStore() {
        BillingClient.setTestProducts(null);
    }

    /** Signs in with a social token and opens the superfan page from the main screen. */
    private static Store.User openSuperfanAs(AppDriver driver, String token) throws Exception {
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken(token);
        driver.settle();
        driver.current.findViewById(R.id.superfan).performClick();
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(SubscribeActivity.class, driver.current.getClass());
        return driver.server().store.users.values().stream()
                .filter(user -> ("FACEBOOK:" + token).equals(user.socialKey)).findFirst().get();
    }

    @Test
    public void alreadySubscribedMovesThePlaySubscriptionToThisAccount() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        // The main activity is kept so that the second sign-in can start from it again.
        Activity main = driver.current;
        // A single SKU built from JSON with an id, type, price, currency and monthly period is all
        // that the billing client offers.
        BillingClient.setTestProducts(Collections.singletonList(new SkuDetails("{\"productId\":\"superfan_monthly\","
                + "\"type\":\"subs\",\"price\":\"$2.99\",\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1M\"}")));
        Store.User before = openSuperfanAs(driver, "fan-first-account");
        driver.current.findViewById(R.id.vBestValueBottom).performClick();
        driver.waitFor();
        assertTrue("bought on the first account", before.superFan());

        // Pointing the driver back at the main screen lets openSuperfanAs find the superfan button
        // there rather than on the subscribe page.
        driver.current = main;
        Store.User fan = openSuperfanAs(driver, "fan-new-account");
        driver.current.findViewById(R.id.tvAlreadySubscribe).performClick();
        driver.waitFor();

        assertTrue(fan.superFan());
        // before is the first account's record, read again after the restore, so it shows the hold
        // was taken away rather than shared.
        assertFalse("the first account no longer holds it", before.superFan());
    }
}
