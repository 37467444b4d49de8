package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Comparator;
import java.util.List;

/** Job: start the app from its launcher icon and browse the artist's feed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Test
    public void launcherOpensMainScreenWithTheArtistsPosts() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());

        assertEquals(MainActivity.class, driver.current.getClass());
        String newest = driver.server().store.posts.values().stream()
                .max(Comparator.comparingLong(post -> post.createdAt)).get().text;
        List<String> shown = driver.visibleText();
        assertTrue("main screen shows " + shown, shown.contains(newest));
    }
}
