package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Comparator;
import java.util.List;

import backend.Store;
import mobi.quarador.music.api.LoginActivity;
import quarador.android.a826urvashirautela.R;

/** Job: a user logs in when the app asks and reads a post's comments. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentTest {
    private static final String PHONE = "+447911123456";

    @Test
    public void commentsOfTheNewestPostAreShown() throws Exception {
        AppDriver driver = new AppDriver();
        Store.Item post = openComments(driver);

        assertEquals(CommentActivity.class, driver.current.getClass());
        List<String> shown = driver.visibleText();
        Store.Item first = driver.server().store.comments.values().stream().filter(c -> c.postId == post.id).findFirst().get();
        String words = JsonParser.parseString(first.text).getAsJsonArray().get(0).getAsJsonObject().get("w").getAsString();
        assertTrue("comments screen shows " + shown, shown.stream().anyMatch(t -> t.contains(words)));
    }

    /** Launches the app, logs in by SMS code when the app asks, and taps the newest post's comments. */
    private static Store.Item openComments(AppDriver driver) throws Exception {
        driver.start(driver.launcherIntent());
        Activity main = driver.current;
        driver.waitFor();
        driver.current.findViewById(R.id.notzz_comment_layout_linear).performClick();
        driver.follow();
        assertEquals(LoginActivity.class, driver.current.getClass());
        driver.logIn(PHONE);
        driver.current = main;
        driver.waitFor();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the login left queued are behind the main screen now
        }
        main.findViewById(R.id.notzz_comment_layout_linear).performClick();
        driver.follow();
        assertEquals(CommentActivity.class, driver.current.getClass());
        return driver.server().store.posts.values().stream().max(Comparator.comparingLong(p -> p.createdAt)).get();
    }
}
