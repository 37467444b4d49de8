package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.boost.BoostManager;
import app.dalbevia.comment.DalbeViaCommentAdapter;
import app.dalbevia.comment.FeedAdapter;
import app.model.Comment;
import app.model.FeedPostBean;
import mobi.quarador.music.standard.application.SysApplication;
import backend.Store;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaCommentHolder;
import mobi.quarador.music.standard.mainView.viewHolder.NotzzListViewHolder;
import quarador.android.a826urvashirautela.R;

/** Jobs: star a post, boost a commenter, unlock a paid post, see who starred a post, share a post's link. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StarBoostTest {
    @After
    public void finish() {
        BillingClient.setTestProducts(null);
        // a tap leaves views ignoring taps until the main thread runs again; the next test shares that state
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Store.Item newestPost(AppDriver driver) {
        return driver.server().store.posts.values().stream().max(Comparator.comparingLong(p -> p.createdAt)).get();
    }

    @Test
    public void theFirstStarOnAPostIsFreeAndTheNextSpendsCredits() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-stars-a-post");
        fan.credit = 100;
        driver.waitFor();
        Store.Item post = newestPost(driver);

        driver.current.findViewById(R.id.notzz_like_layout).performClick();
        driver.waitFor();

        assertEquals(1, driver.server().store.starsOf(post.id, fan.id));
        assertEquals(100, fan.credit);
        TextView myStars = driver.current.findViewById(R.id.my_star_count);
        assertEquals("1", myStars.getText().toString());

        driver.current.findViewById(R.id.notzz_like_layout).performClick();
        driver.settle();
        FeedAdapter feed = (FeedAdapter) ((RecyclerView) driver.current.findViewById(R.id.list_view)).getAdapter();
        feed.popupWindow.getContentView().findViewById(R.id.vFirstButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        driver.waitFor();
        assertEquals(100 - (driver.server().store.starsOf(post.id, fan.id) - 1) * Store.STAR_PRICE, fan.credit);
    }

    @Test
    public void starRefusedForLackOfCreditsShowsTheServersBalance() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-short-of-stars");
        fan.credit = 100;
        driver.waitFor();
        // the fan's free first star on the post went to the artist before
        driver.server().store.addStars(newestPost(driver).id, fan, newestPost(driver).authorId, 1);
        fan.credit = 5;

        driver.current.findViewById(R.id.notzz_like_layout).performClick();
        driver.waitFor();

        assertEquals(0, driver.server().store.starsOf(newestPost(driver).id, fan.id));
        assertEquals("5", ((TextView) driver.current.findViewById(R.id.tvHeaderStars)).getText().toString());
    }

    @Test
    public void feedSwipesUploadTheirEventsAndTheHeaderShowsTheServersBalance() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-swipes-the-feed");
        driver.waitFor();
        fan.credit = 70;

        RecyclerView list = driver.current.findViewById(R.id.list_view);
        for (int swipe = 0; swipe < 10; swipe++) {
            list.fling(0, 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        driver.waitFor();

        assertFalse(driver.server().store.events.isEmpty());
        assertEquals("70", ((TextView) driver.current.findViewById(R.id.tvHeaderStars)).getText().toString());

        // swipes that come faster than the server's answer: the full queue's flush sends its events once
        int uploads = driver.server().store.events.size();
        for (int swipe = 0; swipe < 11; swipe++) {
            list.fling(0, swipe % 2 == 0 ? -5000 : 5000);
            list.stopScroll();
        }
        driver.waitFor();
        assertEquals(uploads + 1, driver.server().store.events.size());
    }

    @Test
    public void holdingTheBoostButtonGivesAFanPostCommenterSuperstars() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User aiko = DalbeViaTest.signIn(driver, "Aiko");
        Store.User ravi = driver.server().store.users.values().stream().filter(u -> "Ravi".equals(u.displayName)).findFirst().get();
        Store.User lena = driver.server().store.users.values().stream().filter(u -> "Lena".equals(u.displayName)).findFirst().get();
        Store.Item post = driver.server().store.fanPosts.values().stream().filter(p -> p.authorId == ravi.id).findFirst().get();
        // Lena, who commented on Ravi's post, got a superstar there before
        driver.server().store.addStars(post.id, ravi, lena.id, 1);
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/dalbevia/" + post.id + "/"))
                .setPackage(driver.app.getPackageName()));
        driver.current.findViewById(R.id.notzz_comment_layout).performClick();
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(DalbeViaCommentActivity.class, driver.current.getClass());
        driver.waitFor();

        RecyclerView list = ((DalbeViaCommentActivity) driver.current).recyclerView;
        DalbeViaCommentAdapter adapter = (DalbeViaCommentAdapter) list.getAdapter();
        int row = 0;
        while (row < adapter.getItemCount() && !(adapter.getItemAt(row) instanceof Comment && ((Comment) adapter.getItemAt(row)).userId == lena.id)) {
            row++;
        }
        DalbeViaCommentHolder holder = (DalbeViaCommentHolder) list.findViewHolderForAdapterPosition(row);
        holder.iconImageView.performClick();
        driver.settle();
        View boostOne = holder.superStarOptionLayout.findViewById(R.id.vOneButton);
        boostOne.performLongClick();
        Thread.sleep(500);
        boostOne.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 0, 0, 0));
        int held = BoostManager.getInstance().boostStarCount;
        assertTrue(held > 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();
        driver.waitFor();

        assertEquals(1 + held, driver.server().store.starsOf(post.id, lena.id));
        assertEquals(500 - held * Store.STAR_PRICE, aiko.credit);
        assertEquals(String.valueOf(1 + held), holder.superstarCount.getText().toString());
    }

    @Test
    public void fanShortOfStarsBuysThemAndUnlocksAPaidPost() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User fan = StarsTest.startSignedIn(driver, "fan-unlocks-a-post");
        driver.waitFor();
        Store.Item demo = driver.server().store.posts.values().stream().filter(p -> "CREDIT".equals(p.constraint)).findFirst().get();
        BillingClient.setTestProducts(Collections.singletonList(new SkuDetails(
                "{\"productId\":\"credit_100\",\"type\":\"inapp\",\"price\":\"$0.99\",\"price_currency_code\":\"USD\"}")));
        // the lock covers the paid photo with a solid colour
        View lock = holderOf(driver, demo.id).itemView.findViewById(R.id.feed_lock_layout);
        assertTrue(lock.isShown());
        assertEquals(255, ((ColorDrawable) lock.getBackground()).getAlpha());

        holderOf(driver, demo.id).itemView.findViewById(R.id.notzz_like_layout).performClick();
        driver.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.settle();
        Dialog shortOfStars = ShadowDialog.getLatestDialog();
        assertEquals(driver.app.getString(R.string.boost_no_stars), ((TextView) shortOfStars.findViewById(R.id.tvMessage)).getText().toString());
        shortOfStars.findViewById(R.id.tvOk).performClick();
        driver.waitFor();

        assertTrue(driver.server().store.bills.values().stream().anyMatch(bill -> bill.userId == fan.id));
        assertTrue(fan.unlockedPosts.contains(demo.id));
        assertEquals(100 - demo.constraintUnit, fan.credit);
    }

    @Test
    public void starBoardListsAndSearchesWhoStarredAPost() throws Exception {
        AppDriver driver = new AppDriver();
        // five fans starred the post: Ravi and Aiko, and three more
        List<String> fans = Arrays.asList("Aiko", "Ravi", "Noor", "Sam", "Yuki");
        for (String name : fans.subList(2, 5)) {
            Store.User fan = driver.server().store.newUser(name);
            driver.server().store.addStars(newestPost(driver).id, fan, fan.id, 1);
        }
        StarsTest.startSignedIn(driver, "fan-reads-the-star-board");
        driver.waitFor();

        LinearLayout board = holderOf(driver, newestPost(driver).id).starboard;
        board.getChildAt(board.getChildCount() - 1).performClick();
        driver.follow();
        assertEquals(StarBoardActivity.class, driver.current.getClass());
        List<String> shown = driver.visibleText();
        for (String name : fans) {
            assertTrue("star board shows " + shown, shows(shown, name));
        }

        EditText search = driver.current.findViewById(R.id.user_search);
        search.setText("rav");
        search.onEditorAction(EditorInfo.IME_ACTION_NEXT); // the keyboard's Next key searches nothing
        assertNull(shadowOf(driver.current).peekNextStartedActivity());
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        driver.follow();
        assertEquals(StarBoardSearchActivity.class, driver.current.getClass());
        shown = driver.visibleText();
        assertTrue("search shows " + shown, shows(shown, "Ravi") && !shows(shown, "Aiko"));
    }

    @Test
    public void postLinkIsSharedCopiedAndItsGoLinkOpened() throws Exception {
        AppDriver driver = new AppDriver();
        Store.Item post = newestPost(driver);
        post.deeplink = "https://tickets.example.com/friday";
        StarsTest.startSignedIn(driver, "fan-shares-a-post");
        driver.waitFor();
        NotzzListViewHolder row = holderOf(driver, post.id);
        while (shadowOf(driver.current).getNextStartedActivity() != null) {
            // screens the sign-in opened are behind the feed now
        }

        row.ivShare.performClick();
        driver.settle();
        Intent chooser = shadowOf(driver.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(post.photoUrl, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row.more_image.performClick();
        driver.settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(row.menuIds.indexOf(R.string.CopyPostLink));
        ClipboardManager clipboard = driver.app.getSystemService(ClipboardManager.class);
        assertEquals(post.photoUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(row.tvGo.isShown());
        driver.settle();
        row.tvGo.performClick();
        Intent go = shadowOf(driver.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, go.getAction());
        assertEquals(post.deeplink, go.getDataString());
    }

    private static boolean shows(List<String> shown, String name) {
        return shown.stream().anyMatch(text -> text.contains(name));
    }

    /** Scrolls the feed down until the post's row is shown and gives that row. */
    private static NotzzListViewHolder holderOf(AppDriver driver, long postId) throws Exception {
        RecyclerView list = driver.current.findViewById(R.id.list_view);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof FeedPostBean && ((FeedPostBean) item).getPostId() == postId) {
                list.scrollToPosition(i);
                driver.settle();
                return (NotzzListViewHolder) list.findViewHolderForAdapterPosition(i);
            }
            // past the last row the footer asks for the next page
            list.scrollToPosition(i + 1);
            driver.settle();
        }
        throw new AssertionError("post " + postId + " is not in the feed");
    }
}
