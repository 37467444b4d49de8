/*
 * Drives the post comment and reply screens end to end through AppDriver against the backend in
 * the same process. Most tests call openComments, which launches the app, logs in with the fixed
 * phone number when the app asks and opens the newest post's comments; the tests then compare what
 * the screens show with what the backend store holds. commentAs posts a comment as another seeded
 * fan straight over HTTP, with ems encrypting each parameter. rowShowing finds a laid-out list row
 * by the end of its message. Writes to the store from the test thread are made while holding the
 * store's lock.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import app.common.util.AppUtils;
import app.dalbevia.comment.CommentListAdapter;
import backend.Store;
import io.swagger.client.feed.model.FeedReply;
import mobi.quarador.music.api.LoginActivity;
import mobi.quarador.music.escapexAPI.EscapeXClient;
import mobi.quarador.music.escapexAPI.EscapeXService;
import mobi.quarador.music.standard.application.SysApplication;
import quarador.android.a826urvashirautela.R;
import retrofit2.Call;
import retrofit2.Callback;

/** Jobs: a user logs in when the app asks and reads a post's comments; opens a post by its link; writes, replies to and deletes comments. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CommentTest {
    /**
     * The number that logIn types; the reply test later finds the resulting user in the store by
     * this number.
     */
    private static final String PHONE = "+447911123456";

    @Test
    public void commentsOfTheNewestPostAreShown() throws Exception {
        AppDriver driver = new AppDriver();
        Store.Item post = openComments(driver);

        assertEquals(CommentActivity.class, driver.current.getClass());
        List<String> shown = driver.visibleText();
        // Takes the first comment of the newest post in the store's iteration order. Its text is
        // JSON: an array whose first element holds the words under "w", and only those words are
        // expected on screen.
        Store.Item first = driver.server().store.comments.values().stream().filter(c -> c.postId == post.id).findFirst().get();
        String words = JsonParser.parseString(first.text).getAsJsonArray().get(0).getAsJsonObject().get("w").getAsString();
        assertTrue("comments screen shows " + shown, shown.stream().anyMatch(t -> t.contains(words)));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aPostLinkOpensTheSinglePostPageAndItsComments() throws Exception {
        // The tall h1200dp screen keeps more of the post laid out, since visibleText reads only
        // views that are shown.
        AppDriver driver = new AppDriver();
        DalbeViaTest.signIn(driver, "Ravi");
        // The post is found through a seeded comment's text, so the test needs no fixed post id.
        Store.Item post = driver.server().store.posts.get(driver.server().store.comments.values().stream()
                .filter(c -> c.text.contains("Friday can't come soon enough")).findFirst().get().postId);

        // A deep link with no component; start resolves it through the manifest's intent filters.
        driver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/feed/" + post.id + "/"))
                .setPackage(driver.app.getPackageName()));
        assertEquals(NotzzSinglePageActivity.class, driver.current.getClass());
        List<String> shown = driver.visibleText();
        assertTrue("single post shows " + shown, shown.contains(post.text));
        // endsWith allows the preview to put text in front of the message, such as the commenter's
        // name.
        assertTrue("single post shows " + shown, shown.stream().anyMatch(t -> t.endsWith(" Friday can't come soon enough")));

        driver.current.findViewById(R.id.notzz_comment_layout_linear).performClick();
        driver.follow();
        assertEquals(CommentActivity.class, driver.current.getClass());
        // The screen that opens must carry the linked post and not the newest one.
        assertEquals(post.id, ((CommentActivity) driver.current).postBean.getPostId().longValue());
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void aWrittenCommentReachesTheServerAndIsListed() throws Exception {
        // h2400dp gives the list enough height for every row checked below to be laid out at once.
        AppDriver driver = new AppDriver();
        Store.Item post = openComments(driver);
        CommentActivity comments = (CommentActivity) driver.current;
        // Kept so the check below can prove that incoming notices update this adapter instead of
        // replacing it.
        CommentListAdapter built = comments.commentAdapter;
        String earlier = "Tomas Friday can't come soon enough";

        // A top fan's comment, sent as that fan's app sends it, is announced on the forum's feed channel:
        // the open screen loads the comments again.
        commentAs(driver, post, "Ravi", "See you there");
        List<String> shown = driver.visibleText();
        // Rows show the author's name followed by the message, so each match looks for "name
        // message".
        for (String words : Arrays.asList(earlier, "Ravi See you there")) {
            assertTrue("comments screen shows " + shown, shown.stream().anyMatch(t -> t.contains(words)));
        }

        comments.editText.setText("What a song");
        comments.sendButton.performClick();
        driver.waitFor();

        // The user's own comment is found by its text, and its author is checked against the name
        // that logIn gave.
        Store.Item sent = driver.server().store.comments.values().stream()
                .filter(c -> c.postId == post.id && c.text.contains("What a song")).findFirst().get();
        assertEquals("Mira", driver.server().store.users.get(sent.authorId).displayName);
        commentAs(driver, post, "Ravi", "Again soon");
        shown = driver.visibleText();
        for (String words : Arrays.asList(earlier, " What a song", "Ravi Again soon")) {
            assertTrue("comments screen shows " + shown, shown.stream().anyMatch(t -> t.contains(words)));
        }
        // Each of these must show exactly once after two reloads, so a reload that adds rows
        // instead of replacing them fails here.
        for (String words : Arrays.asList("Ravi Ready since forever!", "Ravi See you there", "Ravi Again soon")) {
            assertEquals("each of the top fan's comments shows once: " + shown, 1, shown.stream().filter(t -> t.equals(words)).count());
        }
        assertSame("notices leave the screen as it was built", built, comments.commentAdapter);
        // Stored message text starts with "[{", so finding it would mean a row shows the stored
        // JSON without parsing it.
        assertTrue("messages are rendered, not raw: " + shown, shown.stream().noneMatch(t -> t.contains("[{")));

        // The same text sent a second time must not reach the server; the screen shows the
        // same-content notice instead, filled with the argument "60".
        comments.editText.setText("What a song");
        comments.sendButton.performClick();
        driver.waitFor();
        assertEquals(1, driver.server().store.comments.values().stream().filter(c -> c.text.contains("What a song")).count());
        assertTrue(driver.visibleText().contains(driver.app.getString(R.string.same_content_wording, "60")));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aReplyToACommentReachesTheServerAndIsListed() throws Exception {
        AppDriver driver = new AppDriver();
        Store store = driver.server().store;
        Store.Item tomas = store.comments.values().stream()
                .filter(c -> c.text.contains("Friday can't come soon enough")).findFirst().get();
        // the comment has 25 replies
        List<Long> replyIds = new ArrayList<>();
        synchronized (store) {
            // Counting down makes "Echo 25" the oldest, 25 minutes back, and "Echo 1" the newest,
            // one minute back, so replyIds is in time order, oldest first.
            for (int i = 25; i >= 1; i--) {
                replyIds.add(store.addComment(store.replies, tomas.postId, tomas.id, store.users.get(tomas.authorId), "Echo " + i,
                        System.currentTimeMillis() - i * 60_000L).id);
            }
        }
        // The replies are added before openComments, so the screen loads them together with the
        // comment.
        openComments(driver);
        // one of the newest is the user's own
        Store.Item own = store.replies.get(replyIds.remove(22));
        // The author is switched to the user that logIn created, found by phone number, before the
        // reply screen loads, so that row counts as the user's own.
        own.authorId = store.users.values().stream().filter(u -> PHONE.equals(u.phoneNumber)).findFirst().get().id;

        rowShowing(((CommentActivity) driver.current).recyclerView, "Friday can't come soon enough").findViewById(R.id.comment_reply).performClick();
        driver.follow();
        assertEquals(CommentReplyActivity.class, driver.current.getClass());
        CommentReplyActivity reply = (CommentReplyActivity) driver.current;
        // the 20 newest in time order; once the own one is deleted, "View more" brings the 5 older above the rest, and a sent reply shows last
        assertEquals(own.id, reply.replies.get(17).getReplyId().longValue());
        View row = rowShowing(reply.recyclerView, "Echo 3");
        row.findViewById(R.id.comment_message).performLongClick();
        row.findViewById(R.id.comment_delete_layout).performClick();
        driver.waitFor();
        // After the delete, the list holds original indexes 5 to 24 minus 22, which after the
        // removal above is replyIds.subList(5, 24), 19 ids.
        assertEquals(replyIds.subList(5, 24), reply.replies.stream().map(FeedReply::getReplyId).collect(Collectors.toList()));
        // Scrolling to the top lays out the "View more" row so that it can be tapped.
        reply.recyclerView.scrollToPosition(0);
        driver.waitFor();
        reply.findViewById(R.id.see_more_text).performClick();
        driver.waitFor();
        // "View more" puts the 5 older replies in front, giving all 24 remaining ids in time
        // order.
        assertEquals(replyIds, reply.replies.stream().map(FeedReply::getReplyId).collect(Collectors.toList()));
        reply.recyclerView.scrollToPosition(0);
        driver.waitFor();
        // With nothing older left, the "View more" row is no longer shown.
        assertFalse(reply.findViewById(R.id.see_more_text).isShown());
        reply.editText.append("Me neither");
        reply.sendButton.performClick();
        driver.waitFor();

        Store.Item sent = store.replies.values().stream().filter(r -> r.commentId == tomas.id && r.text.contains("Me neither")).findFirst().get();
        // The sent reply comes last, after the 24 others, at index 24.
        assertEquals(sent.id, reply.replies.get(24).getReplyId().longValue());
        List<String> shown = driver.visibleText();
        assertTrue("reply screen shows " + shown, shown.stream().anyMatch(t -> t.endsWith("Me neither")));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aUserDeletesTheirOwnComment() throws Exception {
        AppDriver driver = new AppDriver();
        Store.Item post = openComments(driver);
        CommentActivity comments = (CommentActivity) driver.current;
        // Two comments are sent; the first must still be listed at the end, showing that the
        // delete removed only one row.
        for (String words : Arrays.asList("Typo here", "Typo fixed")) {
            comments.editText.setText(words);
            comments.sendButton.performClick();
            driver.waitFor();
        }
        rowShowing(comments.recyclerView, "Typo here");

        // The delete reaches the server after the screen's own reloads, and another notice's, are answered.
        EscapeXClient legacy = EscapeXService.getService();
        // Every method goes straight to the kept client except commentMsgDelete, whose Call is
        // wrapped: enqueue is put off for 1.5 s, while execute, cancel and the rest of the Call
        // pass through at once.
        EscapeXService.client = (EscapeXClient) Proxy.newProxyInstance(EscapeXClient.class.getClassLoader(), new Class<?>[]{EscapeXClient.class},
                (client, method, args) -> {
                    Call<String> sent = (Call<String>) method.invoke(legacy, args);
                    return !method.getName().equals("commentMsgDelete") ? sent
                            : Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[]{Call.class}, (call, step, given) -> {
                                if (!step.getName().equals("enqueue")) {
                                    return step.invoke(sent, given);
                                }
                                // delayedExecutor runs the enqueue on the common pool after 1500
                                // ms, with the same callback the screen passed.
                                CompletableFuture.delayedExecutor(1500, TimeUnit.MILLISECONDS).execute(() -> sent.enqueue((Callback<String>) given[0]));
                                return null;
                            });
                });
        // A fresh copy of the post, fetched at the server's notice, is at once the one the list holds.
        Object shownPost = comments.postBean;
        // Announces a change to the post. The loop then runs the looper every 5 ms, for at most
        // about 2 s, until the screen holds a new post object.
        driver.server().store.postChanged(post.id);
        for (int wait = 0; wait < 400 && comments.postBean == shownPost; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The adapter must hold that same new object and not a copy from before the notice.
        assertSame(comments.postBean, comments.commentAdapter.post);
        driver.waitFor();
        View row = rowShowing(comments.recyclerView, "Typo fixed");
        row.findViewById(R.id.comment_message).performLongClick();
        View delete = row.findViewById(R.id.comment_delete_layout);
        assertTrue(delete.isShown());
        delete.performClick();
        driver.server().store.postChanged(post.id);
        // Two waitFor rounds, about 2 s of real time, outlast the 1.5 s hold on the delete and the
        // reload the notice starts.
        driver.waitFor();
        driver.waitFor();

        // The comment must be gone from both the store and the screen, even though a reload was
        // answered before the delete.
        assertTrue(driver.server().store.comments.values().stream()
                .noneMatch(c -> c.postId == post.id && c.text.contains("Typo fixed")));
        assertTrue(driver.visibleText().stream().noneMatch(t -> t.contains("Typo fixed")));
        rowShowing(comments.recyclerView, "Typo here");
    }

    /** The named fan comments on the post through the backend, as their own app sends it. */
    public static void commentAs(AppDriver driver, Store.Item post, String name, String words) throws Exception {
        // A seeded user with this display name must exist, or get throws.
        Store.User fan = driver.server().store.users.values().stream().filter(u -> name.equals(u.displayName)).findFirst().get();
        Store.Session session;
        synchronized (driver.server().store) {
            session = driver.server().store.newSession(fan);
        }
        // Both parameters go encrypted and URL-encoded in the query string of a POST with no body,
        // and the bearer token of the new session ties the comment to the fan.
        HttpURLConnection request = (HttpURLConnection) new URL(driver.serverUrl + "/EMS/dmo_ntz_c_add?"
                + ems("notzzid", String.valueOf(post.id)) + "&" + ems("message", words)).openConnection();
        request.setRequestMethod("POST");
        request.setRequestProperty("Authorization", "Bearer " + session.accessToken);
        // Any answer other than 200 fails the test; waitFor then gives the app time to react to
        // the server's notice.
        assertEquals(200, request.getResponseCode());
        driver.waitFor();
    }

    /** A key and value of a legacy call, encrypted as the app sends them. */
    private static String ems(String key, String value) throws Exception {
        // Key and value are encrypted separately, and each is URL-encoded afterwards so the pair
        // can sit in a query string.
        return URLEncoder.encode(AppUtils.encryptDes(key), "UTF-8") + "=" + URLEncoder.encode(AppUtils.encryptDes(value), "UTF-8");
    }

    /** The row of the screen's list whose message ends with the words. */
    static View rowShowing(RecyclerView list, String words) {
        // Only rows that are laid out are searched, so callers scroll the wanted row into view
        // first; the first match from the top is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.comment_message);
            if (message != null && message.getText().toString().endsWith(words)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + words);
    }

    /** Launches the app, logs in by SMS code when the app asks, and taps the newest post's comments. */
    private static Store.Item openComments(AppDriver driver) throws Exception {
        driver.start(driver.launcherIntent());
        Activity main = driver.current;
        // waitFor lets the main screen load its feed before the comment button is tapped.
        driver.waitFor();
        driver.current.findViewById(R.id.notzz_comment_layout_linear).performClick();
        driver.follow();
        // Tapping comments while logged out is expected to open the login screen.
        assertEquals(LoginActivity.class, driver.current.getClass());
        driver.logIn(PHONE);
        // logIn leaves current on a later screen, so the main screen is made current again.
        driver.current = main;
        driver.waitFor();
        // Empties the main screen's queue of started activities, so follow below reads the launch
        // of the comment screen and not a leftover one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the login left queued are behind the main screen now
        }
        // The second tap, now logged in, is expected to open the comments.
        main.findViewById(R.id.notzz_comment_layout_linear).performClick();
        driver.follow();
        assertEquals(CommentActivity.class, driver.current.getClass());
        // On a phone the main screen beneath is paused and stopped.
        driver.screens.stream().filter(screen -> screen.get() == main).findFirst().get().pause().stop();
        // Returns the newest post by creation time, the one whose comments the main screen's
        // button opened.
        return driver.server().store.posts.values().stream().max(Comparator.comparingLong(p -> p.createdAt)).get();
    }
}
