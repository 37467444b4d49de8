// Local replacement of the app's backend: the artist's feed under /feed/v1/ (posts, comments, replies, star users, boosts, translations).
package backend;

import static backend.BackendServer.empty;
import static backend.BackendServer.envelope;
import static backend.BackendServer.fail;
import static backend.BackendServer.obj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FeedRoutes {
    private static final String POSTS = "/feed/v1/forums/{id}/posts";
    private static final String POST = POSTS + "/{id}";
    private static final String COMMENT = POST + "/comments/{id}";

    private FeedRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", POSTS, FeedRoutes::getPosts);
        server.route("GET", POST, req -> envelope(post(req, find(req.store, req.id(2)), req.seg(1))));
        server.route("PUT", POST, FeedRoutes::updatePost);
        server.route("POST", POST + "/unconstraint", FeedRoutes::unconstraint);
        server.route("GET", POST + "/comments", FeedRoutes::getComments);
        server.route("GET", POST + "/staruser-comments", FeedRoutes::getStarUserComments);
        server.route("GET", COMMENT, req -> envelope(comment(req, findComment(req.store, req.id(2), req.id(3)), req.seg(1))));
        server.route("GET", COMMENT + "/replies", FeedRoutes::getReplies);
        server.route("GET", POST + "/starusers", FeedRoutes::getStarUsers);
        server.route("GET", "/feed/v1/forums/{id}/me/boosts", FeedRoutes::getMeBoosts);
        server.route("GET", POST + "/translation", req -> envelope(translation(req, find(req.store, req.id(2)))));
        server.route("GET", COMMENT + "/translation",
                req -> envelope(translation(req, findComment(req.store, req.id(2), req.id(3)))));
        server.route("GET", COMMENT + "/replies/{id}/translation",
                req -> envelope(translation(req, findReply(req.store, req.id(2), req.id(3), req.id(4)))));
    }

    // ---- lookups

    static Store.Item find(Store store, long postId) throws BackendServer.Fail {
        Store.Item post = store.posts.get(postId);
        if (post == null) {
            throw fail(404, 140001, "Post not found");
        }
        return post;
    }

    static Store.Item findComment(Store store, long postId, long commentId) throws BackendServer.Fail {
        find(store, postId);
        return commentIn(store.comments, postId, commentId, fail(404, 140002, "Comment not found"));
    }

    static Store.Item findReply(Store store, long postId, long commentId, long replyId) throws BackendServer.Fail {
        findComment(store, postId, commentId);
        return replyIn(store.replies, commentId, replyId, fail(404, 140003, "Reply not found"));
    }

    /** The comment of the post among the given ones (artist or fan comments), else the failure. */
    static Store.Item commentIn(Map<Long, Store.Item> comments, long postId, long commentId, BackendServer.Fail missing)
            throws BackendServer.Fail {
        Store.Item comment = comments.get(commentId);
        if (comment == null || comment.postId != postId) {
            throw missing;
        }
        return comment;
    }

    /** The reply to the comment among the given ones, else the failure. */
    static Store.Item replyIn(Map<Long, Store.Item> replies, long commentId, long replyId, BackendServer.Fail missing)
            throws BackendServer.Fail {
        Store.Item reply = replies.get(replyId);
        if (reply == null || reply.commentId != commentId) {
            throw missing;
        }
        return reply;
    }

    static List<Store.Item> commentsOf(Store store, long postId) {
        return commentsOf(store.comments, postId);
    }

    /** The post's comments among the given ones, newest first. */
    static List<Store.Item> commentsOf(Map<Long, Store.Item> comments, long postId) {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item comment : comments.values()) {
            if (comment.postId == postId) {
                list.add(comment);
            }
        }
        return newestFirst(list);
    }

    static List<Store.Item> newestFirst(List<Store.Item> items) {
        items.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        return items;
    }

    static List<Store.Item> repliesOf(Store store, long commentId) {
        return repliesOf(store.replies, commentId);
    }

    static List<Store.Item> repliesOf(Map<Long, Store.Item> replies, long commentId) {
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item reply : replies.values()) {
            if (reply.commentId == commentId) {
                list.add(reply);
            }
        }
        return list;
    }

    static <T> List<T> page(List<T> list, int start, int limit) {
        int from = Math.max(0, Math.min(start, list.size()));
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    /** The viewer's latest comment on the post, 0 if none. */
    static long latestCommentOf(Store store, long postId, long userId) {
        for (Store.Item comment : commentsOf(store, postId)) {
            if (comment.authorId == userId) {
                return comment.id;
            }
        }
        return 0;
    }

    // ---- shapes

    static Map<String, Object> author(Store.User user) {
        return obj("displayName", user.displayName, "userId", user.id, "portraitUrl", user.portraitUrl,
                "artist", user.artist, "artistMember", user.artistMember, "superFan", user.superFan());
    }

    static Map<String, Object> starUser(Store store, Store.User user, long postId) {
        Map<String, Object> star = author(user);
        star.put("postId", postId);
        long latest = latestCommentOf(store, postId, user.id);
        if (latest > 0) {
            star.put("latestCommentId", latest);
        }
        star.put("superstarCount", store.starsOf(postId, user.id));
        return star;
    }

    /** A comment's author: their stars, without a latest comment, so the comment is theirs to attach. */
    static Map<String, Object> commentAuthor(Store store, Store.User user, long postId) {
        Map<String, Object> author = starUser(store, user, postId);
        author.remove("latestCommentId");
        return author;
    }

    static Map<String, Object> context(Store.Item item) {
        Map<String, Object> macros = item.macros == null ? new LinkedHashMap<>() : new LinkedHashMap<>(item.macros);
        return obj("message", message(item.text, macros), "translationToggle", false,
                "macroArguments", macros.isEmpty() ? null : macros, "locale", item.locale);
    }

    /**
     * A composed message (JSON parts, as the client sends it) the way the feed API gives it back:
     * plain text, line breaks, and each mention as a ${mentionN} USER macro.
     */
    static String message(String text, Map<String, Object> macros) {
        if (text == null || !text.startsWith("[")) {
            return text;
        }
        StringBuilder message = new StringBuilder();
        for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
            JsonObject part = element.getAsJsonObject();
            String word = part.has("w") && !part.get("w").isJsonNull() ? part.get("w").getAsString() : "";
            int type = part.get("t").getAsInt();
            if (type == 1) {
                message.append('\n');
            } else if (type == 2 && part.has("user_id")) {
                String key = "mention" + macros.size();
                macros.put(key, obj("type", "USER", "value", word, "userId", part.get("user_id").getAsLong()));
                message.append("${").append(key).append('}');
            } else {
                message.append(word);
            }
        }
        return message.toString();
    }

    /** Whether the post's constraint still locks it for this viewer. */
    static boolean locked(Store.Item post, Store.User viewer) {
        if ("NONE".equals(post.constraint)) {
            return false;
        }
        if (viewer != null && (viewer.id == post.authorId || viewer.artist)) {
            return false;
        }
        if ("SUBSCRIPTION".equals(post.constraint)) {
            return viewer == null || !viewer.superFan();
        }
        return viewer == null || !viewer.unlockedPosts.contains(post.id);
    }

    static Map<String, Object> post(BackendServer.Req req, Store.Item post, String forumId) {
        Store store = req.store;
        Store.User viewer = req.user;
        List<Store.Item> comments = commentsOf(store, post.id);
        int replyCount = 0;
        for (Store.Item comment : comments) {
            replyCount += repliesOf(store, comment.id).size();
        }
        List<Object> starUsers = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : store.starRanking(post.id)) {
            Store.User user = store.users.get(entry.getKey());
            if (user != null && starUsers.size() < 3) {
                starUsers.add(starUser(store, user, post.id));
            }
        }
        List<Object> topComments = new ArrayList<>();
        for (Store.Item comment : page(comments, 0, 2)) {
            topComments.add(comment(req, comment, forumId));
        }
        Map<String, Object> aspect = obj("width", post.width, "height", post.height);
        Map<String, Object> preview = obj("mediaUrl", post.mediaUrl, "mediaPhotoUrl", post.photoUrl,
                "mediaPhotoThumbnailUrl", post.photoUrl, "mediaAspect", aspect);
        Map<String, Object> resolutions = new LinkedHashMap<>();
        resolutions.put("preview", preview);
        Map<String, Object> multimedia = obj("mediaUrl", post.mediaUrl, "mediaPhotoUrl", post.photoUrl,
                "mediaPhotoThumbnailUrl", post.photoUrl, "liveChannelName", post.liveChannel, "mediaAspect", aspect,
                "defaultResolution", "preview", "resolutions", resolutions);
        int superstars = store.starsOn(post.id);
        Store.User author = store.users.get(post.authorId);
        return obj("postId", post.id, "postType", post.postType, "postStatus", "DONE",
                "subscriberOnly", "SUBSCRIPTION".equals(post.constraint),
                "constraint", obj("constraintType", post.constraint, "constraintUnit", post.constraintUnit,
                        "enabled", locked(post, viewer)),
                "pinned", post.pinned, "createdAt", Store.iso(post.createdAt), "forumId", forumId,
                "engagementCount", comments.size() + replyCount + superstars, "commentCount", comments.size(),
                "replyCount", replyCount, "superstarCount", superstars, "starUsers", starUsers,
                "topComments", topComments,
                "me", obj("boosted", viewer == null ? 0 : store.starsOf(post.id, viewer.id)),
                "context", context(post), "multimedia", multimedia,
                "sharedUrl", empty(post.photoUrl) ? post.mediaUrl : post.photoUrl, "deepLink", post.deeplink,
                "author", author == null ? null : author(author));
    }

    static Map<String, Object> comment(BackendServer.Req req, Store.Item comment, String forumId) {
        Store store = req.store;
        List<Store.Item> replies = repliesOf(store, comment.id);
        List<Object> topReplies = new ArrayList<>();
        for (Store.Item reply : page(replies, Math.max(0, replies.size() - 2), 2)) {
            topReplies.add(reply(store, reply, forumId));
        }
        Store.User author = store.users.get(comment.authorId);
        return obj("forumId", forumId, "postId", comment.postId, "commentId", comment.id,
                "createdAt", Store.iso(comment.createdAt), "replyCount", replies.size(),
                "author", author == null ? null : commentAuthor(store, author, comment.postId), "context", context(comment),
                "topReplies", topReplies);
    }

    static Map<String, Object> reply(Store store, Store.Item reply, String forumId) {
        Store.User author = store.users.get(reply.authorId);
        return obj("forumId", forumId, "postId", reply.postId, "commentId", reply.commentId, "replyId", reply.id,
                "createdAt", Store.iso(reply.createdAt),
                "author", author == null ? null : starUser(store, author, reply.postId), "context", context(reply));
    }

    /**
     * The message in the viewer's language. This server has no translation engine: the text
     * comes back as written, marked with the language asked for.
     */
    static Map<String, Object> translation(BackendServer.Req req, Store.Item item) {
        Map<String, Object> translated = context(item);
        translated.putAll(obj("translatedMessage", translated.get("message"), "translationToggle", true, "locale", req.lang()));
        return translated;
    }

    // ---- operations

    private static Object getPosts(BackendServer.Req req) throws BackendServer.Fail {
        List<Store.Item> all = new ArrayList<>(req.store.posts.values());
        all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.createdAt, a.createdAt));
        List<Object> data = new ArrayList<>();
        for (Store.Item post : page(all, req.qInt("start", 0), req.qInt("limit", 20))) {
            data.add(post(req, post, req.seg(1)));
        }
        return envelope(data);
    }

    /** The author sets the post's unlock constraint, e.g. a price in credits after the upload. */
    private static Object updatePost(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item post = find(req.store, req.id(2));
        if (post.authorId != me.id) {
            throw fail(403, 403, "Only the author may change the post");
        }
        JsonObject constraint = BackendServer.child(req.jsonObject(), "constraint");
        if (constraint == null) {
            throw fail(400, 400, "constraint required");
        }
        String type = BackendServer.str(constraint, "constraintType");
        Integer unit = BackendServer.integer(constraint, "constraintUnit");
        boolean enabled = !Boolean.FALSE.toString().equals(BackendServer.str(constraint, "enabled"));
        if (type == null || !(type.equals("NONE") || type.equals("SUBSCRIPTION") || type.equals("CREDIT"))) {
            throw fail(400, 400, "Unknown constraintType: " + type);
        }
        if (type.equals("CREDIT") && enabled && (unit == null || unit <= 0)) {
            throw fail(400, 400, "A credit constraint needs a positive constraintUnit");
        }
        post.constraint = enabled ? type : "NONE";
        post.constraintUnit = enabled && unit != null ? unit : 0;
        post.updatedAt = System.currentTimeMillis();
        return envelope(post(req, post, req.seg(1)));
    }

    /** The viewer spends the post's price in credits and the post stays unlocked for them. */
    private static Object unconstraint(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item post = find(req.store, req.id(2));
        if (!"CREDIT".equals(post.constraint)) {
            throw fail(400, 400, "The post is not sold for credits");
        }
        long original = me.credit;
        int consumed = 0;
        if (locked(post, me)) {
            if (me.credit < post.constraintUnit) {
                throw fail(400, 220004, "Not enough stars");
            }
            consumed = post.constraintUnit;
            me.credit -= consumed;
            me.unlockedPosts.add(post.id);
        }
        return envelope(obj("originalCredit", original, "consumedCredit", consumed, "remainingCredit", me.credit));
    }

    private static Object getComments(BackendServer.Req req) throws BackendServer.Fail {
        Store.Item post = find(req.store, req.id(2));
        boolean includeStarUsers = !"false".equals(req.q("includeStarUserComments"));
        List<Store.Item> list = new ArrayList<>();
        for (Store.Item comment : commentsOf(req.store, post.id)) {
            if (includeStarUsers || req.store.starsOf(post.id, comment.authorId) == 0
                    || latestCommentOf(req.store, post.id, comment.authorId) != comment.id) {
                list.add(comment);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Store.Item comment : page(list, req.qInt("start", 0), req.qInt("limit", 20))) {
            data.add(comment(req, comment, req.seg(1)));
        }
        return envelope(data);
    }

    /** The newest comment of each of the post's star users, most stars first. */
    private static Object getStarUserComments(BackendServer.Req req) throws BackendServer.Fail {
        Store.Item post = find(req.store, req.id(2));
        List<Store.Item> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> star : req.store.starRanking(post.id)) {
            for (Store.Item comment : commentsOf(req.store, post.id)) {
                if (comment.authorId == star.getKey()) {
                    list.add(comment);
                    break;
                }
            }
        }
        List<Object> data = new ArrayList<>();
        for (Store.Item comment : page(list, req.qInt("start", 0), req.qInt("limit", 20))) {
            Map<String, Object> starComment = comment(req, comment, req.seg(1));
            ((Map<String, Object>) starComment.get("author")).put("latestCommentId", comment.id);
            data.add(starComment);
        }
        return envelope(data);
    }

    private static Object getReplies(BackendServer.Req req) throws BackendServer.Fail {
        Store.Item comment = findComment(req.store, req.id(2), req.id(3));
        List<Object> data = new ArrayList<>();
        for (Store.Item reply : page(newestFirst(repliesOf(req.store, comment.id)), req.qInt("start", 0), req.qInt("limit", 20))) {
            data.add(reply(req.store, reply, req.seg(1)));
        }
        return envelope(data);
    }

    private static Object getStarUsers(BackendServer.Req req) throws BackendServer.Fail {
        Store.Item post = find(req.store, req.id(2));
        String name = req.q("displayName");
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, Integer> star : req.store.starRanking(post.id)) {
            Store.User user = req.store.users.get(star.getKey());
            if (user != null && (name == null || user.displayName != null
                    && user.displayName.toLowerCase().contains(name.toLowerCase()))) {
                list.add(starUser(req.store, user, post.id));
            }
        }
        return envelope(page(list, req.qInt("start", 0), req.qInt("limit", 20)));
    }

    /** The viewer's superstars and latest comment on each post asked for; a guest has none. */
    private static Object getMeBoosts(BackendServer.Req req) throws BackendServer.Fail {
        Map<String, Object> data = new LinkedHashMap<>();
        String ids = req.q("postIds");
        if (ids != null) {
            for (String id : ids.split(",")) {
                long postId;
                try {
                    postId = Long.parseLong(id.trim());
                } catch (NumberFormatException e) {
                    throw fail(400, 400, "Bad postIds");
                }
                if (req.store.posts.containsKey(postId)) {
                    long latest = req.user == null ? 0 : latestCommentOf(req.store, postId, req.user.id);
                    data.put(String.valueOf(postId), obj("latestCommentId", latest > 0 ? latest : null,
                            "superstarCount", req.user == null ? 0 : req.store.starsOf(postId, req.user.id)));
                }
            }
        }
        return envelope(data);
    }
}
