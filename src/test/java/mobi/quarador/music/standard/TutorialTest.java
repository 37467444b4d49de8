/*
 * Signs a fan in for the first time before launch, so that the launch opens TutorialActivity, and
 * gives the fan 100 credits. It then comments on the tutorial's post and checks the server, the
 * fan's FEED_TUTORIAL_COUNT preference and the comment screen. Next it boosts the first fan row
 * that offers a boost and confirms it, checks that credit was spent, and dismisses the end dialog
 * to reach MainActivity. A second launch then shows that the tutorial does not come back. The
 * store's user record is read live throughout, so its fields reflect the server's changes.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.api.LoginType2;
import app.boost.LoginHelper;
import app.model.Comment;
import backend.Store;
import quarador.android.a826urvashirautela.R;

/** Job: the feed tutorial walks a fan through commenting on a post and boosting a fan, then ends. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TutorialTest {
    @Test
    public void tutorialCommentReachesTheServerAndIsShown() throws Exception {
        AppDriver driver = new AppDriver();
        // A fan signed in for the first time in an earlier run; this launch opens the tutorial.
        new LoginHelper(LoginType2.TYPE_FB).requestAccessToken("fan-takes-tutorial");
        driver.settle();
        Store.User fan = driver.server().store.users.values().stream()
                .filter(user -> "FACEBOOK:fan-takes-tutorial".equals(user.socialKey)).findFirst().get();
        // With credit set on the store's record, the boost later in the test can be paid for, and
        // the strict decrease checked below can show.
        fan.credit = 100;
        // Frames are drawn only as time passes: the tutorial's hint bounces for as long as it is shown.
        ShadowChoreographer.setPaused(true);
        driver.start(driver.launcherIntent());
        driver.waitFor();
        driver.follow();
        assertEquals(TutorialActivity.class, driver.current.getClass());
        // The reference is kept because driver.current moves on to the comment screen, while
        // isFinishing and postId are still read from the tutorial.
        TutorialActivity tutorial = (TutorialActivity) driver.current;

        tutorial.findViewById(R.id.caption).performClick();
        tutorial.editText.setText("My first comment");
        tutorial.sendButton.performClick();
        driver.waitFor();
        driver.follow();
        driver.waitFor();

        assertEquals(TutorialCommentActivity.class, driver.current.getClass());
        assertTrue(tutorial.isFinishing());
        // One comment in the tutorial raises the count stored in the server-side preferences to
        // exactly 1.
        assertEquals(Integer.valueOf(1), fan.preferences.get("FEED_TUTORIAL_COUNT"));
        // The comment must be stored under the tutorial's post and the fan's id, not merely
        // contain the text.
        assertTrue(driver.server().store.comments.values().stream()
                .anyMatch(c -> c.postId == tutorial.postId && c.authorId == fan.id && c.text.contains("My first comment")));
        List<String> shown = driver.visibleText();
        assertTrue("comments show " + shown, shown.stream().anyMatch(text -> text.contains("My first comment")));
        List<Comment> fans = ((TutorialCommentActivity) driver.current).postBean.getSuperStarList();
        // Comparing the list size with its number of distinct user ids catches a fan listed twice.
        // For example, ids 5, 5 and 7 give 3 against 2 and fail.
        assertEquals("each top fan once: " + fans, fans.size(), fans.stream().mapToLong(star -> star.userId).distinct().count());
        // A boost with the fan's credits, confirmed, leads to the tutorial's end and on to the main screen.
        assertTrue("boost offered in " + shown, shown.contains(driver.current.getString(R.string.TutorialBoostText)));
        long credit = fan.credit;
        RecyclerView rows = ((TutorialCommentActivity) driver.current).recyclerView;
        // Only the first row whose boost button is actually shown is clicked, and the loop stops
        // there.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View boost = rows.getChildAt(i).findViewById(R.id.vMaxButton);
            if (boost != null && boost.isShown()) {
                boost.performClick();
                break;
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        driver.waitFor();
        // The credit is read before the click, so a boost that costs nothing would fail this
        // check.
        assertTrue("the boost is paid for", fan.credit < credit);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals(driver.current.getString(R.string.TutorialEndText), ((TextView) end.findViewById(R.id.tvMessage)).getText().toString());
        end.findViewById(R.id.tvOk).performClick();
        driver.follow();
        assertEquals(MainActivity.class, driver.current.getClass());
        // Once it is done, a launch goes on to the main screen.
        driver.start(driver.launcherIntent());
        driver.waitFor();
        driver.follow();
        assertEquals(MainActivity.class, driver.current.getClass());
    }
}
