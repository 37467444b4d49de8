/*
 * Opens the subscribe page as a signed-in fan while no billing test products are set. It checks
 * that neither plan view is shown, and that the backend holds no superfan status and no active
 * bill for that fan.
 */
package mobi.quarador.music.standard.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.api.LoginType2;
import app.boost.LoginHelper;
import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import quarador.android.a826urvashirautela.R;

/** Job: subscribe as a superfan; with no paying store the fan stays a non-subscriber. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubscribeTest {
    @Test
    public void withoutAPaidStoreTheFanStaysANonSubscriber() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken("fan-wants-superfan");
        driver.settle();
        Store.User fan = driver.server().store.users.values().stream()
                .filter(user -> "FACEBOOK:fan-wants-superfan".equals(user.socialKey)).findFirst().get();

        driver.current.findViewById(R.id.superfan).performClick();
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(SubscribeActivity.class, driver.current.getClass());
        // isShown is false when the view or any of its parents is hidden, so the check holds
        // whichever level hides the plan.
        assertFalse("no plan is offered", driver.current.findViewById(R.id.vSubs1).isShown());
        assertFalse(driver.current.findViewById(R.id.vBestValueBottom).isShown());

        // The store record is read after the page was opened, so this also shows that merely
        // opening the page grants nothing.
        assertFalse(fan.superFan());
        assertFalse(driver.server().store.bills.values().stream()
                .anyMatch(bill -> bill.userId == fan.id && "ACTIVE".equals(bill.status)));
    }
}
