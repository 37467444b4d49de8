package mobi.quarador.music.standard.redemption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.api.LoginType2;
import app.boost.LoginHelper;
import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.application.SysApplication;
import quarador.android.a826urvashirautela.R;

/** Job: a fan redeems a gift code and gives the address the gift is shipped to, or skips it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RedemptionTest {
    private void type(AppDriver driver, int id, String text) {
        ((EditText) driver.current.findViewById(id)).setText(text);
    }

    /** Picks the first area the spinner offers after its empty first entry. */
    private void pick(AppDriver driver, int id) throws Exception {
        ((Spinner) driver.current.findViewById(id)).setSelection(1);
        // Waiting lets whatever the selection sets off finish before the next spinner is picked,
        // since the test picks them in order from province down to sub-district.
        driver.waitFor();
    }

    /** Types a code into the code page, confirms it and tells whether the inline error shows. */
    private boolean codeRefused(AppDriver driver, String code) throws Exception {
        type(driver, R.id.etRedeemCode, code);
        driver.current.findViewById(R.id.tvConfirm).performClick();
        driver.waitFor();
        // True only when the text of that string resource is among the visible text, so a code
        // turned down in any other way reads as not refused.
        return driver.visibleText().contains(driver.current.getString(R.string.RedeemErrorInvalidCode));
    }

    @Test
    public void giftCodeIsRedeemedWithTheDeliveryAddress() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken("fan-redeems");
        driver.settle();
        Store store = driver.server().store;
        // The fan is found by the social key the backend built from the Facebook token, so later
        // bill lookups can match on the fan's id.
        Store.User fan = store.users.values().stream()
                .filter(user -> "FACEBOOK:fan-redeems".equals(user.socialKey)).findFirst().get();

        // setPackage keeps the view intent resolving to this app's own redeem handler.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/redeem/"))
                .setPackage(driver.app.getPackageName()));
        assertEquals(RedemptionActivity.class, driver.current.getClass());
        assertTrue("a wrong code is refused", codeRefused(driver, "NOSUCHCODE"));
        // The valid code is tried on the same page right after a refusal, so the page must still
        // accept input once the error has shown.
        assertFalse("the gift code is taken", codeRefused(driver, "TOURTEE2024"));
        type(driver, R.id.etName, "Asha Rao");
        type(driver, R.id.etEmail, "asha@example.com");
        type(driver, R.id.etPhone, "+919800000000");
        pick(driver, R.id.spProvince);
        pick(driver, R.id.spCity);
        pick(driver, R.id.spDistrict);
        pick(driver, R.id.spSubDistrict);
        type(driver, R.id.etAddress, "12 Hill Road");
        driver.current.findViewById(R.id.tvConfirm).performClick();
        // After this first confirm the review page shows the entered details, which must be
        // confirmed a second time.
        driver.settle();
        assertTrue("review shows " + driver.visibleText(), driver.visibleText().contains("Asha Rao"));
        driver.current.findViewById(R.id.tvConfirm).performClick();
        driver.waitFor();

        Store.Bill bill = store.bills.values().stream().filter(b -> b.userId == fan.id).findFirst().get();
        assertEquals("ACTIVE", bill.status);
        assertEquals(bill.id, store.coupons.get("TOURTEE2024").redeemedBy);
        assertEquals("12 Hill Road", bill.shipping.get("address"));
        // The postal code is never typed into the form, so this checks a value that the flow
        // filled in by itself.
        assertEquals("400069", bill.shipping.get("postalCode"));

        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/redeem/"))
                .setPackage(driver.app.getPackageName()));
        // Opening the link again with the same code shows that a redeemed code is refused.
        assertTrue("a used code is refused", codeRefused(driver, "TOURTEE2024"));
    }

    @Test
    public void giftCodeIsRedeemedWithTheDeliverySkipped() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken("fan-skips");
        driver.settle();
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/redeem/"))
                .setPackage(driver.app.getPackageName()));
        assertFalse("the gift code is taken", codeRefused(driver, "TOURTEE2024"));
        // Confirming with every delivery field left empty brings up the dialog whose positive
        // button is taken as skipping delivery.
        driver.current.findViewById(R.id.tvConfirm).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.waitFor();

        assertEquals("Success!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        Store store = driver.server().store;
        // The bill is reached through the coupon's redeemedBy, which holds a bill id.
        Store.Bill bill = store.bills.get(store.coupons.get("TOURTEE2024").redeemedBy);
        assertEquals("ACTIVE", bill.status);
        // Shipping values may be null or empty, and either counts as no delivery.
        assertTrue("the bill has no delivery", bill.shipping.values().stream().allMatch(value -> value == null || "".equals(value)));
    }
}
