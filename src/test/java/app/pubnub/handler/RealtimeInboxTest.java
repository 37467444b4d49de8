package app.pubnub.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.LinkedHashMap;

import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.DalbeViaTest;
import mobi.quarador.music.standard.MainActivity;

/** Job: a new inbox message, announced on the fan's realtime channel, shows on the open Activity tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RealtimeInboxTest {
    @Test
    public void aMessageAnnouncedOnTheUsersChannelRefreshesTheActivityTab() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User ravi = DalbeViaTest.signIn(driver, "Ravi");
        // an empty inbox: the tab shows its empty notice until the message comes
        driver.server().store.messages.values().removeIf(message -> message.receiverId == ravi.id);
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        DalbeViaTest.tapTab(main, MainActivity.actionPage);
        driver.waitFor();
        String text = "mentioned you in a comment";
        assertFalse(driver.visibleText().stream().anyMatch(shown -> shown.contains(text)));

        // Another fan's comment reaches the server, which stores the message and announces it.
        Store store = driver.server().store;
        Store.User lena = store.users.values().stream().filter(u -> "Lena".equals(u.displayName)).findFirst().get();
        synchronized (store) {
            store.notify(ravi.id, lena.id, text, new LinkedHashMap<>(), null, "feed/1000/", "ACTIVITY", "FEED", "COMMENT");
        }
        driver.waitFor();

        assertTrue("activity tab shows " + driver.visibleText(),
                driver.visibleText().stream().anyMatch(shown -> shown.contains(text)));
    }
}
