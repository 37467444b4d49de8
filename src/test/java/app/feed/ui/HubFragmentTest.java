/*
 * Runs the whole app under Robolectric through AppDriver against an in-process server store. The
 * app is launched twice, and on the second launch the hub tab is opened. The test checks that the
 * newest fan post's text appears, then taps the Twitter button and checks that the hub's web view
 * loaded exactly the Twitter link the server holds.
 */
package app.feed.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Comparator;
import java.util.List;

import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.DalbeViaTest;
import mobi.quarador.music.standard.MainActivity;
import quarador.android.a826urvashirautela.R;

/** Job: the hub page shows the fan feed, and its link buttons open the artist's social pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HubFragmentTest {
    @Test
    public void hubShowsTheFanFeedThenASocialPage() throws Exception {
        AppDriver driver = new AppDriver();
        // the first launch keeps the server's links, which the hub shows from the next launch on
        driver.start(driver.launcherIntent()).finish();
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());

        DalbeViaTest.tapTab(main, MainActivity.dalbeViaPage);
        // Pending work finishes before the visible text is read.
        driver.settle();
        // The newest fan post by createdAt; get fails the test if the store holds no fan posts.
        Store.Item newest = driver.server().store.fanPosts.values().stream()
                .max(Comparator.comparingLong(post -> post.createdAt)).get();
        // The post's text is a JSON array, and the expected string is the "w" field of its first
        // object. A shown line only has to end with it, so a prefix before the post text is
        // allowed.
        String article = JsonParser.parseString(newest.text).getAsJsonArray().get(0).getAsJsonObject().get("w").getAsString();
        List<String> shown = driver.visibleText();
        assertTrue("hub shows " + shown, shown.stream().anyMatch(text -> text.endsWith(article)));

        main.findViewById(R.id.btnTwitter).performClick();
        driver.settle();

        // The hub fragment is looked up in MainActivity's fragment list by its page index.
        HubFragment hub = (HubFragment) MainActivity.fragments.get(MainActivity.dalbeViaPage);
        assertTrue(hub.webFragment.isVisible());
        // Ties three values together: the URL the web view last loaded, the link the hub holds,
        // and the server's "twitter_link".
        assertEquals(hub.socialLinks.id, shadowOf(hub.webFragment.webView).getLastLoadedUrl());
        assertEquals(driver.server().store.socialLinks.get("twitter").get("twitter_link"), hub.socialLinks.id);
    }
}
