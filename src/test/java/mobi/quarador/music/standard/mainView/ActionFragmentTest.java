/*
 * Signs Ravi in through the test helper, opens the Activity tab and checks the inbox shows an
 * unread message of his from the server store, then taps the top row and reads that message's
 * labels back from the store to see UNREAD replaced by READ.
 */
package mobi.quarador.music.standard.mainView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.DalbeViaTest;
import quarador.android.a826urvashirautela.R;

/** Job: the Activity tab lists the signed-in fan's inbox; opening a message marks it read on the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActionFragmentTest {
    @Test
    public void activityTabListsTheInboxAndMarksAMessageRead() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User ravi = DalbeViaTest.signIn(driver, "Ravi");
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());

        DalbeViaTest.tapTab(main, MainActivity.actionPage);
        driver.settle();
        // reduce((a, b) -> b) keeps the last match in the store's iteration order; get() fails if
        // Ravi has no unread message.
        Store.Message newest = driver.server().store.messages.values().stream()
                .filter(m -> m.receiverId == ravi.id && m.labels.contains("UNREAD")).reduce((a, b) -> b).get();
        List<String> shown = driver.visibleText();
        assertTrue("activity tab shows " + shown, shown.stream().anyMatch(text -> text.contains(newest.text)));

        ActionFragment inbox = (ActionFragment) MainActivity.fragments.get(MainActivity.actionPage);
        // The top row is mapped back to its server message by id, so the test checks whichever
        // message the list placed first.
        Store.Message first = driver.server().store.messages.get(inbox.actionList.get(0).getMessageId());
        assertTrue(first.labels.contains("UNREAD"));
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the settle after
        // the tab tap must have bound row 0.
        inbox.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.event).performClick();
        driver.settle();

        assertTrue(first.labels.contains("READ"));
        assertFalse(first.labels.contains("UNREAD"));
    }
}
