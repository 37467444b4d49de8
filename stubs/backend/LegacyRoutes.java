// Local replacement of the app's backend: the legacy /EMS/* endpoints (in the DESede protocol of the app), /feed/video and the fans' board list.
package backend;

import static backend.BackendServer.empty;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * EMS calls are POSTs whose query keys and values are DESede-encrypted (LegacyCipher) and whose
 * answer is the encrypted JSON text. They act on the artist's feed ("notzz" is a post). Every call
 * names the caller's account; it must be the account of the Bearer token's user. A call that
 * cannot be read answers the plain text "fail".
 */
final class LegacyRoutes {
    /** Error codes the app tells apart: the post is gone, the user may not do this. */
    static final int POST_GONE = 14;
    static final int BLOCKED = 30;
    static final int LACK_STARS = 32;

    private LegacyRoutes() {
    }

    interface EmsHandler {
        Map<String, Object> handle(BackendServer.Req req, Store.User me, Map<String, String> params) throws BackendServer.Fail;
    }

    static void register(BackendServer server) {
        ems(server, "dmo_ntz_upload", LegacyRoutes::feedUpload);
        ems(server, "dmo_ntz_delete", LegacyRoutes::feedDelete);
        ems(server, "dmo_ntz_s_like", LegacyRoutes::superStarAdd);
        ems(server, "dmo_ntz_c_add", LegacyRoutes::commentAdd);
        ems(server, "dmo_ntz_c_delete", LegacyRoutes::commentDelete);
        ems(server, "dmo_ntz_r_add", LegacyRoutes::replyAdd);
        ems(server, "dmo_ntz_r_delete", LegacyRoutes::replyDelete);
        ems(server, "fanboardq", LegacyRoutes::fanBoard);
        ems(server, "heart_add", LegacyRoutes::addCreditByEvent);
        server.route("GET", "/jalnenia/{id}/{id}", LegacyRoutes::fanBoardList);
        server.route("POST", "/feed/video", LegacyRoutes::feedVideo);
    }

