/*
 * Runs one Robolectric scenario through AppDriver. It signs Ravi in, then drops the realtime
 * client and the API singletons so that the next launch builds new ones, as a new process would,
 * while the saved login stays. The test empties Ravi's inbox, opens the Activity tab and checks
 * the message text is absent. It makes the server store and announce a message, then checks the
 * tab shows it. Last, it opens the comments screen and posts as Lena, and checks her comment
 * appears.
 */
package app.pubnub.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.LinkedHashMap;

import com.pubnub.api.PubNub;

import app.api.ServiceFacade;
import app.common.util.AppUtils;
import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.CommentTest;
import mobi.quarador.music.standard.DalbeViaTest;
import mobi.quarador.music.standard.MainActivity;
import quarador.android.a826urvashirautela.R;

/**
 * Job: on a signed-in fan's next launch, a new inbox message announced on the fan's realtime channel shows on the
 * open Activity tab, and another fan's comment announced on the forum's feed channel shows on the open comments screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RealtimeInboxTest {
    @Test
    @Config(qualifiers = "h1200dp")
    public void aMessageAnnouncedOnTheUsersChannelRefreshesTheActivityTab() throws Exception {
        AppDriver driver = new AppDriver();
        // A first run signs in on its realtime client; the next launch is a new process: that client and the API
        // clients are gone, the saved login is kept.
        PubNub firstRun = AppUtils.getPubNub2();
        Store.User ravi = DalbeViaTest.signIn(driver, "Ravi");
        // Destroying the first client and clearing the static fields makes the launch below create
        // both from scratch.
        firstRun.forceDestroy();
        AppUtils.pubNub = null;
        ServiceFacade.instance = null;
        // an empty inbox: the tab shows its empty notice until the message comes
        driver.server().store.messages.values().removeIf(message -> message.receiverId == ravi.id);
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        DalbeViaTest.tapTab(main, MainActivity.actionPage);
        driver.waitFor();
        String text = "mentioned you in a comment";
        // Confirms the message isn't already shown, so the later assertion proves the refresh.
        assertFalse(driver.visibleText().stream().anyMatch(shown -> shown.contains(text)));

        // Another fan's comment reaches the server, which stores the message and announces it.
        Store store = driver.server().store;
        Store.User lena = store.users.values().stream().filter(u -> "Lena".equals(u.displayName)).findFirst().get();
        // The store is changed while holding its monitor, so the change doesn't interleave with
        // other code that synchronizes on the store.
        synchronized (store) {
            store.notify(ravi.id, lena.id, text, new LinkedHashMap<>(), null, "feed/1000/", "ACTIVITY", "FEED", "COMMENT");
        }
        // Lets the announcement reach the app and the tab refresh before reading the screen.
        driver.waitFor();

        assertTrue("activity tab shows " + driver.visibleText(),
                driver.visibleText().stream().anyMatch(shown -> shown.contains(text)));

        // Another fan's comment on the open post, sent as that fan's app sends it, reaches the comments screen.
        main.findViewById(R.id.notzz_comment_layout_linear).performClick();
        // The driver moves on to the comments Activity started by the click.
        driver.follow();
        // The store post is found by the id of the post the open comments screen shows, so Lena
        // comments on that same post.
        CommentTest.commentAs(driver, store.posts.get(((CommentActivity) driver.current).postBean.getPostId()), "Lena", "See you there");
        assertTrue("comments screen shows " + driver.visibleText(),
                driver.visibleText().stream().anyMatch(shown -> shown.contains("See you there")));
    }
}
