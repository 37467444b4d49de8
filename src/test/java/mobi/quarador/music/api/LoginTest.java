/*
 * Follows one user path through AppDriver: launch, tap like on the main screen, land on
 * LoginActivity, then back out of Google and Facebook sign-in in turn. The Google request is
 * started for real, and its finishing result is handed back to the login screen by hand, since
 * Robolectric does not pass results between activities. After each backing out, the test settles
 * the looper and checks that the other button is clickable again, that the login screen stays open
 * and that UserPrefs still reports no login.
 */
package mobi.quarador.music.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.boost.UserPrefs;
import mobi.quarador.music.standard.AppDriver;
import quarador.android.a826urvashirautela.R;

/** Job: a like asks for login; the screen offers the remote login types, and backing out of Google or Facebook leaves the fan logged out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {
    @Test
    public void likeAsksForLoginAndCancelledSignInsLeaveTheFanLoggedOut() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        driver.waitFor();
        driver.current.findViewById(R.id.notzz_like_layout).performClick();
        driver.follow();
        assertEquals(LoginActivity.class, driver.current.getClass());
        LoginActivity login = (LoginActivity) driver.current;
        List<String> shown = driver.visibleText();
        // Each label is read through the login screen's own resources, so the check follows the
        // string resources and not fixed text.
        for (int text : new int[] {R.string.LoginFb, R.string.LoginGoogle, R.string.LoginPhone}) {
            assertTrue("login offers " + shown, shown.contains(login.getString(text)));
        }

        login.googleButton.performClick();
        // The tap queues a launch for result; taking it here consumes it, so later reads of the
        // queue no longer see it.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        Activity google = driver.start(request.intent);
        assertTrue(google.isFinishing());
        shadowOf(login).receiveResult(request.intent, shadowOf(google).getResultCode(), shadowOf(google).getResultIntent());
        // driver.start made the Google screen current; pointing current back at the login screen
        // makes settle and later lookups act on it.
        driver.current = login;
        driver.settle();
        assertTrue("buttons usable again", login.facebookButton.isClickable());

        login.facebookButton.performClick();
        driver.settle();
        assertTrue("buttons usable again", login.googleButton.isClickable());
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLoggedIn());
    }
}
