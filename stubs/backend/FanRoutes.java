// Local replacement of the app's backend: the fans' feed (DalbeVia) under /dalbevia/v1/ (posts, comments, replies, superstars, boosts, translations).
package backend;

import static backend.BackendServer.obj;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * DalbeVia answers are bare JSON (no envelope); refusals carry {status, error, message}. Starts
 * of the post, comment and reply lists count from 1.
 */
final class FanRoutes {
    private static final String FORUM = "/dalbevia/v1/forums/{id}";
    private static final String POST = FORUM + "/posts/{id}";
    private static final String COMMENT = POST + "/comments/{id}";
    private static final String REPLY = COMMENT + "/replies/{id}";

    private FanRoutes() {
    }

    static void register(BackendServer server) {
        server.route("GET", FORUM + "/posts", FanRoutes::getPosts);
        server.route("POST", FORUM + "/posts", FanRoutes::createPost);
        server.route("GET", POST, req -> post(req, find(req.store, req.id(2))));
        server.route("DELETE", POST, FanRoutes::deletePost);
        server.route("POST", POST + "/hide", FanRoutes::hidePost);
        server.route("DELETE", FORUM + "/hiddenposts", req -> {
            req.me().hiddenFanPosts.clear();
            return null;
        });
        server.route("GET", FORUM + "/quota", FanRoutes::getQuota);
        server.route("GET", POST + "/comments", FanRoutes::getComments);
        server.route("POST", POST + "/comments", FanRoutes::createComment);
        server.route("DELETE", POST + "/comments", FanRoutes::deleteAllComments);
        server.route("GET", COMMENT, req -> comment(req, findComment(req.store, req.id(2), req.id(3))));
        server.route("DELETE", COMMENT, FanRoutes::deleteComment);
        server.route("GET", COMMENT + "/replies", FanRoutes::getReplies);
        server.route("POST", COMMENT + "/replies", FanRoutes::createReply);
        server.route("DELETE", REPLY, FanRoutes::deleteReply);
        server.route("GET", FORUM + "/superstars", FanRoutes::getSuperstars);
        server.route("POST", POST + "/boosts", FanRoutes::boost);
        server.route("GET", POST + "/translation", FanRoutes::translatePost);
        server.route("GET", COMMENT + "/translation",
                req -> obj("data", FeedRoutes.translation(req, findComment(req.store, req.id(2), req.id(3)))));
        server.route("GET", REPLY + "/translation",
                req -> obj("data", FeedRoutes.translation(req, findReply(req.store, req.id(2), req.id(3), req.id(4)))));
    }

    static BackendServer.Fail refuse(int status, int error, String message) {
        return new BackendServer.Fail(status, obj("status", status, "error", error, "message", message));
    }

    // ---- lookups

    static Store.Item find(Store store, long postId) throws BackendServer.Fail {
        Store.Item post = store.fanPosts.get(postId);
        if (post == null) {
            throw refuse(404, 140001, "Post not found");
        }
        return post;
    }

    static Store.Item findComment(Store store, long postId, long commentId) throws BackendServer.Fail {
        find(store, postId);
        return FeedRoutes.commentIn(store.fanComments, postId, commentId, refuse(404, 140002, "Comment not found"));
    }

    static Store.Item findReply(Store store, long postId, long commentId, long replyId) throws BackendServer.Fail {
        findComment(store, postId, commentId);
        return FeedRoutes.replyIn(store.fanReplies, commentId, replyId, refuse(404, 140003, "Reply not found"));
    }

    static List<Store.Item> commentsOf(Store store, long postId) {
        return FeedRoutes.commentsOf(store.fanComments, postId);
    }

    static List<Store.Item> repliesOf(Store store, long commentId) {
        return FeedRoutes.repliesOf(store.fanReplies, commentId);
    }

    /** A 1-based page. */
    static <T> List<T> page(List<T> list, int start, int limit) {
        return FeedRoutes.page(list, Math.max(1, start) - 1, limit);
    }