    private static void ems(BackendServer server, String name, EmsHandler handler) {
        server.route("POST", "/EMS/" + name, req -> {
            Map<String, String> params = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : req.query.entrySet()) {
                String key = LegacyCipher.decrypt(entry.getKey());
                String value = LegacyCipher.decrypt(entry.getValue());
                if (key == null || value == null) {
                    return BackendServer.Reply.text(400, "fail");
                }
                params.put(key, value);
            }
            if (req.user == null) {
                return BackendServer.Reply.text(401, "fail");
            }
            String account = params.get("account");
            Map<String, Object> answer = !empty(account) && !account.equals(req.user.account())
                    ? refused(BLOCKED, "The account is not the signed-in user's")
                    : handler.handle(req, req.user, params);
            return BackendServer.Reply.text(200, LegacyCipher.encrypt(BackendServer.GSON.toJson(answer)));
        });
    }

    static Map<String, Object> refused(int code, String message) {
        return BackendServer.obj("response", false, "error_code", code, "error_msg", message);
    }

    static Map<String, Object> done(Object... pairs) {
        Map<String, Object> answer = BackendServer.obj("response", true, "error_code", 0);
        answer.putAll(BackendServer.obj(pairs));
        return answer;
    }

    static long longParam(Map<String, String> params, String name) {
        try {
            return Long.parseLong(params.get(name));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The text of a post, comment or reply: the composed JSON message, else the plain one. */
    static void fillText(Store.Item item, String composed, String plain, String sticker) {
        item.text = !empty(composed) ? composed : Store.article(plain == null ? "" : plain);
        if (!empty(sticker)) {
            Map<String, Object> macros = new LinkedHashMap<>();
            macros.put("sticker", BackendServer.obj("type", "STICKER", "value", sticker));
            item.macros = macros;
        }
    }

    static boolean mayPost(Store.User user) {
        return user.artist || user.artistMember;
    }

    static Store.Item newPost(BackendServer.Req req, Store.User me, String permission, String deepLink) {
        Store.Item post = new Store.Item();
        post.id = req.store.newId();
        post.postId = post.id;
        post.authorId = me.id;
        post.locale = req.lang();
        post.deeplink = empty(deepLink) ? null : deepLink;
        post.constraint = "1".equals(permission) ? "SUBSCRIPTION" : "NONE";
        post.createdAt = System.currentTimeMillis();
        post.updatedAt = post.createdAt;
        return post;
    }

    // ---- the artist's feed

    private static Map<String, Object> feedUpload(BackendServer.Req req, Store.User me, Map<String, String> params) {
        if (!mayPost(me)) {
            return refused(BLOCKED, "Only the artist may post here");
        }
        String photo = params.get("photolink");
        String music = params.get("musiclink");
        String sticker = params.get("torbetro");
        if (empty(photo) && empty(music) && empty(sticker)) {
            return refused(1, "photolink, musiclink or torbetro required");
        }
        Store.Item post = newPost(req, me, params.get("feed_permission"), params.get("deep_link"));
        post.postType = empty(music) || !empty(photo) ? "IMAGE" : "AUDIO";
        post.photoUrl = empty(photo) ? null : photo;
        post.mediaUrl = empty(music) ? null : music;
        fillText(post, params.get("msg"), params.get("comment"), sticker);
        req.store.posts.put(post.id, post);
        return done("postId", post.id);
    }

    private static Map<String, Object> feedDelete(BackendServer.Req req, Store.User me, Map<String, String> params) {
        Store.Item post = req.store.posts.get(longParam(params, "notzz_id"));
        if (post == null) {
            return refused(POST_GONE, "Post not found");
        }
        if (post.authorId != me.id && !me.artist) {
            return refused(BLOCKED, "Only the author may delete the post");
        }
        req.store.posts.remove(post.id);
        req.store.comments.values().removeIf(c -> c.postId == post.id);
        req.store.replies.values().removeIf(r -> r.postId == post.id);
        req.store.stars.remove(post.id);
        return done("postId", post.id);
    }

    /** Spends STAR_PRICE credits per superstar, for the caller or for boost_to_id, on the post; the first star there is free. */
    private static Map<String, Object> superStarAdd(BackendServer.Req req, Store.User me, Map<String, String> params) {
        Store.Item post = req.store.posts.get(longParam(params, "notzz_id"));
        if (post == null) {
            return refused(POST_GONE, "Post not found");
        }
        int count = (int) longParam(params, "like_count");
        long receiver = params.containsKey("boost_to_id") ? longParam(params, "boost_to_id") : me.id;
        if (count <= 0 || !req.store.users.containsKey(receiver)) {
            return refused(1, "like_count and a known boost_to_id required");
        }
        long price = req.store.priceOf(post.id, me, count);
        if (me.credit < price) {
            Map<String, Object> answer = refused(LACK_STARS, "Not enough stars");
            answer.put("remainingStar", me.credit);
            answer.put("requiredStar", price);
            answer.put("lackStar", price - me.credit);
            return answer;
        }
        req.store.addStars(post.id, me, receiver, count);
        req.store.postChanged(post.id);
        return done("remainingStar", me.credit, "lackStar", 0, "requiredStar", price, "decutStar", price);
    }

    private static Map<String, Object> commentAdd(BackendServer.Req req, Store.User me, Map<String, String> params) {
        Store.Item post = req.store.posts.get(longParam(params, "notzzid"));
        if (post == null) {
            return refused(POST_GONE, "Post not found");
        }
        if (empty(params.get("message")) && empty(params.get("msg")) && empty(params.get("torbetro"))) {
            return refused(1, "message, msg or torbetro required");
        }
        Store.Item comment = new Store.Item();
        comment.id = req.store.newId();
        comment.postId = post.id;
        comment.commentId = comment.id;
        comment.authorId = me.id;
        comment.locale = req.lang();
        comment.createdAt = System.currentTimeMillis();
        comment.updatedAt = comment.createdAt;
        fillText(comment, params.get("msg"), params.get("message"), params.get("torbetro"));
        req.store.comments.put(comment.id, comment);
        req.store.postChanged(post.id);
        if (post.authorId != me.id) {
            req.store.notify(post.authorId, me.id, "commented on your post", new LinkedHashMap<>(), post.photoUrl,
                    "feed/" + post.id + "/comment/" + comment.id + "/", "ACTIVITY", "FEED", "COMMENT");
        }
        return done("id", comment.id, "comment_channel", "COMMENT-" + comment.id);
    }

    private static Map<String, Object> commentDelete(BackendServer.Req req, Store.User me, Map<String, String> params) {
        Store.Item comment = req.store.comments.get(longParam(params, "commentId"));
        if (comment == null) {
            return refused(POST_GONE, "Comment not found");
        }
        Store.Item post = req.store.posts.get(comment.postId);
        if (comment.authorId != me.id && !me.artist && (post == null || post.authorId != me.id)) {
            return refused(BLOCKED, "Only the author may delete the comment");
        }
        req.store.comments.remove(comment.id);
        req.store.replies.values().removeIf(r -> r.commentId == comment.id);
        req.store.postChanged(comment.postId);
        return done("id", comment.id);
    }

    private static Map<String, Object> replyAdd(BackendServer.Req req, Store.User me, Map<String, String> params) {
        Store.Item comment = req.store.comments.get(longParam(params, "comment_id"));
        if (comment == null || comment.postId != longParam(params, "notzz_id")) {
            return refused(POST_GONE, "Comment not found");
        }
        if (comment.authorId != longParam(params, "comment_user_id")) {
            return refused(1, "comment_user_id is not the comment's author");
        }
        if (empty(params.get("message")) && empty(params.get("msg")) && empty(params.get("torbetro"))) {
            return refused(1, "message, msg or torbetro required");
        }
        Store.Item reply = new Store.Item();
        reply.id = req.store.newId();
        reply.postId = comment.postId;
        reply.commentId = comment.id;
        reply.authorId = me.id;
        reply.locale = req.lang();
        reply.createdAt = System.currentTimeMillis();
        reply.updatedAt = reply.createdAt;
        fillText(reply, params.get("msg"), params.get("message"), params.get("torbetro"));
        req.store.replies.put(reply.id, reply);
        req.store.postChanged(comment.postId);
        if (comment.authorId != me.id) {
            req.store.notify(comment.authorId, me.id, "replied to your comment", new LinkedHashMap<>(), null,
                    "feed/" + comment.postId + "/comment/" + comment.id + "/reply/" + reply.id + "/", "ACTIVITY", "FEED", "REPLY");
        }
        return done("id", reply.id);
    }

    private static Map<String, Object> replyDelete(BackendServer.Req req, Store.User me, Map<String, String> params) {
        Store.Item reply = req.store.replies.get(longParam(params, "reply_id"));
        if (reply == null || reply.commentId != longParam(params, "comment_id")
                || reply.postId != longParam(params, "notzz_id")) {
            return refused(POST_GONE, "Reply not found");
        }
        Store.Item comment = req.store.comments.get(reply.commentId);
        Store.Item post = req.store.posts.get(reply.postId);
        if (reply.authorId != me.id && !me.artist && (comment == null || comment.authorId != me.id)
                && (post == null || post.authorId != me.id)) {
            return refused(BLOCKED, "Only the author may delete the reply");
        }
        req.store.replies.remove(reply.id);
        req.store.postChanged(reply.postId);
        return done("id", reply.id);
    }

    /** The caller's place on the fans' board: ranked by superstars given. */
    private static Map<String, Object> fanBoard(BackendServer.Req req, Store.User me, Map<String, String> params) {
        int rank = 1;
        for (Store.User other : req.store.users.values()) {
            if (other.starsGiven > me.starsGiven) {
                rank++;
            }
        }
        return done("userBoard", BackendServer.obj("rank", rank, "starsGiven", me.starsGiven));
    }

    /** The fans' board itself (plain JSON): the ten fans who gave the most superstars, best first. */
    private static Object fanBoardList(BackendServer.Req req) {
        List<Store.User> fans = new ArrayList<>();
        for (Store.User user : req.store.users.values()) {
            if (!user.artist && user.starsGiven > 0) {
                fans.add(user);
            }
        }
        fans.sort((a, b) -> Long.compare(b.starsGiven, a.starsGiven));
        List<Object> board = new ArrayList<>();
        for (int i = 0; i < fans.size() && i < 10; i++) {
            board.add(BackendServer.obj("nick_name", fans.get(i).displayName, "rank", i + 1, "user_icon", fans.get(i).portraitUrl));
        }
        return BackendServer.obj("jalnenia", board);
    }

    /** Analytics events the app uploads (a gzipped JSON text in base64); they are kept with their sender. */
    private static Map<String, Object> addCreditByEvent(BackendServer.Req req, Store.User me, Map<String, String> params) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(params.get("events"))))) {
            req.store.events.add(BackendServer.obj("userId", me.id, "events", new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | RuntimeException e) {
            return refused(0, "Events could not be read");
        }
        return done("current_heart", me.credit);
    }

    // ---- video posts

    /**
     * A video post of the artist: a form whose values are encrypted, the caller named by its
     * account header (the app sends no ticket here). Answers error_code -1 on success.
     */
    private static Object feedVideo(BackendServer.Req req) {
        Map<String, String> form = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : BackendServer.parseQuery(req.text()).entrySet()) {
            String value = LegacyCipher.decrypt(entry.getValue());
            if (value == null) {
                return BackendServer.Reply.text(400, "fail");
            }
            form.put(entry.getKey(), value);
        }
        Store.User me = req.user != null ? req.user : req.store.userByAccount(LegacyCipher.open(req.header("account")));
        Map<String, Object> answer;
        String link = null;
        try {
            JsonObject res = JsonParser.parseString(form.get("res")).getAsJsonObject();
            link = BackendServer.str(BackendServer.child(res, "metadata"), "res_link");
        } catch (RuntimeException e) {
            // no readable resource: refused below
        }
        if (me == null || !mayPost(me)) {
            answer = BackendServer.obj("error_code", BLOCKED, "postId", 0, "error_msg", "Only the artist may post here");
        } else if (empty(link)) {
            answer = BackendServer.obj("error_code", 1, "postId", 0, "error_msg", "res with metadata.res_link required");
        } else {
            Store.Item post = newPost(req, me, form.get("feed_permission"), form.get("deep_link"));
            post.postType = "VIDEO";
            post.mediaUrl = link;
            fillText(post, form.get("article"), null, null);
            req.store.posts.put(post.id, post);
            answer = BackendServer.obj("error_code", -1, "postId", post.id, "error_msg", "");
        }
        return BackendServer.Reply.text(200, LegacyCipher.encrypt(BackendServer.GSON.toJson(answer)));
    }
}
