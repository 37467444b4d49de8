/*
 * Exercises Stripe payments in a build switched to Stripe by writing into the shared
 * BuildConfig.PAYMENT_METHOD array, with Stripe payments turned on after sign-in. One test buys
 * the first credit package through the star page and pays with a newly added card. It then checks
 * the fan's credit and an active bill with that card's last four digits. The other test adds two
 * cards on the cards page, finds them on a later payment page and removes one. The @After hook
 * puts the array entry back and turns payments off, because both are static state that other tests
 * in the same process would see.
 */
package mobi.quarador.music.standard.stripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.stripe.android.Stripe;
import com.stripe.android.view.CardMultilineWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import app.api.LoginType2;
import app.boost.LoginHelper;
import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.StarActivity;
import quarador.android.a826urvashirautela.BuildConfig;
import quarador.android.a826urvashirautela.R;

/** Jobs: in a build that sells through Stripe, pay for credits by card; manage the saved cards. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StripeTest {
    /**
     * Captured per instance before any test writes the array, so restore can put back whatever the
     * build held.
     */
    private final String build = BuildConfig.PAYMENT_METHOD[0];

    @After
    public void restore() {
        BuildConfig.PAYMENT_METHOD[0] = build;
        // Payments are switched off whether or not the test turned them on.
        Stripe.setPaymentsEnabled(false);
    }

    /** A Stripe build of the app, started from its launcher with a fan signed in. */
    static Store.User startStripeBuild(AppDriver driver, String token) throws Exception {
        driver.start(driver.launcherIntent());
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken(token);
        driver.settle();
        // The fan is looked up by the social key the backend builds from FACEBOOK: and the token.
        return driver.server().store.users.values().stream()
                .filter(user -> ("FACEBOOK:" + token).equals(user.socialKey)).findFirst().get();
    }

    /** Types a card into the add-card page shown and saves it. */
    static void addCard(AppDriver driver, String number) throws Exception {
        CardMultilineWidget card = driver.current.findViewById(R.id.cardMultilineWidget);
        card.cardNumberEditText.setText(number);
        // The expiry and CVC are fixed, and only the number differs between calls.
        card.expiryDateEditText.setText("12/40");
        card.cvcEditText.setText("123");
        driver.current.findViewById(R.id.tvSave).performClick();
        // Waiting lets the card save finish before the caller goes on.
        driver.waitFor();
    }

    @Test
    public void cardPaymentAddsTheCredits() throws Exception {
        BuildConfig.PAYMENT_METHOD[0] = "Stripe";
        AppDriver driver = new AppDriver();
        Store.User fan = startStripeBuild(driver, "fan-pays-by-card");
        // PAYMENT_METHOD already says Stripe before the driver is made, while payments are enabled
        // only after startup and sign-in.
        Stripe.setPaymentsEnabled(true);

        driver.current.findViewById(R.id.header_layout_middle).performClick();
        // The header click only requests the next activity; the driver starts it itself.
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(StarActivity.class, driver.current.getClass());
        ListView list = driver.current.findViewById(R.id.purchase_main_list);
        // The first row of the purchase list is the package bought, and the check below expects
        // 100 credits after it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.follow();
        assertEquals(StripeActivity.class, driver.current.getClass());
        // Paying with no saved card first leads to the add-card page, so a second tap on pay is
        // needed once the card is saved.
        driver.current.findViewById(R.id.tvPay).performClick();
        driver.settle();
        addCard(driver, "4242 4242 4242 4242");
        driver.current.findViewById(R.id.tvPay).performClick();
        driver.waitFor();

        // fan is the store's own record, so its credit shows the purchase without another lookup.
        assertEquals(100, fan.credit);
        assertTrue(driver.server().store.bills.values().stream()
                .anyMatch(bill -> bill.userId == fan.id && "ACTIVE".equals(bill.status) && "4242".equals(bill.cardLast4)));
    }

    @Test
    public void savedCardIsListedAndRemoved() throws Exception {
        BuildConfig.PAYMENT_METHOD[0] = "Stripe";
        AppDriver driver = new AppDriver();
        startStripeBuild(driver, "fan-keeps-cards");
        Stripe.setPaymentsEnabled(true);
        // the credit screen sets up the Stripe session; the settings' card entry opens the cards page
        driver.current.findViewById(R.id.header_layout_middle).performClick();
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        // The page extra 6 opens the cards page, as the check on its heading shows.
        driver.start(new Intent(driver.app, StripeActivity.class).putExtra("page", 6));
        assertTrue("cards page shows " + driver.visibleText(), driver.visibleText().contains("Payment methods"));

        // Two cards of different brands are added, each through the add button and then the
        // add-card form.
        for (String number : new String[] {"5555 5555 5555 4444", "4242 4242 4242 4242"}) {
            driver.current.findViewById(R.id.tvAddPaymentMethod).performClick();
            driver.settle();
            addCard(driver, number);
        }
        // The 5555…4444 card is expected under the mastercard string, followed by its last four
        // digits behind a mask.
        String card = driver.current.getString(R.string.mastercard) + " **** 4444";
        assertTrue("cards page shows " + driver.visibleText(), driver.visibleText().contains(card));

        // the next purchase starts a new Stripe session for the same customer
        driver.start(new Intent(driver.app, StarActivity.class));
        ListView list = driver.current.findViewById(R.id.purchase_main_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        driver.follow();
        assertTrue("payment page shows " + driver.visibleText(),
                driver.visibleText().containsAll(Arrays.asList(" **** 4444", " **** 4242")));
        driver.start(new Intent(driver.app, StripeActivity.class).putExtra("page", 6));

        // findViewById returns the first remove icon in the list, which the check below expects to
        // belong to the 4444 card.
        driver.current.findViewById(R.id.ivRemoveCard).performClick();
        // The removal only goes through once the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.waitFor();
        assertFalse("cards page shows " + driver.visibleText(), driver.visibleText().contains(card));
    }
}