    static boolean mayModerate(Store.User me, Store.Item item, Store.Item post) {
        return me.id == item.authorId || me.id == post.authorId || me.artist;
    }

    // ---- shapes

    static Map<String, Object> user(Store store, long userId, long postId) {
        Store.User user = store.users.get(userId);
        if (user == null) {
            return obj("memberAppProfileId", userId, "displayName", "", "isArtist", false, "isSuperfan", false,
                    "superstarCount", 0);
        }
        return obj("memberAppProfileId", user.id, "displayName", user.displayName, "userIcon", user.portraitUrl,
                "isArtist", user.artist, "isSuperfan", user.superFan(), "superstarCount", store.starsOf(postId, user.id));
    }

    static Map<String, Object> content(Store.Item item) {
        return obj("article", item.text, "deeplink", item.deeplink, "type", item.type, "metadata", item.metadata,
                "locale", item.locale);
    }

    static String photoOf(Store.Item item) {
        try {
            return BackendServer.str(com.google.gson.JsonParser.parseString(item.metadata).getAsJsonObject(), "photo");
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> post(BackendServer.Req req, Store.Item post) {
        Store store = req.store;
        Store.User viewer = req.user;
        List<Store.Item> comments = commentsOf(store, post.id);
        int replies = 0;
        for (Store.Item comment : comments) {
            replies += repliesOf(store, comment.id).size();
        }
        List<Object> topComments = new ArrayList<>();
        for (Store.Item comment : FeedRoutes.page(comments, 0, 2)) {
            topComments.add(comment(req, comment));
        }
        int superstars = store.starsOn(post.id);
        Map<String, Object> meta = obj("score", (double) superstars + comments.size(), "superstarCount", superstars,
                "selfBoosted", viewer != null && store.boosters.contains(post.id + ":" + viewer.id),
                "selfSuperstarCount", viewer == null ? 0 : store.starsOf(post.id, viewer.id),
                "commentCount", comments.size(), "engagementCount", comments.size() + replies + superstars,
                "topComments", topComments);
        return obj("postId", post.id, "user", user(store, post.authorId, post.id), "content", content(post),
                "meta", meta, "state", post.state, "sharingLink", photoOf(post), "createTime", post.createdAt,
                "lastUpdateTime", post.updatedAt);
    }

    static Map<String, Object> comment(BackendServer.Req req, Store.Item comment) {
        Store store = req.store;
        List<Store.Item> replies = repliesOf(store, comment.id);
        List<Object> topReplies = new ArrayList<>();
        for (Store.Item reply : FeedRoutes.page(replies, Math.max(0, replies.size() - 2), 2)) {
            topReplies.add(reply(req, reply));
        }
        Map<String, Object> meta = obj("score", (double) replies.size(), "replyCount", replies.size(),
                "topReplies", topReplies, "selfBoosted", selfBoosted(req, comment),
                "selfSuperstarCount", selfStars(req, comment));
        return obj("postId", comment.postId, "commentId", comment.id, "user", user(store, comment.authorId, comment.postId),
                "content", content(comment), "meta", meta, "createTime", comment.createdAt);
    }

    static Map<String, Object> reply(BackendServer.Req req, Store.Item reply) {
        Map<String, Object> meta = obj("score", 0.0, "selfBoosted", selfBoosted(req, reply),
                "selfSuperstarCount", selfStars(req, reply));
        return obj("postId", reply.postId, "commentId", reply.commentId, "replyId", reply.id,
                "user", user(req.store, reply.authorId, reply.postId), "content", content(reply), "meta", meta,
                "createTime", reply.createdAt, "lastUpdateTime", reply.updatedAt);
    }

    /** The viewer's own superstars on the post, shown on the viewer's own comments only. */
    private static int selfStars(BackendServer.Req req, Store.Item item) {
        return req.user != null && req.user.id == item.authorId ? req.store.starsOf(item.postId, req.user.id) : 0;
    }

    private static boolean selfBoosted(BackendServer.Req req, Store.Item item) {
        return req.user != null && req.store.boosters.contains(item.postId + ":" + req.user.id);
    }

    // ---- operations

    private static Object getPosts(BackendServer.Req req) throws BackendServer.Fail {
        List<Store.Item> visible = new ArrayList<>();
        for (Store.Item post : req.store.fanPosts.values()) {
            if (req.user == null || !req.user.hiddenFanPosts.contains(post.id)) {
                visible.add(post);
            }
        }
        visible.sort((a, b) -> Long.compare(b.createdAt, a.createdAt));
        List<Object> data = new ArrayList<>();
        for (Store.Item post : page(visible, req.qInt("start", 1), req.qInt("size", 20))) {
            data.add(post(req, post));
        }
        return data;
    }

    /** Superfans and the artist post freely; other fans have a few trial posts. */
    static int remainingQuota(Store store, Store.User user) {
        if (user.superFan() || user.artist) {
            return -1;
        }
        int used = 0;
        for (Store.Item post : store.fanPosts.values()) {
            if (post.authorId == user.id) {
                used++;
            }
        }
        return Math.max(0, Store.TRIAL_QUOTA - used);
    }

    private static Object getQuota(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        return obj("isSuperFan", me.superFan(), "maxQuota", Store.TRIAL_QUOTA, "remainQuota", remainingQuota(req.store, me));
    }

    /** A new post, comment or reply from a DalbeViaContentRequest body. */
    private static Store.Item newItem(BackendServer.Req req, Map<Long, Store.Item> into, long postId, long commentId)
            throws BackendServer.Fail {
        JsonObject body = req.jsonObject();
        String article = BackendServer.str(body, "article");
        String metadata = BackendServer.str(body, "metadata");
        if (BackendServer.empty(article) && BackendServer.empty(metadata)) {
            throw refuse(400, 14001, "article or metadata required");
        }
        Integer type = BackendServer.integer(body, "type");
        Store.Item item = new Store.Item();
        item.id = req.store.newId();
        item.postId = postId == 0 ? item.id : postId;
        item.commentId = commentId == 0 && postId != 0 ? item.id : commentId;
        item.authorId = req.user.id;
        item.text = article;
        item.metadata = metadata;
        item.deeplink = BackendServer.str(body, "deeplink");
        item.type = type == null ? 1 : type;
        item.locale = req.lang();
        item.createdAt = System.currentTimeMillis();
        item.updatedAt = item.createdAt;
        into.put(item.id, item);
        return item;
    }

    private static Object createPost(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        if (remainingQuota(req.store, me) == 0) {
            throw refuse(403, 14003, "No trial posts left: become a superfan to post more");
        }
        return post(req, newItem(req, req.store.fanPosts, 0, 0));
    }

    private static Object deletePost(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item post = find(req.store, req.id(2));
        if (!mayModerate(me, post, post)) {
            throw refuse(403, 14004, "Only the author may delete the post");
        }
        req.store.fanPosts.remove(post.id);
        req.store.fanComments.values().removeIf(c -> c.postId == post.id);
        req.store.fanReplies.values().removeIf(r -> r.postId == post.id);
        req.store.stars.remove(post.id);
        return null;
    }

    private static Object hidePost(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        me.hiddenFanPosts.add(find(req.store, req.id(2)).id);
        return null;
    }

    private static Object getComments(BackendServer.Req req) throws BackendServer.Fail {
        Store.Item post = find(req.store, req.id(2));
        int start = req.qInt("start", 1);
        List<Store.Item> all = commentsOf(req.store, post.id);
        List<Object> commentList = new ArrayList<>();
        for (Store.Item comment : page(all, start, req.qInt("limit", 20))) {
            commentList.add(comment(req, comment));
        }
        List<Object> topFanComments = new ArrayList<>();
        if (start <= 1) {
            for (Map.Entry<Long, Integer> star : req.store.starRanking(post.id)) {
                for (Store.Item comment : all) {
                    if (comment.authorId == star.getKey()) {
                        topFanComments.add(comment(req, comment));
                        break;
                    }
                }
            }
        }
        return obj("commentList", commentList, "topFanComments", topFanComments,
                "selfBoosted", req.user != null && req.store.boosters.contains(post.id + ":" + req.user.id),
                "selfSuperstarCount", req.user == null ? 0 : req.store.starsOf(post.id, req.user.id));
    }

    private static Object createComment(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item post = find(req.store, req.id(2));
        Store.Item comment = newItem(req, req.store.fanComments, post.id, 0);
        if (post.authorId != me.id) {
            req.store.notify(post.authorId, me.id, "commented on your post", new LinkedHashMap<>(), photoOf(post),
                    "dalbevia/" + post.id + "/comment/" + comment.id + "/", "ACTIVITY", "DALBEVIA", "COMMENT");
        }
        return comment(req, comment);
    }

    private static Object deleteComment(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item comment = findComment(req.store, req.id(2), req.id(3));
        if (!mayModerate(me, comment, find(req.store, comment.postId))) {
            throw refuse(403, 14004, "Only the author may delete the comment");
        }
        req.store.fanComments.remove(comment.id);
        req.store.fanReplies.values().removeIf(r -> r.commentId == comment.id);
        return null;
    }

    /** Clears the post's comments; for its author and the artist. Answers {"data":{…}}. */
    private static Object deleteAllComments(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item post = find(req.store, req.id(2));
        if (me.id != post.authorId && !me.artist) {
            throw refuse(403, 14004, "Only the author may clear the comments");
        }
        int deleted = 0;
        for (Iterator<Store.Item> it = req.store.fanComments.values().iterator(); it.hasNext(); ) {
            if (it.next().postId == post.id) {
                it.remove();
                deleted++;
            }
        }
        req.store.fanReplies.values().removeIf(r -> r.postId == post.id);
        return obj("data", obj("postId", post.id, "deletedCount", deleted));
    }

    private static Object getReplies(BackendServer.Req req) throws BackendServer.Fail {
        Store.Item comment = findComment(req.store, req.id(2), req.id(3));
        List<Object> replyList = new ArrayList<>();
        for (Store.Item reply : page(FeedRoutes.newestFirst(repliesOf(req.store, comment.id)), req.qInt("start", 1), req.qInt("limit", 20))) {
            replyList.add(reply(req, reply));
        }
        return obj("replyList", replyList, "selfBoosted", selfBoosted(req, comment), "selfSuperstarCount",
                req.user == null ? 0 : req.store.starsOf(comment.postId, req.user.id));
    }

    private static Object createReply(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item comment = findComment(req.store, req.id(2), req.id(3));
        Store.Item reply = newItem(req, req.store.fanReplies, comment.postId, comment.id);
        if (comment.authorId != me.id) {
            req.store.notify(comment.authorId, me.id, "replied to your comment", new LinkedHashMap<>(), null,
                    "dalbevia/" + comment.postId + "/comment/" + comment.id + "/reply/" + reply.id + "/", "ACTIVITY", "DALBEVIA", "REPLY");
        }
        return reply(req, reply);
    }

    private static Object deleteReply(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item reply = findReply(req.store, req.id(2), req.id(3), req.id(4));
        if (!mayModerate(me, reply, find(req.store, reply.postId))) {
            throw refuse(403, 14004, "Only the author may delete the reply");
        }
        req.store.fanReplies.remove(reply.id);
        return null;
    }

    /**
     * Superstars of posts: by postIds (each post's superstars, most first, at most limit unless
     * it is 0, filtered by userId or by a name part), or by keys, a list of quoted
     * "postId-userId" pairs.
     */
    private static Object getSuperstars(BackendServer.Req req) throws BackendServer.Fail {
        Map<Long, List<Object>> byPost = new LinkedHashMap<>();
        String keys = req.q("keys");
        String postIds = req.q("postIds");
        try {
            if (keys != null) {
                for (String key : keys.split(",")) {
                    String pair = key.replace("\"", "").trim();
                    int dash = pair.indexOf('-');
                    long postId = Long.parseLong(pair.substring(0, dash));
                    long userId = Long.parseLong(pair.substring(dash + 1));
                    List<Object> list = byPost.computeIfAbsent(postId, k -> new ArrayList<>());
                    if (req.store.starsOf(postId, userId) > 0) {
                        list.add(superstar(req.store, postId, userId));
                    }
                }
            } else if (postIds != null) {
                int limit = req.qInt("limit", 0);
                Long userId = req.qLong("userId");
                String name = req.q("name");
                for (String id : postIds.split(",")) {
                    long postId = Long.parseLong(id.trim());
                    List<Object> list = byPost.computeIfAbsent(postId, k -> new ArrayList<>());
                    for (Map.Entry<Long, Integer> star : req.store.starRanking(postId)) {
                        Store.User user = req.store.users.get(star.getKey());
                        boolean wanted = (userId == null || userId == star.getKey().longValue())
                                && (name == null || user != null && user.displayName != null
                                && user.displayName.toLowerCase().contains(name.toLowerCase()));
                        if (wanted && (limit <= 0 || list.size() < limit)) {
                            list.add(superstar(req.store, postId, star.getKey()));
                        }
                    }
                }
            } else {
                throw refuse(400, 14001, "postIds or keys required");
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            throw refuse(400, 14001, "Bad postIds or keys");
        }
        List<Object> data = new ArrayList<>();
        for (Map.Entry<Long, List<Object>> entry : byPost.entrySet()) {
            data.add(obj("postId", entry.getKey(), "superstarList", entry.getValue()));
        }
        return data;
    }

    private static Map<String, Object> superstar(Store store, long postId, long userId) {
        Store.User user = store.users.get(userId);
        long lastComment = 0;
        for (Store.Item comment : commentsOf(store, postId)) {
            if (comment.authorId == userId) {
                lastComment = comment.id;
                break;
            }
        }
        return obj("memberAppProfileId", userId, "superstar", store.starsOf(postId, userId),
                "nickName", user == null ? null : user.displayName, "userIcon", user == null ? null : user.portraitUrl,
                "superfan", user != null && user.superFan(), "lastCommentId", lastComment > 0 ? lastComment : null);
    }

    /** The caller spends STAR_PRICE credits per superstar, given to userId on the post; the first star there is free. */
    private static Object boost(BackendServer.Req req) throws BackendServer.Fail {
        Store.User me = req.me();
        Store.Item post = find(req.store, req.id(2));
        Long userId = req.qLong("userId");
        int count = req.qInt("stars", 0);
        if (userId == null || !req.store.users.containsKey(userId) || count <= 0) {
            throw refuse(400, 14001, "userId and a positive stars count required");
        }
        long price = req.store.priceOf(post.id, me, count);
        if (me.credit < price) {
            throw new BackendServer.Fail(400, obj("lackStar", (int) (price - me.credit), "remainingStar", me.credit));
        }
        req.store.addStars(post.id, me, userId, count);
        return obj("remainingStar", me.credit, "superStarCount", count, "lackStar", 0);
    }

    /** Post translation for either feed: the ids of fan posts and artist posts never collide. */
    private static Object translatePost(BackendServer.Req req) throws BackendServer.Fail {
        long postId = req.id(2);
        Store.Item post = req.store.fanPosts.containsKey(postId) ? req.store.fanPosts.get(postId)
                : FeedRoutes.find(req.store, postId);
        return obj("data", FeedRoutes.translation(req, post));
    }
}
