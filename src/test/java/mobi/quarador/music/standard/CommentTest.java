package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Comparator;
import java.util.List;

import backend.Store;
import mobi.quarador.music.api.LoginActivity;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;
import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;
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
        waitFor(driver);
        driver.current.findViewById(R.id.notzz_comment_layout_linear).performClick();
        follow(driver);
        assertEquals(LoginActivity.class, driver.current.getClass());
        logIn(driver);
        driver.current = main;
        waitFor(driver);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the login left queued are behind the main screen now
        }
        main.findViewById(R.id.notzz_comment_layout_linear).performClick();
        follow(driver);
        assertEquals(CommentActivity.class, driver.current.getClass());
        return driver.server().store.posts.values().stream().max(Comparator.comparingLong(p -> p.createdAt)).get();
    }

    /** The phone login of the login screen: the number, then the code the SMS carries. */
    private static void logIn(AppDriver driver) throws Exception {
        Activity login = driver.current;
        login.findViewById(R.id.btLogin2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        while (!request.intent.getComponent().getClassName().equals(PhoneLoginActivity.class.getName())) {
            request = shadowOf(login).getNextStartedActivityForResult();
        }
        driver.start(request.intent);
        Activity phone = driver.current;
        assertEquals(PhoneLoginActivity.class, phone.getClass());
        ((EditText) phone.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        phone.findViewById(R.id.tvNext).performClick();
        waitFor(driver);
        PhoneLoginConfirmationCodeFragment codePage = (PhoneLoginConfirmationCodeFragment) ((PhoneLoginActivity) phone)
                .getSupportFragmentManager().findFragmentById(R.id.flPhoneLogin);
        String code = driver.server().store.pinCodes.get(PHONE);
        EditText[] boxes = {codePage.etConfirmationCode1, codePage.etConfirmationCode2, codePage.etConfirmationCode3,
                codePage.etConfirmationCode4, codePage.etConfirmationCode5, codePage.etConfirmationCode6};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        waitFor(driver);
        assertTrue(phone.isFinishing());
        shadowOf(login).receiveResult(request.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        follow(driver);
        assertEquals("a new user picks a name", EnterUserNameActivtiy.class, driver.current.getClass());
        ((EditText) driver.current.findViewById(R.id.etEnterName)).setText("Mira");
        driver.current.findViewById(R.id.btnContinue).performClick();
        waitFor(driver);
        driver.current.findViewById(R.id.btnCancel).performClick();
        waitFor(driver);
    }

    /** Starts the screen the last tap opened. */
    private static void follow(AppDriver driver) throws Exception {
        driver.settle();
        Intent next = shadowOf(driver.current).getNextStartedActivity();
        if (next != null) {
            driver.start(next);
        }
    }

    /** Lets timed steps (page changes, network) run. */
    private static void waitFor(AppDriver driver) throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        driver.settle();
    }
}
