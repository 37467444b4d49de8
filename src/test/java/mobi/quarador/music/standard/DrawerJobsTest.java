/*
 * Checks where each item of the main screen's drawer leads. Every test opens the main screen
 * through an AppDriver, in some tests after StarsTest signs a fan in. It then fires one menu item
 * through tapDrawerItem. That helper returns the intent the main screen started; tests that expect
 * an in-app screen pass it to driver.start, and the store test only inspects it.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;
import com.uservoice.uservoicesdk.activity.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import app.boost.UserPrefs;
import backend.Store;
import quarador.android.a826urvashirautela.R;

/** Jobs of the main screen's drawer: fan ranking, help, feedback and the web store. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DrawerJobsTest {

    /** Taps a drawer item of the main screen the way its navigation view hands the tap on. */
    private static Intent tapDrawerItem(AppDriver driver, int itemId) throws Exception {
        NavigationView nav = driver.current.findViewById(R.id.nvView);
        // The visibility check comes first, so a hidden item fails here instead of being fired.
        assertTrue("drawer shows the item", nav.getMenu().findItem(itemId).isVisible());
        // performIdentifierAction runs the menu's item listener, as a tap on the drawer row would.
        nav.getMenu().performIdentifierAction(itemId, 0);
        driver.settle();
        // This is null when the item started nothing.
        return shadowOf(driver.current).getNextStartedActivity();
    }

    @Test
    public void fanRankingShowsTheSignedInFansRank() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-sees-ranking");
        // A million stars given is what puts this fan first, so the ranking's top row reads "1. "
        // plus the nickname.
        fan.starsGiven = 1_000_000;

        driver.start(tapDrawerItem(driver, R.id.menu_jalnenia));
        // waitFor lets the ranking's request come back before the text is read.
        driver.waitFor();

        assertEquals(JalneNiaActivity.class, driver.current.getClass());
        List<String> shown = driver.visibleText();
        assertTrue("ranking shows " + shown, shown.contains("1. " + UserPrefs.getNickName()));
    }

    @Test
    public void helpOpensTheFaqPage() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());

        driver.start(tapDrawerItem(driver, R.id.menu_help));

        assertEquals(WebViewActivityNew.class, driver.current.getClass());
        // The page loads the address kept in the FaqLink string resource.
        assertEquals(driver.app.getString(R.string.FaqLink),
                shadowOf(((WebViewActivityNew) driver.current).webView).getLastLoadedUrl());
    }

    @Test
    public void feedbackIsMailedWithTheUsersDetails() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-gives-feedback");

        driver.start(tapDrawerItem(driver, R.id.menu_feedback));
        assertEquals(ContactActivity.class, driver.current.getClass());
        ContactActivity contact = (ContactActivity) driver.current;
        contact.messageField.setText("Please add lyrics");
        contact.sendButton.performClick();

        // The send button starts a chooser; the mail itself is the intent inside its EXTRA_INTENT.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body begins with the typed message and carries the signed-in user's id.
        assertTrue(text, text.startsWith("Please add lyrics") && text.contains("userId: " + fan.id));
    }

    @Test
    public void storeOpensInTheBrowser() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());

        Intent browser = tapDrawerItem(driver, R.id.menu_store);

        // The store item hands a VIEW intent to the browser and starts no screen of the app.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/store", browser.getDataString());
    }
}
