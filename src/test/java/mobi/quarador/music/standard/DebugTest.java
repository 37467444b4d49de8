/*
 * Drives the debug tools end to end on Robolectric. A signed-in main screen gets fifteen clicks on
 * its drawer header image, which opens the debug list. tapRow then reaches the config page, the
 * official-app page and the deep link tester from that list. Every step goes through one
 * AppDriver, whose current field the helpers set and read, so each check acts on the screen the
 * step before opened. button and find locate views by their label by walking the window's view
 * tree.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.HashMap;
import java.util.List;

import backend.Store;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.officialApp.OfficialDebugActivity;
import quarador.android.a826urvashirautela.R;

/** Job: the drawer logo tapped 15 times opens the debug tool, its config pages and its deep link tester. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DebugTest {
    @Test
    public void logoTappedFifteenTimesOpensTheDebugTools() throws Exception {
        AppDriver driver = new AppDriver();
        DalbeViaTest.signIn(driver, "Tomas");
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        // The image in the drawer's first header view is the control that counts the taps.
        View logo = main.toolbarController.navigationView.getHeaderView(0).findViewById(R.id.imageView);
        for (int i = 0; i < 15; i++) {
            logo.performClick();
        }
        // follow starts what the last click asked for and makes it current, which the next line
        // casts to the debug list.
        driver.follow();
        DebugActivity debug = (DebugActivity) driver.current;
        // The whole visible text is the failure message, so a mismatch shows what the page held.
        assertTrue(driver.visibleText().toString(), driver.visibleText().contains(driver.app.getPackageName()));

        tapRow(driver, debug, debug.getListData(), "app config");
        assertEquals(DebugSettingActivity.class, driver.current.getClass());
        // The settings page is a ListActivity too, so tapRow works on its rows the same way.
        tapRow(driver, (ListActivity) driver.current, ((DebugSettingActivity) driver.current).getListData(), "Raw Data");
        ((EditText) driver.current.findViewById(R.id.etPassword)).setText("8086");
        driver.current.findViewById(R.id.btnUnlock).performClick();
        // Once unlocked, the config text is shown and the password field is gone.
        assertTrue("config shown once unlocked", driver.current.findViewById(R.id.tvConfig).isShown());
        assertEquals(View.GONE, driver.current.findViewById(R.id.etPassword).getVisibility());

        // debug is passed again so current goes back to the debug list, though the raw data page
        // is still current here.
        tapRow(driver, debug, debug.getListData(), "official app");
        assertEquals(OfficialDebugActivity.class, driver.current.getClass());

        // The first post in the fake server's store: its id feeds the deep link field and its text
        // is looked for on the page the link opens.
        Store.Item post = driver.server().store.posts.values().iterator().next();
        tapRow(driver, debug, debug.getListData(), "deeplink tool");
        DeepLinkTesterActivity tester = (DeepLinkTesterActivity) driver.current;
        // The tester has its own lock, so the password is typed and Unlock pressed before the id
        // field is used.
        tester.passwordEdit.setText("8086");
        button(tester, "Unlock").performClick();
        tester.feedIdEdit.setText(String.valueOf(post.id));
        assertTrue(driver.visibleText().contains("deeplink : esc://" + SysApplication.shortPackName + "/feed/" + post.id + "/"));
        button(tester, "Start deep link").performClick();
        driver.follow();
        assertEquals(NotzzSinglePageActivity.class, driver.current.getClass());
        assertTrue("single post shows " + driver.visibleText(), driver.visibleText().contains(post.text));
    }

    /** Taps the list row with the title, as a finger on the row would, and starts what it opens. */
    private static void tapRow(AppDriver driver, ListActivity screen, List<HashMap<String, String>> rows, String title) throws Exception {
        // current is set first so that follow reads the activities started by this screen.
        driver.current = screen;
        ListView list = screen.getListView();
        for (int i = 0; i < rows.size(); i++) {
            if (title.equals(rows.get(i).get("TITLE"))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        driver.follow();
    }

    private static View button(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth first and returns the first TextView, buttons included, whose text has the
     * same characters. It returns null when nothing matches, so button then gives null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
