package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;

import backend.Store;
import quarador.android.a826urvashirautela.R;

/** Job: the feed tutorial walks a fan through commenting on a post, then shows the comments. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TutorialTest {
    @Test
    public void tutorialCommentReachesTheServerAndIsShown() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-takes-tutorial");
        // The debug tool's deep link page starts the tutorial once unlocked.
        DeepLinkTesterActivity tool = (DeepLinkTesterActivity) driver.start(new Intent(driver.app, DeepLinkTesterActivity.class));
        tool.passwordEdit.setText("8086");
        button(tool.scrollView, "Unlock").performClick();
        // Frames are drawn only as time passes: the tutorial's hint bounces for as long as it is shown.
        ShadowChoreographer.setPaused(true);
        button(tool.scrollView, "Start tutorial").performClick();
        driver.follow();
        assertEquals(TutorialActivity.class, driver.current.getClass());
        TutorialActivity tutorial = (TutorialActivity) driver.current;

        tutorial.findViewById(R.id.caption).performClick();
        tutorial.editText.setText("My first comment");
        tutorial.sendButton.performClick();
        driver.waitFor();
        driver.follow();
        driver.waitFor();

        assertEquals(TutorialCommentActivity.class, driver.current.getClass());
        assertTrue(tutorial.isFinishing());
        assertEquals(Integer.valueOf(1), fan.preferences.get("FEED_TUTORIAL_COUNT"));
        assertTrue(driver.server().store.comments.values().stream()
                .anyMatch(c -> c.postId == tutorial.postId && c.authorId == fan.id && c.text.contains("My first comment")));
        List<String> shown = driver.visibleText();
        assertTrue("comments show " + shown, shown.stream().anyMatch(text -> text.contains("My first comment")));
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
