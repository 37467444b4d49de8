/*
 * Two launcher checks. In the first, a guest launch lands on MainActivity showing the text of the
 * store's newest post, and no login screen, started activity or toast follows. In the second, a
 * redeem link arriving while the app runs puts the login screen over the existing main screen
 * without building a second MainActivity.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Comparator;
import java.util.List;

import mobi.quarador.music.api.LoginActivity;

/** Job: start the app from its launcher icon and browse the artist's feed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Test
    public void launcherOpensMainScreenWithTheArtistsPosts() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());

        assertEquals(MainActivity.class, driver.current.getClass());
        // The newest post is chosen by its createdAt. get() throws if the store holds no posts.
        String newest = driver.server().store.posts.values().stream()
                .max(Comparator.comparingLong(post -> post.createdAt)).get().text;
        List<String> shown = driver.visibleText();
        assertTrue("main screen shows " + shown, shown.contains(newest));
        // A guest is neither sent to the login screen nor told to log in.
        assertTrue(driver.screens.stream().noneMatch(screen -> screen.get() instanceof LoginActivity));
        // Reading the shadow's queue consumes it. Null means the application context has nothing
        // queued to start.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void linkWhileRunningOpensOverTheSameMainScreen() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://a826urvashirautela/redeem")).setPackage(driver.app.getPackageName()));

        // The redeem screen the link opens asks a guest to log in.
        assertEquals(LoginActivity.class, driver.current.getClass());
        // driver.screens holds every screen the driver has opened, so a second MainActivity
        // created for the link would make this count 2.
        assertEquals(1, driver.screens.stream().filter(screen -> screen.get() instanceof MainActivity).count());
    }
}
