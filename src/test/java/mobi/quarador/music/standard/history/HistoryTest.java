/*
 * Drives the app end to end against the in-process server: a Facebook sign-in creates the fan, the
 * test writes a renewing card bill for that fan straight into the server store, then walks
 * settings, history, the subscription page, its popup menu and two dialogs to cancel it. Success
 * is read back from the same stored bill object and from the analytics log, so the cancellation
 * and the picked reason must both reach their destinations.
 */
package mobi.quarador.music.standard.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.math.BigDecimal;
import java.util.stream.Stream;

import app.api.LoginType2;
import app.boost.LoginHelper;
import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.SettingsActivity;
import quarador.android.a826urvashirautela.R;

/** Job: a subscriber reads the billing history in the settings and cancels the renewal. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HistoryTest {
    /**
     * One day in milliseconds, 86,400,000; the long literal keeps the arithmetic in long, so 30 *
     * DAY is 2,592,000,000 without int overflow.
     */
    private static final long DAY = 24 * 3600_000L;

    @Test
    public void subscriberCancelsTheRenewalFromTheHistory() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken("fan-leaves");
        driver.settle();
        // The sign-in above made this user; its social key joins the provider with the token
        // passed, and get() throws if the settle left no such user.
        Store.User fan = driver.server().store.users.values().stream()
                .filter(user -> "FACEBOOK:fan-leaves".equals(user.socialKey)).findFirst().get();
        // The bill is stored after sign-in but before settings open, so the history the screen
        // loads already lists it.
        Store.Bill bill = monthlyCardSubscription(driver.server().store, fan);

        driver.start(new Intent(driver.app, SettingsActivity.class));
        driver.current.findViewById(R.id.rlHistory).performClick();
        driver.follow();
        assertEquals(HistoryActivity.class, driver.current.getClass());
        assertTrue("history shows " + driver.visibleText(), driver.visibleText().contains("Superfan subscription"));
        driver.current.findViewById(R.id.rlItem).performClick();
        driver.settle();
        assertTrue("subscription page shows " + driver.visibleText(), driver.visibleText().contains("Active"));

        driver.current.findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The cancel entry is chosen by calling the popup's item listener with that item, the same
        // path a tap on the entry takes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.itemCancelSubscription));
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        // The reason box is found by its label, not its position, so the order of the four reasons
        // does not matter; get() fails if no box carries that label.
        Stream.of(R.id.cbReason1, R.id.cbReason2, R.id.cbReason3, R.id.cbReason4).map(id -> (CheckBox) reasons.findViewById(id))
                .filter(box -> box.getText().toString().equals("Not enough content")).findFirst().get().performClick();
        reasons.findViewById(R.id.tvPositiveButton).performClick();
        driver.settle();
        // A second dialog, the latest after the settle, asks again; its positive button confirms
        // the cancellation.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.waitFor();

        // bill is the very object the server store holds, so the status the server writes is seen
        // here without a fetch.
        assertEquals("CANCELLED", bill.paymentStatus);
        assertTrue("the reason picked is recorded", ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log ->
                log.msg.startsWith("SubsOrderCancelDialogTap") && log.msg.contains("cancelSubs") && log.msg.contains("reason=[Not enough content]")));
        assertFalse("no renewal left to cancel", driver.current.findViewById(R.id.ivMenu).isShown());
    }

    /** A month of superfan bought by card before, renewing. */
    private static Store.Bill monthlyCardSubscription(Store store, Store.User fan) {
        Store.Bill bill = new Store.Bill();
        // Ids follow the count of stored bills: with two bills present this one gets id 3 and is
        // stored under that key.
        bill.id = store.bills.size() + 1;
        bill.userId = fan.id;
        bill.productId = 201;
        bill.methodId = 2;
        bill.price = new BigDecimal("2.99");
        bill.currency = "USD";
        bill.status = "ACTIVE";
        bill.paymentStatus = "CANCELABLE";
        bill.cardBrand = "visa";
        bill.cardLast4 = "4242";
        // Created a day ago and ending thirty days later, the bill is still running now.
        bill.createdAt = System.currentTimeMillis() - DAY;
        bill.startAt = bill.createdAt;
        bill.endAt = bill.createdAt + 30 * DAY;
        // The user's subscription end matches the bill's, so user and bill agree.
        fan.subscriptionEnd = bill.endAt;
        store.bills.put(bill.id, bill);
        return bill;
    }
}
