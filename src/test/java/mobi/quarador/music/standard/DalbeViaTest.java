package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import app.api.LoginType2;
import app.boost.FeedHelper;
import app.boost.LoginHelper;
import app.feed.ui.HubFragment;
import app.upload.HiddenFansViewModel;
import backend.Store;
import io.swagger.client.dalbevia.model.DalbeViaReply;
import mobi.quarador.music.standard.application.SysApplication;
import quarador.android.a826urvashirautela.R;

/** Jobs: browse the fans' feed, open a fan post from its link, comment on a fan post, hide a fan. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DalbeViaTest {
    @Test
    public void fanFeedTabShowsTheFansPosts() throws Exception {
        AppDriver driver = new AppDriver();
        // start returns whichever screen is current at the end of the launch chain, which is
        // expected to be the main screen.
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());

        tapTab(main, MainActivity.dalbeViaPage);
        main.findViewById(R.id.btnDalbeVia).performClick();
        driver.settle();

        // The newest fan post by creation time must be on the first page shown.
        Store.Item newest = driver.server().store.fanPosts.values().stream()
                .max(Comparator.comparingLong(post -> post.createdAt)).get();
        List<String> shown = driver.visibleText();
        assertTrue("fan feed shows " + shown, showsArticle(shown, newest));
        // endsWith is used because a preview row puts text in front of the seeded comment.
        assertTrue("its card previews its comments: " + shown, shown.stream().anyMatch(text -> text.endsWith("Nice one")));

        // The list is reached through MainActivity's static fragments table, at the fan page's
        // index.
        RecyclerView list = ((HubFragment) MainActivity.fragments.get(MainActivity.dalbeViaPage)).getView().findViewById(R.id.list_view);
        // Three scrolls of 10000 px, each followed by waitFor, give the list time to request its
        // further pages.
        for (int scroll = 0; scroll < 3; scroll++) {
            list.scrollBy(0, 10000);
            driver.waitFor();
        }
        // The feed the app loaded must hold exactly the store's fan post ids. The listed ids are
        // sorted before comparing, so the check expects the store's key set to iterate in
        // ascending order.
        List<Long> listed = FeedHelper.extractPostIds(SysApplication.instance.pushHandler.getFeeds());
        assertEquals(new ArrayList<>(driver.server().store.fanPosts.keySet()), listed.stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void fanPostLinkOpensTheSinglePost() throws Exception {
        AppDriver driver = new AppDriver();
        signIn(driver, "Tomas");
        // Any fan post will do, so the first in iteration order is taken.
        Store.Item post = driver.server().store.fanPosts.values().iterator().next();

        driver.start(fanPostLink(driver, post));

        assertEquals(DalbeViaSingleActivity.class, driver.current.getClass());
        List<String> shown = driver.visibleText();
        assertTrue("single post shows " + shown, showsArticle(shown, post));
        // The author's display name is looked up through the store, by the post's authorId.
        assertTrue("single post shows " + shown, shown.contains(driver.server().store.users.get(post.authorId).displayName));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void commentOnAFanPostReachesTheServerAndShows() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User tomas = signIn(driver, "Tomas");
        Store store = driver.server().store;
        // A post by someone other than the signed-in user, so the comment and the star below are
        // that user's on another fan's post.
        Store.Item post = store.fanPosts.values().stream().filter(p -> p.authorId != tomas.id).findFirst().get();
        // a fan's comment with 25 replies
        Store.Item replied = store.fanReplies.values().iterator().next();
        synchronized (store) {
            for (int i = 1; i <= 24; i++) {
                // "Echo i" is dated (25 - i) minutes back, so "Echo 24" is the newest, dated now,
                // and "Echo 1" the oldest of the added ones.
                store.addComment(store.fanReplies, post.id, replied.commentId, store.users.get(post.authorId), "Echo " + i, System.currentTimeMillis() - (25 - i) * 60_000L);
            }
        }
        // replyIds is read from the store and not from the loop, so it includes the seeded reply,
        // with all 25 oldest first.
        List<Long> replyIds = store.fanReplies.values().stream().filter(r -> r.commentId == replied.commentId)
                .sorted(Comparator.comparingLong(r -> r.createdAt)).map(r -> r.id).collect(Collectors.toList());
        driver.start(fanPostLink(driver, post));

        driver.current.findViewById(R.id.notzz_comment_layout).performClick();
        // The launch the tap queued is taken from the shadow and started directly.
        driver.start(shadowOf(driver.current).getNextStartedActivity());
        assertEquals(DalbeViaCommentActivity.class, driver.current.getClass());
        // The comment's row offers its 25 replies through the comment_reply_more string.
        assertTrue("comments show " + driver.visibleText(), driver.visibleText().contains(driver.app.getString(R.string.comment_reply_more, "25")));
        ((EditText) driver.current.findViewById(R.id.comment_editText)).setText("Love this cover");
        driver.current.findViewById(R.id.send_button).performClick();
        driver.waitFor();

        assertTrue(driver.server().store.fanComments.values().stream().anyMatch(c -> c.postId == post.id
                && c.authorId == tomas.id && c.text.contains("Love this cover")));
        List<String> shown = driver.visibleText();
        assertTrue("comments show " + shown, shown.stream().anyMatch(text -> text.endsWith("Love this cover")));
        // a fan with no credits gets the first star on the post, which is free
        assertEquals(1, driver.server().store.starsOf(post.id, tomas.id));
        assertEquals(0, tomas.credit);
        assertEquals("1", ((DalbeViaCommentActivity) driver.current).myStarCountView.getText().toString());

        ((DalbeViaCommentActivity) driver.current).recyclerView.scrollToPosition(0);
        driver.waitFor();
        // The list is scrolled to the top so the row of the seeded "Beautiful voice" comment is
        // laid out and can be found.
        CommentTest.rowShowing(((DalbeViaCommentActivity) driver.current).recyclerView, "Beautiful voice").findViewById(R.id.comment_reply_more).performClick();
        driver.follow();
        // its replies open with the 20 newest in time order, "View more" brings the 5 older above them, a sent reply shows last
        DalbeViaReplyActivity replies = (DalbeViaReplyActivity) driver.current;
        // The 20 newest are original indexes 5 to 24 of the 25 ids.
        assertEquals(replyIds.subList(5, 25), replies.replies.stream().map(DalbeViaReply::getReplyId).collect(Collectors.toList()));
        replies.recyclerView.scrollToPosition(0);
        driver.waitFor();
        replies.findViewById(R.id.see_more_text).performClick();
        driver.waitFor();
        assertEquals(replyIds, replies.replies.stream().map(DalbeViaReply::getReplyId).collect(Collectors.toList()));
        ((EditText) replies.findViewById(R.id.comment_editText)).setText("Echo back");
        replies.findViewById(R.id.send_button).performClick();
        driver.waitFor();
        Store.Item sentReply = store.fanReplies.values().stream().filter(r -> r.text.contains("Echo back")).findFirst().get();
        // The sent reply is added after all 25, at index 25.
        assertEquals(sentReply.id, replies.replies.get(25).getReplyId().longValue());
        assertTrue("replies show " + driver.visibleText(), driver.visibleText().stream().anyMatch(text -> text.endsWith("Echo back")));

        // the comments of the oldest fan post, past the feed's first page of 3, opened from their link: of its
        // 44 newer comments the 30th newest is its only top fan's, and shows in the top fans' row; deleted once
        // the second page is in, the last page skips none of the other 44
        Store.Item older = store.fanPosts.values().stream().min(Comparator.comparingLong(p -> p.createdAt)).get();
        synchronized (store) {
            // "Still waiting i" is i minutes old, so 1 is the newest and 44 the oldest; only
            // number 30 is by the signed-in user, and the star added below is what ranks that user
            // as the post's top fan.
            for (int i = 1; i <= 44; i++) {
                store.addComment(store.fanComments, older.id, 0, i == 30 ? tomas : store.users.get(older.authorId),
                        "Still waiting " + i, System.currentTimeMillis() - i * 60_000L);
            }
            store.addStars(older.id, tomas, tomas.id, 1);
        }
        // a link to the comments of a post the server doesn't have closes the screen it opens
        Activity gone = driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/dalbevia/999999/comment/"))
                .setPackage(driver.app.getPackageName()));
        assertTrue(gone instanceof DalbeViaCommentActivity && gone.isFinishing());
        // start returned the screen that closed itself; its controller is then paused, stopped and
        // destroyed, as the system does after finish.
        driver.screens.stream().filter(screen -> screen.get() == gone).findFirst().get().pause().stop().destroy();
        Intent olderLink = new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/dalbevia/" + older.id + "/comment/"))
                .setPackage(driver.app.getPackageName());
        driver.start(olderLink);
        assertEquals(DalbeViaCommentActivity.class, driver.current.getClass());
        DalbeViaCommentActivity olderComments = (DalbeViaCommentActivity) driver.current;
        assertTrue("comments show " + driver.visibleText(), driver.visibleText().stream().anyMatch(text -> text.endsWith("Still waiting 30")));
        // Each round scrolls to the top, where the "View more" row sits, and taps it. In round 3,
        // the user's own comment is first found at the end of the list and deleted.
        for (int page = 2; page <= 3; page++) {
            if (page == 3) {
                olderComments.recyclerView.scrollToPosition(olderComments.commentAdapter.getItemCount() - 1);
                driver.waitFor();
                View row = CommentTest.rowShowing(olderComments.recyclerView, "Still waiting 30");
                row.findViewById(R.id.comment_message).performLongClick();
                row.findViewById(R.id.comment_delete_layout).performClick();
                driver.waitFor();
            }
            olderComments.recyclerView.scrollToPosition(0);
            driver.waitFor();
            driver.current.findViewById(R.id.see_more_text).performClick();
            driver.waitFor();
        }
        olderComments.recyclerView.scrollToPosition(0);
        driver.waitFor();
        // "Still waiting 41", among the oldest, is on screen only once the last page has loaded.
        assertTrue("comments show " + driver.visibleText(), driver.visibleText().stream().anyMatch(text -> text.endsWith("Still waiting 41")));
        // With the user's comment deleted, none of the other 44 may be missing or shown twice.
        assertEquals(44, olderComments.commentAdapter.comments.size());
        ((EditText) driver.current.findViewById(R.id.comment_editText)).setText("Wish I was there");
        driver.current.findViewById(R.id.send_button).performClick();
        driver.waitFor();
        assertTrue("comment reaches the server", driver.server().store.fanComments.values().stream().anyMatch(c -> c.postId == older.id
                && c.authorId == tomas.id && c.text.contains("Wish I was there")));
        assertTrue("comments show " + driver.visibleText(), driver.visibleText().stream().anyMatch(text -> text.endsWith("Wish I was there")));

        // Tomas hides the post's author, whose comments then stay hidden when the app runs again
        CommentTest.rowShowing(olderComments.recyclerView, "Still waiting 1").findViewById(R.id.comment_message).performLongClick();
        // Long-pressing another fan's comment opens an options dialog; its first item and then the
        // confirm button are tapped to hide that comment's author.
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.waitFor();
        // A newly built HiddenFansViewModel drops what the old one held in memory, so the hidden
        // fan must come back from what was saved.
        SysApplication.instance.serviceHandler = new HiddenFansViewModel(SysApplication.instance);
        driver.start(olderLink);
        assertTrue("comments show " + driver.visibleText(), driver.visibleText().stream().noneMatch(text -> text.endsWith("Still waiting 1")));
    }

    /** The tab of the main screen's page, tapped. */
    public static void tapTab(MainActivity main, int page) throws Exception {
        // The click goes to the tab's own view, the custom view's parent, as a finger tap would.
        TabLayout tabs = (TabLayout) main.tabs;
        ((View) tabs.getTabAt(page).getCustomView().getParent()).performClick();
    }

    /** Signs the seeded user in as the app's Google sign-in does once Google hands back a token. */
    public static Store.User signIn(AppDriver driver, String name) throws Exception {
        Store.User user = driver.server().store.users.values().stream()
                .filter(u -> name.equals(u.displayName)).findFirst().get();
        // The key joins the Google prefix to the same token that requestAccessToken sends below,
        // so the two agree.
        user.socialKey = "GOOGLE:token-" + name;
        // No Google screen is involved: the helper gets the token as if Google sign-in had just
        // returned it.
        new LoginHelper(LoginType2.TYPE_GOOGLE).requestAccessToken("token-" + name);
        // settle lets the login request and its answer run before the user is returned.
        driver.settle();
        return user;
    }

    private static Intent fanPostLink(AppDriver driver, Store.Item post) {
        // The post link ends at /dalbevia/<id>/, without the /comment/ suffix that opens the
        // comments instead.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/dalbevia/" + post.id + "/"))
                .setPackage(driver.app.getPackageName());
    }

    /** Whether a caption (the author's name, then the article's text) shows the fan post. */
    static boolean showsArticle(List<String> shown, Store.Item post) {
        // The post's text is a JSON array whose first element holds the article text under "w"; it
        // is matched with endsWith because the caption puts the author's name first.
        String article = JsonParser.parseString(post.text).getAsJsonArray().get(0).getAsJsonObject().get("w").getAsString();
        return shown.stream().anyMatch(text -> text.endsWith(article));
    }
}
