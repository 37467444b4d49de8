/*
 * Signs a fan in with Facebook, has Aiko give three superstars on a fan post directly in the
 * server store, then opens the credit screen from the main header, switches to its redemptions tab
 * and checks the row names the giver and the count before opening the post it points to.
 */
package mobi.quarador.music.standard.mainView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.api.LoginType2;
import app.boost.LoginHelper;
import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.StarActivity;
import quarador.android.a826urvashirautela.R;

/** Job: a fan reads who gave them superstars in the credit screen's redemptions tab and opens the post they were given on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BoostFragmentTest {
    @Test
    public void redemptionsTabListsTheBoostsTheFanGot() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken("fan-gets-boosted");
        driver.settle();
        Store store = driver.server().store;
        Store.User fan = store.users.values().stream()
                .filter(user -> "FACEBOOK:fan-gets-boosted".equals(user.socialKey)).findFirst().get();
        Store.User aiko = store.users.values().stream().filter(user -> "Aiko".equals(user.displayName)).findFirst().get();
        // Any fan post serves; the last assertion reads the author from this same post, so which
        // one comes first does not matter.
        Store.Item fanPost = store.fanPosts.values().iterator().next();
        // The stars go in after sign-in, so the screens opened below load them from the server;
        // the 3 here is the count the row text must show.
        store.addStars(fanPost.id, aiko, fan.id, 3);

        driver.current.findViewById(R.id.header_layout_middle).performClick();
        // The click only records the next activity's intent on the shadow; starting it through the
        // driver makes the credit screen current.
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(StarActivity.class, driver.current.getClass());
        // the host's tab widget holds no indicator views under Robolectric: the tab is chosen as a tap chooses it
        ((TabHost) driver.current.findViewById(android.R.id.tabhost)).setCurrentTabByTag(driver.current.getString(R.string.credit_redemptions));
        driver.waitFor();

        assertTrue("redemptions tab shows " + driver.visibleText(), driver.visibleText().contains("Aiko gave you 3 superstars"));

        // the row opens the fan post the stars were given on
        driver.current.findViewById(R.id.item_row).performClick();
        driver.follow();
        assertEquals(DalbeViaSingleActivity.class, driver.current.getClass());
        assertTrue("fan post page shows " + driver.visibleText(), driver.visibleText().contains(store.users.get(fanPost.authorId).displayName));
    }
}
