/*
 * Four tests start the app through AppDriver against its fake server. Three of them sign in with
 * logInByPhone. That helper presses the SMS option of the login screen it is given and drives
 * PhoneLoginActivity through the number page and the code page. It uses the pin code the server's
 * store recorded for PHONE, then hands the phone screen's result back to the login screen, as the
 * system does for startActivityForResult. waitForPages lets the requests and delayed fragment
 * changes finish between the pages. The tests then check the issued ticket, the stored preference,
 * the screens started and the header.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.boost.AuthSession;
import app.boost.UserPrefs;
import backend.Store;
import mobi.quarador.music.api.LoginActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;
import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginNumberInputFragment;
import quarador.android.a826urvashirautela.R;

/**
 * Jobs: the settings screen keeps the autoplay choice; a fan logs in with the code sent to the phone;
 * a feed link opens the post on its own page once the fan has logged in; logging out leaves no stars in the header.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsAndPhoneLoginTest {
    /**
     * Both the typed number and the key under which the store keeps the pin code. Tests that
     * create a user first give it this number so that login finds that user.
     */
    private static final String PHONE = "+12025550143";

    @Test
    public void autoplayVideoSwitchIsKept() throws Exception {
        AppDriver driver = new AppDriver();
        // The starting value is read so the test checks a flip either way. The preference read
        // defaults to that same value, so a missing key fails the check.
        boolean before = SysApplication.playVideoOnStart;
        driver.start(new Intent(driver.app, SettingsActivity.class));
        driver.current.findViewById(R.id.autoplayVideoKey).performClick();
        driver.settle();

        assertEquals(!before, PreferenceManager.getDefaultSharedPreferences(driver.app)
                .getBoolean("switch_video_play_on_start", before));
        // Reopening the screen checks that the switch is set from the stored preference and not
        // only from the click.
        driver.start(new Intent(driver.app, SettingsActivity.class));
        assertEquals(!before, ((CompoundButton) driver.current.findViewById(R.id.autoplayVideoKey)).isChecked());
    }

    @Test
    public void phoneLoginWithTheCodeTheBackendIssued() throws Exception {
        AppDriver driver = new AppDriver();
        // start returns the login activity, which logInByPhone presses the SMS option on.
        PhoneLoginActivity phone = logInByPhone(driver, driver.start(new Intent(driver.app, LoginActivity.class)));

        // After the code, the phone screen finishes itself with RESULT_OK.
        assertTrue(phone.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        // The ticket the app holds is a key of the store's sessions, so the backend issued it.
        Store.Session session = driver.server().store.sessions.get(AuthSession.INSTANCE.getTicket());
        assertNotNull("ticket issued by the backend", session);
        assertEquals(PHONE, driver.server().store.users.get(session.userId).phoneNumber);
        assertEquals(session.userId, UserPrefs.getUserId());
        // A new phone user picks a user name next.
        assertEquals(EnterUserNameActivtiy.class.getName(),
                shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedLinkOpensThatPostAfterLogin() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = driver.server().store.newUser("Asha");
        fan.phoneNumber = PHONE;
        // The user already exists with the same number and is not a fresh user.
        fan.freshUser = false;
        Store.Item post = driver.server().store.posts.values().iterator().next();
        // A signed-out fan following a feed link lands on the login screen first, as the next line
        // checks.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://a826urvashirautela/feed/" + post.id + "/"))
                .setPackage(driver.app.getPackageName()));
        assertEquals(LoginActivity.class, driver.current.getClass());
        logInByPhone(driver, driver.current);

        Intent next;
        // Drops started intents until the single post page comes up. If none comes, the loop ends
        // on null and the assertion below catches it.
        while ((next = shadowOf(driver.app).getNextStartedActivity()) != null
                && !NotzzSinglePageActivity.class.getName().equals(next.getComponent().getClassName())) {
        }
        assertNotNull("single post page opened", next);
        driver.start(next);
        // The page's postId comes from the link and must equal the post's id.
        assertEquals(post.id, ((NotzzSinglePageActivity) driver.current).postId);
        assertTrue("single post shows " + driver.visibleText(), driver.visibleText().contains(post.text));
    }

    @Test
    public void logoutLeavesNoStarsInTheHeader() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = driver.server().store.newUser("Asha");
        fan.phoneNumber = PHONE;
        fan.freshUser = false;
        // Credit set before login, so a header left over from the session would read 650 and not
        // 0.
        fan.credit = 650;
        driver.start(driver.launcherIntent());
        logInByPhone(driver, driver.start(new Intent(driver.app, LoginActivity.class)));
        driver.start(new Intent(driver.app, SettingsActivity.class));
        driver.current.findViewById(R.id.logInOutKey).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.follow(); // the app starts again from the splash screen

        assertEquals(MainActivity.class, driver.current.getClass());
        assertEquals("0", ((TextView) driver.current.findViewById(R.id.tvHeaderStars)).getText().toString());
    }

    /** The SMS option of the login screen: the number, then the code the backend recorded for it. */
    private static PhoneLoginActivity logInByPhone(AppDriver driver, Activity login) throws Exception {
        login.findViewById(R.id.btLogin2).performClick(); // the third login option: SMS
        // The SMS option starts phone login for a result; request keeps that intent for the result
        // handed back below.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        PhoneLoginActivity phone = (PhoneLoginActivity) driver.start(request.intent);
        // The number page is checked by its visible prompt before its fragment is cast.
        assertTrue("number page shows " + driver.visibleText(), driver.visibleText().contains("Enter your phone number"));

        PhoneLoginNumberInputFragment numberPage = (PhoneLoginNumberInputFragment) page(phone);
        // a typed dial code picks its country; a country picked after it puts its own code in the field
        numberPage.etPhoneNumber.setText("+91");
        // A settle after typing lets the text watcher pick the country before a different one is
        // selected.
        driver.settle();
        numberPage.spFlag.setSelection(numberPage.findCountryIndex("US"));
        driver.settle();
        // Selecting the US replaced the typed +91 with +1.
        assertEquals("+1", numberPage.etPhoneNumber.getText().toString());
        numberPage.etPhoneNumber.setText(PHONE);
        // Next sends the number; the store then records a pin code under it.
        numberPage.tvNext.performClick();
        waitForPages(driver);
        String pinCode = driver.server().store.pinCodes.get(PHONE);
        assertNotNull("pin code requested", pinCode);

        PhoneLoginConfirmationCodeFragment codePage = (PhoneLoginConfirmationCodeFragment) page(phone);
        // One digit goes into each box, in order. No button follows: the filled boxes alone lead
        // to the result collected after waitForPages.
        EditText[] boxes = codePage.codeBoxes();
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(pinCode.substring(i, i + 1));
        }
        waitForPages(driver);
        // receiveResult passes the phone screen's code and data to the login screen, as
        // onActivityResult would get them.
        shadowOf(login).receiveResult(request.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        driver.settle();
        return phone;
    }

    private static androidx.fragment.app.Fragment page(PhoneLoginActivity phone) {
        // The page shown is whichever fragment now sits in the phone login container.
        return phone.getSupportFragmentManager().findFragmentById(R.id.flPhoneLogin);
    }

    /** Lets the requests finish and the delayed page changes run. */
    private static void waitForPages(AppDriver driver) throws InterruptedException {
        // Three rounds, each a settle and then five seconds of main looper time, fifteen seconds
        // in all. Replies that post a delayed page change get time to run it. The last settle
        // handles work the final advance posted.
        for (int i = 0; i < 3; i++) {
            driver.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        driver.settle();
    }
}
