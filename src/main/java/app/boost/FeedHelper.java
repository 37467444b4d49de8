/*
 * Static helpers that the boost and feed screens call directly. The only state kept here is the
 * lazily loaded set of blocked user ids, which blockUserAndDeleteComments and maskDeletedMessages
 * share through getDeletedUserIds and the "deleted_users" preferences file. Balance checks read
 * the credit balance from the app's activity tracker. Superstar lists are built from API models,
 * sorted by sortSuperStars and merged by updateSuperStarList, and parseDalbeViaPost turns fan-feed
 * posts into DalbeViaBean. buildMessageContext shapes messages made on this device like server
 * messages, and the remaining methods pick names, avatars, links, intents and popups.
 */
package app.boost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.analytics.EventParams;
import app.analytics.EventPropertyRegistry;
import app.api.Callback2;
import app.artist.ArtistImages;
import app.garreto.PageType;
import app.lorvelix.tagging.MentionUtil;
import app.model.Comment;
import app.model.DalbeViaBean;
import app.model.DalbeViaCommentHolder2;
import app.model.FeedPostBean;

import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.dalbevia.model.DalbeViaContent;
import io.swagger.client.dalbevia.model.DalbeViaPost;
import io.swagger.client.dalbevia.model.DalbeViaPostMeta;
import io.swagger.client.dalbevia.model.DalbeViaReply;
import io.swagger.client.dalbevia.model.DalbeViaSuperstar;
import io.swagger.client.dalbevia.model.DalbeViaSuperstarList;
import io.swagger.client.dalbevia.model.DalbeViaUser;
import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedMultimedia;
import io.swagger.client.feed.model.FeedMultimediaAspect;
import io.swagger.client.feed.model.FeedReply;
import io.swagger.client.feed.model.FeedStarUser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.quarador.music.standard.NotzzUploadActivity;
import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Static helpers shared by the artist feed and the fan feed: boost ranks and balance checks,
 * superstar lists, names and avatars, message text, links and sharing.
 */
public final class FeedHelper {

    /**
     * Article a removed fan-feed message shows in place of its text.
     */
    public static final String DELETED_ARTICLE = "[{\"t\":0,\"w\":\"[This message is deleted]\"}]";
    /**
     * Text a removed artist-feed message shows in place of its text.
     */
    public static final String DELETED_MESSAGE = "[This message is deleted]";

    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private FeedHelper() {
    }

    // region Balance and boost ranks

    /**
     * One superstar costs ten credits, so this checks the balance against stars * 10.
     */
    public static boolean isBalanceAtLeastTimesTen(int stars) {
        // For example, 3 stars need a balance of at least 30 credits.
        return isBalanceAtLeast(stars * 10);
    }

    public static boolean isBalanceAtLeast(int credits) {
        BigDecimal balance = SysApplication.instance.activityTracker.getHearts();
        // compareTo is used rather than equals, so a balance of 30.00 passes a check for 30
        // whatever its BigDecimal scale.
        return balance.compareTo(BigDecimal.valueOf(credits)) >= 0;
    }

    /**
     * The number of superstars the balance pays for.
     */
    public static int getBoostLevelCount() {
        BigDecimal balance = SysApplication.instance.activityTracker.getHearts();
        // divideToIntegralValue drops the remainder: a balance of 37 gives 3, and any balance
        // under 10 gives 0.
        return balance.divideToIntegralValue(BigDecimal.TEN).intValue();
    }

    /**
     * Stars the user still has to give to pass the post's first superstar. 0 when the user is
     * already first; 1 when nobody has boosted yet.
     */
    public static int getBoostRank(Comment firstSuperStar, long userId, int myCount) {
        if (firstSuperStar == null) {
            // When nobody has boosted, a single star is enough to take first place.
            return 1;
        }
        if (firstSuperStar.userId == userId) {
            return 0;
        }
        // The result is one more than the gap between the leader's count and the user's, never
        // below 1. A leader with 5 against the user's 2 gives 5 - 2 + 1 = 4, while a user already
        // at 10 gets max(-4, 1) = 1.
        return Math.max(firstSuperStar.superstarCount - myCount + 1, 1);
    }

    /**
     * The entry at the head of the post's superstar list, which is kept sorted, or null.
     */
    public static Comment getFirstSuperStar(DalbeViaCommentHolder2 post) {
        if (post == null) {
            return null;
        }
        List<Comment> superStars = post.getSuperStarList();
        // Index 0 is the leader only while the list stays in the order sortSuperStars leaves it.
        return superStars.isEmpty() ? null : superStars.get(0);
    }

    /**
     * Looks the post up in the app cache: the fan feed when isDalbeVia, else the artist feed.
     */
    public static Comment getFirstSuperStarOf(boolean isDalbeVia, Long postId) {
        if (postId == null) {
            return null;
        }
        // The id is looked up only in the cache the flag picks; the other cache is never tried.
        if (isDalbeVia) {
            return getFirstSuperStar(SysApplication.instance.pushHandler.findFeedById(postId));
        }
        return getFirstSuperStar(SysApplication.instance.broadcastHandler.findPostById(postId));
    }

    /**
     * Orders the entries by stars, most first; equal counts keep the earlier boost first. With
     * updateRanks each entry's rank becomes its position, counted from 1.
     */
    public static void sortSuperStars(List<Comment> superStars, boolean updateRanks, boolean ascending) {
        if (superStars == null) {
            return;
        }
        // Collections.sort is stable, and ties are broken by ascending boostTime in both
        // directions, so the earliest booster stays ahead of later ones with the same count.
        Collections.sort(superStars, (a, b) -> {
            // ascending reverses only the count order, not the tie-break.
            int byCount = ascending ? Integer.compare(a.superstarCount, b.superstarCount)
                    : Integer.compare(b.superstarCount, a.superstarCount);
            return byCount != 0 ? byCount : Long.compare(a.boostTime, b.boostTime);
        });
        if (updateRanks) {
            // Ranks are 1-based positions: three entries get 1, 2 and 3 even when two of them
            // share a count.
            for (int i = 0; i < superStars.size(); i++) {
                superStars.get(i).rank = i + 1;
            }
        }
    }

    /**
     * Brings the cached list in line with a fresh one: known users take the new counts, new users
     * are added, then the list is sorted again.
     */
    public static void updateSuperStarList(List<Comment> cached, List<Comment> fresh, boolean updateRanks) {
        if (cached == null || fresh == null) {
            return;
        }
        // Each fresh entry is matched on userId by a linear search, so the cost grows with the
        // product of the two list sizes.
        for (Comment item : fresh) {
            Comment known = null;
            for (Comment current : cached) {
                if (current.userId == item.userId) {
                    known = current;
                    break;
                }
            }
            if (known == null) {
                // The fresh object itself joins the cached list, not a copy.
                cached.add(item);
            } else {
                // Only the count, name, portrait and superfan flag are copied. boostTime and the
                // comment id keep their cached values, so the tie order between equal counts is
                // unchanged.
                known.superstarCount = item.superstarCount;
                known.displayName = item.displayName;
                known.portraitUrl = item.portraitUrl;
                known.superFan = item.superFan;
            }
        }
        // The merged list is always sorted most stars first, whatever order the fresh list had.
        sortSuperStars(cached, updateRanks, false);
    }

    /**
     * A superstar entry for an artist-feed star user.
     */
    public static Comment toSuperStar(FeedStarUser user) {
        if (user == null) {
            return null;
        }
        Comment comment = new Comment();
        // Missing numeric fields become 0, so the primitive fields of Comment never unbox a null.
        comment.userId = user.getUserId() == null ? 0L : user.getUserId();
        comment.postId = user.getPostId() == null ? 0L : user.getPostId();
        comment.superstarCount = user.getSuperstarCount() == null ? 0 : user.getSuperstarCount();
        comment.displayName = user.getDisplayName();
        comment.portraitUrl = user.getPortraitUrl();
        comment.setCommentId(user.getLatestCommentId());
        comment.superFan = user.getSuperFan();
        return comment;
    }

    /**
     * Groups the fan-feed superstar lists by post id, each list sorted and ranked.
     */
    public static Map<Long, List<Comment>> parseSuperstarLists(List<DalbeViaSuperstarList> lists) {
        Map<Long, List<Comment>> result = new HashMap<>();
        if (lists == null) {
            return result;
        }
        for (DalbeViaSuperstarList list : lists) {
            // A list without a post id is filed under key 0, and a later list with the same post
            // id replaces the earlier one in the map.
            long postId = list.getPostId() == null ? 0L : list.getPostId();
            List<Comment> comments = new ArrayList<>();
            if (list.getSuperstarList() != null) {
                for (DalbeViaSuperstar star : list.getSuperstarList()) {
                    Comment comment = new Comment(postId);
                    comment.userId = star.getMemberAppProfileId() == null ? 0L : star.getMemberAppProfileId();
                    comment.superstarCount = star.getSuperstar() == null ? 0 : star.getSuperstar();
                    comment.displayName = star.getNickName();
                    comment.portraitUrl = star.getUserIcon();
                    comment.superFan = star.getSuperfan();
                    comment.setCommentId(star.getLastCommentId());
                    comments.add(comment);
                }
            }
            // Ranking happens here, so callers get rank 1 for the most-starred fan of each post.
            sortSuperStars(comments, true, false);
            result.put(postId, comments);
        }
        return result;
    }

    // endregion

    // region Posts and comments

    /**
     * A fan-feed post as the list and screens show it. Video posts carry the file in "res_link"
     * of the metadata, photo posts in "photo".
     */
    public static DalbeViaBean parseDalbeViaPost(DalbeViaPost post) {
        if (post == null) {
            return null;
        }
        DalbeViaBean bean = new DalbeViaBean();
        // Null boxed numbers from the API become 0 throughout, so a partial response still yields
        // a usable bean.
        bean.postId = post.getPostId() == null ? 0L : post.getPostId();
        bean.state = post.getState() == null ? 0 : post.getState();
        bean.sharingLink = post.getSharingLink();
        bean.createTime = post.getCreateTime() == null ? 0L : post.getCreateTime();
        DalbeViaUser user = post.getUser();
        if (user != null) {
            bean.userId = user.getMemberAppProfileId() == null ? 0L : user.getMemberAppProfileId();
            bean.userName = user.getDisplayName();
            bean.userIcon = user.getUserIcon();
            // Boolean.TRUE.equals treats a null flag as false.
            bean.isSuperFan = Boolean.TRUE.equals(user.getIsSuperfan());
        }
        DalbeViaContent content = post.getContent();
        bean.content = content;
        if (content != null) {
            bean.type = content.getType() == null ? 0 : content.getType();
            bean.deepLink = content.getDeeplink();
            if (!TextUtils.isEmpty(content.getMetadata())) {
                try {
                    JSONObject metadata = new JSONObject(content.getMetadata());
                    // optString returns an empty string for a missing key, and emptyToNull turns
                    // that into null, so callers can test the media fields against null alone.
                    bean.videoUrl = emptyToNull(metadata.optString("res_link"));
                    bean.photoUrl = emptyToNull(metadata.optString("photo"));
                    bean.photoThumbnail = emptyToNull(metadata.optString("thumbnail"));
                    bean.liveChannel = emptyToNull(metadata.optString("channel"));
                    bean.musicUrl = emptyToNull(metadata.optString("music"));
                } catch (Exception e) {
                    Timber.w("parseDalbeViaPost - metadata: " + e, new Object[0]);
                }
            }
        }
        DalbeViaPostMeta meta = post.getMeta();
        if (meta != null) {
            // Without meta, all counts keep their defaults and topComments is never set.
            bean.superstarCount = meta.getSuperstarCount() == null ? 0 : meta.getSuperstarCount();
            bean.selfSuperstarCount = meta.getSelfSuperstarCount() == null ? 0 : meta.getSelfSuperstarCount();
            bean.commentCount = meta.getCommentCount() == null ? 0 : meta.getCommentCount();
            bean.engagementCount = meta.getEngagementCount() == null ? 0 : meta.getEngagementCount();
            bean.topComments = meta.getTopComments();
        }
        return bean;
    }

    private static String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static List<Long> extractPostIds(List<DalbeViaBean> posts) {
        // The order and any duplicates of the input are kept, and a null list gives an empty one.
        List<Long> postIds = new ArrayList<>();
        if (posts != null) {
            for (DalbeViaBean post : posts) {
                postIds.add(post.postId);
            }
        }
        return postIds;
    }

    /**
     * Height over width of the post's media, 1 when the size is unknown.
     */
    public static float getMediaAspectRatio(FeedPostBean post) {
        FeedMultimedia multimedia = post.getMultimedia();
        FeedMultimediaAspect aspect = multimedia == null ? null : multimedia.getMediaAspect();
        int width;
        int height;
        // The media aspect is used only when both sides are present; otherwise the post's own
        // image size is used.
        if (aspect != null && aspect.getWidth() != null && aspect.getHeight() != null) {
            width = aspect.getWidth();
            height = aspect.getHeight();
        } else {
            width = post.getImageWidth();
            height = post.getImageHeight();
        }
        // Zero or negative sizes fall back to a square.
        if (width <= 0 || height <= 0) {
            return 1f;
        }
        // For example, a 1080 by 1350 picture gives 1350 / 1080 = 1.25.
        return (float) height / width;
    }

    /**
     * Gives messages of users whose messages were deleted by a block the deleted-message text, so
     * they read the same after a reload as right after the block. Works on lists of fan posts,
     * fan comments and replies and artist-feed comments and replies.
     */
    public static void maskDeletedMessages(List<?> items) {
        if (items == null) {
            return;
        }
        Set<Long> deletedUsers = getDeletedUserIds();
        // Returning early when nobody is blocked skips the loop in the common case.
        if (deletedUsers.isEmpty()) {
            return;
        }
        // Items are changed in place. Entries of any other type, and items without an author, are
        // left as they are.
        for (Object item : items) {
            if (item instanceof DalbeViaComment) {
                DalbeViaComment comment = (DalbeViaComment) item;
                // A null profile id is never found, since only parsed or positive ids enter the
                // set.
                if (comment.getUser() != null && deletedUsers.contains(comment.getUser().getMemberAppProfileId())) {
                    maskContent(comment.getContent());
                }
            } else if (item instanceof DalbeViaReply) {
                DalbeViaReply reply = (DalbeViaReply) item;
                if (reply.getUser() != null && deletedUsers.contains(reply.getUser().getMemberAppProfileId())) {
                    maskContent(reply.getContent());
                }
            } else if (item instanceof DalbeViaBean) {
                DalbeViaBean post = (DalbeViaBean) item;
                if (deletedUsers.contains(post.userId)) {
                    maskContent(post.content);
                }
            } else if (item instanceof FeedComment) {
                FeedComment comment = (FeedComment) item;
                if (comment.getAuthor() != null && deletedUsers.contains(comment.getAuthor().getUserId())) {
                    maskContext(comment.getContext());
                }
            } else if (item instanceof FeedReply) {
                FeedReply reply = (FeedReply) item;
                if (reply.getAuthor() != null && deletedUsers.contains(reply.getAuthor().getUserId())) {
                    maskContext(reply.getContext());
                }
            }
        }
    }

    private static void maskContent(DalbeViaContent content) {
        if (content != null) {
            // The fan feed keeps message text as a JSON article of parts, so the replacement is a
            // one-part article rather than plain text.
            content.setArticle(DELETED_ARTICLE);
        }
    }

    private static void maskContext(FeedMessageContext context) {
        if (context != null) {
            context.setMessage(DELETED_MESSAGE);
            // The macros are cleared too, since the replacement text has no ${...} placeholders
            // for them to fill.
            context.setMacroArguments(null);
        }
    }

    /**
     * Blocks the user: they join the hidden fans and the users whose messages show as deleted.
     * The reason goes to analytics. The callback gets the user id.
     */
    public static void blockUserAndDeleteComments(Long userId, String reason, Callback2 callback) {
        // Ids that are null, zero or negative fail through the callback without touching storage
        // or analytics.
        if (userId == null || userId <= 0) {
            if (callback != null) {
                callback.onError("userId: " + userId);
            }
            return;
        }
        // The cached set is loaded before the add, so the new id joins the full persisted set
        // rather than a fresh one.
        Set<Long> deletedUsers = getDeletedUserIds();
        deletedUsers.add(userId);
        // The key is the id as text and the value is the reason; getDeletedUserIds reads back only
        // the keys. apply writes asynchronously, while the in-memory set already holds the id, and
        // blocking the same user again overwrites the reason.
        UserPrefs.getAppContext().getSharedPreferences("deleted_users", Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(userId), reason).apply();
        SysApplication.instance.serviceHandler.addHiddenFan(userId);
        EventParams params = new EventParams();
        params.setProperty("userId", userId);
        params.setProperty("message", reason);
        SysApplication.instance.analyticsObservable.trackEventWithParams("BlockUser", params);
        Timber.d("blockUserAndDeleteComments - userId: " + userId + ", reason: " + reason, new Object[0]);
        if (callback != null) {
            callback.onSuccess(userId);
        }
    }

    /**
     * This stays null until first use, and after that it mirrors the keys of the deleted_users
     * preferences for the life of the process.
     */
    private static Set<Long> deletedUserIds;

    private static Set<Long> getDeletedUserIds() {
        if (deletedUserIds == null) {
            deletedUserIds = new HashSet<>();
            // Keys that are not numbers are logged and skipped rather than failing the load.
            for (String key : UserPrefs.getAppContext().getSharedPreferences("deleted_users", Context.MODE_PRIVATE).getAll().keySet()) {
                try {
                    deletedUserIds.add(Long.valueOf(key));
                } catch (NumberFormatException e) {
                    Timber.w("deleted_users - key: " + key, new Object[0]);
                }
            }
        }
        return deletedUserIds;
    }

    /**
     * The artist may delete any comment, a user their own.
     */
    public static boolean canDeleteComment(FeedComment comment) {
        if (comment == null) {
            return false;
        }
        // Any comment may be deleted when UserPrefs.isArtist holds. Otherwise the author id must
        // equal the signed-in id, and a missing author or id refuses.
        if (UserPrefs.isArtist()) {
            return true;
        }
        FeedStarUser author = comment.getAuthor();
        // The Long author id is unboxed for this comparison, which the null check just before
        // makes possible.
        return author != null && author.getUserId() != null && author.getUserId() == UserPrefs.getUserId();
    }

    /**
     * The artist account may delete any post, an artist member only the posts they wrote.
     */
    public static boolean canDeletePost(FeedPostBean post) {
        if (post == null) {
            return false;
        }
        if (UserPrefs.isArtistOnly()) {
            return true;
        }
        // Requiring a positive signed-in id keeps an id of 0 from matching an author id of 0.
        return post.getAuthor() != null && post.getAuthor().getUserId() != null
                && post.getAuthor().getUserId() == UserPrefs.getUserId() && UserPrefs.getUserId() > 0;
    }

    /**
     * The signed-in user as the author of a comment or reply made on this device.
     */
    public static FeedStarUser buildFeedStarUser(long postId) {
        // The count starts at 0 because a new message has boosted nothing yet; the artist, member
        // and superfan flags come from local preferences.
        return new FeedStarUser()
                .userId(UserPrefs.getUserId())
                .postId(postId)
                .superstarCount(0)
                .displayName(UserPrefs.getNickName())
                .portraitUrl(UserPrefs.getIconUrl())
                .artist(UserPrefs.isArtist())
                .artistMember(UserPrefs.isArtistMember())
                .superFan(UserPrefs.isSubscribed());
    }

    /**
     * The text of a comment or reply made on this device, in the form the feed API gives back: the
     * composed parts (MentionUtil.composeComment) become plain text, a line break per "t":1 part,
     * and each mention a ${mentionN} USER macro. A sticker goes into a STICKER macro, where
     * findStickerId reads it back.
     */
    public static FeedMessageContext buildMessageContext(String sticker, String message) {
        // The raw message is set first and replaced only after the whole array parses, so a
        // malformed or non-array message is kept as it came.
        FeedMessageContext context = new FeedMessageContext().message(message == null ? "" : message);
        // Only text starting with "[" is treated as composed JSON parts.
        if (message != null && message.startsWith("[")) {
            StringBuilder text = new StringBuilder();
            try {
                JSONArray parts = new JSONArray(message);
                for (int i = 0; i < parts.length(); i++) {
                    JSONObject part = parts.getJSONObject(i);
                    String word = part.optString("w");
                    int type = part.optInt("t");
                    if (type == 1) {
                        text.append('\n');
                    } else if (type == 2 && part.has("user_id")) {
                        // The key uses the part index, so each mention gets its own macro. For
                        // example, parts [{"t":0,"w":"Hi "},{"t":2,"w":"@Ann","user_id":7}] give
                        // the text "Hi ${mention1}" and a mention1 macro with type USER, value
                        // @Ann and userId 7.
                        String key = "mention" + i;
                        Map<String, Object> macro = new HashMap<>();
                        macro.put("type", "USER");
                        macro.put("value", word);
                        macro.put("userId", part.optLong("user_id"));
                        context.putMacroArgumentsItem(key, macro);
                        text.append("${").append(key).append('}');
                    } else {
                        text.append(word);
                    }
                }
                context.setMessage(text.toString());
            } catch (JSONException e) {
                Timber.e(e, "buildMessageContext - message: %s", message);
            }
        }
        // The sticker macro is added whether or not the text parsed.
        if (!TextUtils.isEmpty(sticker)) {
            Map<String, Object> macro = new HashMap<>();
            macro.put("type", "STICKER");
            macro.put("value", sticker);
            context.putMacroArgumentsItem("sticker", macro);
        }
        return context;
    }

    /**
     * The value of the message's STICKER macro, or "" when it has none.
     */
    public static String findStickerId(Map<String, Object> macroArguments) {
        String sticker = "";
        if (macroArguments != null) {
            // Every macro is scanned and the last STICKER one found wins; entries that are not
            // maps are ignored.
            for (Object value : macroArguments.values()) {
                if (value instanceof Map && "STICKER".equals(String.valueOf(((Map) value).get("type")))) {
                    sticker = String.valueOf(((Map) value).get("value"));
                }
            }
        }
        return sticker;
    }

    /**
     * The picture of a sticker or photo message, kept in "photo" of its metadata.
     */
    public static String parseThumbnailUrl(String metadata) {
        // Empty input, unparsable JSON and JSON without a photo key all give an empty string.
        if (TextUtils.isEmpty(metadata)) {
            return "";
        }
        try {
            return new JSONObject(metadata).optString("photo");
        } catch (Exception e) {
            Timber.w("parseThumbnailUrl - " + e, new Object[0]);
            return "";
        }
    }

    // endregion

    // region Names, avatars and message text

    /**
     * The artist shows the artist name, the signed-in user their current nickname, anyone else
     * the given name.
     */
    public static String getDisplayNameOrArtist(Boolean isArtist, long userId, String displayName) {
        // Boolean.TRUE.equals lets a null flag count as not the artist.
        if (Boolean.TRUE.equals(isArtist)) {
            return ArtistImages.companion.getArtistName2(SysApplication.appContext);
        }
        return getSelfDisplayName(userId, displayName);
    }

    public static String getSelfDisplayName(long userId, String displayName) {
        // The signed-in user's name is read from local preferences, so their current nickname
        // replaces the one stored with older messages. Ids of 0 or below never match.
        if (userId > 0 && userId == UserPrefs.getUserId()) {
            return UserPrefs.getNickName();
        }
        return displayName;
    }

    /**
     * The artist shows the artist icon, the signed-in user their current avatar, anyone else the
     * given url.
     */
    public static String getProfileAvatarUrl(Boolean isArtist, long userId, String url) {
        if (Boolean.TRUE.equals(isArtist)) {
            return ArtistImages.companion.getArtistIconUri(SysApplication.appContext);
        }
        // As with names, the signed-in user's avatar comes from preferences rather than the url
        // stored with the message.
        if (userId > 0 && userId == UserPrefs.getUserId()) {
            return UserPrefs.getIconUrl();
        }
        return url;
    }

    /**
     * As getProfileAvatarUrl, but an artist member keeps their own portrait.
     */
    public static String getUserAvatarUrl(FeedStarUser user, boolean isArtist, long userId, String url) {
        boolean artistMember = user != null && Boolean.TRUE.equals(user.getArtistMember());
        // For an artist member, isArtist is passed as false, so the artist icon is skipped and the
        // own-avatar and given-url checks decide.
        return getProfileAvatarUrl(isArtist && !artistMember, userId, url);
    }

    /**
     * The superfan badge shows for superfans while subscriptions are on; the signed-in user's
     * own state is read locally.
     */
    public static boolean canAccessPremium(Boolean superFan, long userId) {
        if (userId > 0 && userId == UserPrefs.getUserId()) {
            return UserPrefs.isSubscribed();
        }
        // For other users, a null superFan flag counts as false.
        return Boolean.TRUE.equals(superFan);
    }

    /**
     * The name in bold followed by the message, as messages are shown in lists.
     */
    public static SpannableStringBuilder buildColoredHtml(String displayName, String message) {
        // Only the name and message are passed; the other three arguments of parseMsg stay null.
        return MentionUtil.getInstance().parseMsg(displayName, message, null, null, null);
    }

    /**
     * "+N" on the boost buttons, the plain count elsewhere; large counts are shortened to K or M.
     */
    public static String formatCount(int count, boolean withPlus) {
        // Shortening is left to AppUtils.formatCount, and this method adds only the optional plus
        // sign.
        return (withPlus ? "+" : "") + app.common.util.AppUtils.formatCount(count);
    }

    /**
     * Cuts the caption after maxLines once it is laid out and appends "view more"; the cut text
     * is kept in hintText for a translated caption or in badgeText for the original one, and the
     * post is marked collapsed.
     */
    public static void postApplyViewMore(DalbeViaBean post, TextView textView, int maxLines, SpannableStringBuilder builder) {
        // post defers the work until the view has been laid out, because getLayout is null before
        // that. A text that fits in maxLines is left untouched.
        textView.post(() -> {
            Layout layout = textView.getLayout();
            if (layout == null || layout.getLineCount() <= maxLines) {
                return;
            }
            // lineEnd is the character offset just past the last allowed line.
            int lineEnd = layout.getLineEnd(maxLines - 1);
            String word = SysApplication.instance.getString(R.string.ViewMore);
            // Room is made for " … " (3 characters), the word and one spare character. With
            // lineEnd 120 and a 9-character word, the text is cut at 120 - 13 = 107.
            int cut = lineEnd - (word.length() + 3 + 1);
            // A cut outside 1..builder.length() leaves the text unchanged, which also keeps
            // replace within bounds.
            if (cut <= 0 || cut > builder.length()) {
                return;
            }
            builder.replace(cut, builder.length(), "");
            // builder is modified in place, so the caller's builder holds the cut text afterwards.
            builder.append(" … ").append(word);
            // The grey span covers the 3 characters of " … " plus the word, which is exactly what
            // was appended: 107 to 119 in the example.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF969696")), cut, cut + 3 + word.length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            post.hasSuperStar = Boolean.TRUE;
            if (post.superFanOnly) {
                // subSequence copies the text with its spans, so the stored caption keeps the grey
                // word.
                post.hintText = builder.subSequence(0, builder.length());
            } else {
                post.badgeText = builder.subSequence(0, builder.length());
            }
            textView.setText(builder);
        });
    }

    // endregion

    // region Links and sharing

    public static boolean isHttpLink(String link) {
        return !TextUtils.isEmpty(link) && link.toLowerCase().matches("^https?://.+");
    }

    /**
     * Links of the form esc://... that the app opens itself.
     */
    public static boolean isAppDeepLink(String link) {
        // This scheme check is case-sensitive, unlike isHttpLink.
        return !TextUtils.isEmpty(link) && link.startsWith("esc://");
    }

    public static boolean isAppOrHttpLink(String link) {
        return isAppDeepLink(link) || isHttpLink(link);
    }

    /**
     * An app link that opens a fan post.
     */
    public static boolean isDalbeViaLink(String link) {
        return isAppDeepLink(link) && ToastUtils.parseDeepLink(link).page == PageType.DALBEVIA_SINGLE_PAGE;
    }

    public static void shareLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        // A null title leaves the chooser title to the system.
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity, such as the application context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Opens the artist's upload screen with a link to the fan post and its author as a mention.
     */
    public static void openRepost(Context context, long postId, long userId, String userName) {
        Intent intent = new Intent(context, NotzzUploadActivity.class);
        intent.putExtra("deeplink", "esc://" + SysApplication.shortPackName + "/" + ToastUtils.UI_DALBEVIA + "/" + postId + "/");
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * Shown after a denied permission request: offers the app's settings screen.
     */
    public static void launchPendingIntent(Activity activity) {
        // The dialog comes from EasyPermissions and sends the user to the app's page in the system
        // settings.
        new AppSettingsDialog.Builder(activity).build().show();
    }

    // endregion

    // region Boost popups and revenue

    /**
     * A bottom popup holding the boost buttons that BoostManager and BoostManager2 bind.
     */
    public static PopupWindow createBoostOptionPopup(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.boost_option_popup, null);
        // The popup fills the width, wraps its height and is focusable, so it receives key events
        // such as back.
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets outside touches and back dismiss the popup on older Android
        // versions, and a transparent one shows only the inflated layout.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        return popup;
    }

    /**
     * Explains superstars after the first like; its button goes on to the boost options.
     */
    public static void createBoostExplainPopup(Activity activity, View.OnClickListener listener) {
        // The positive button gets a null listener here and its real one once the dialog is shown,
        // because getButton returns null before show.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.boost_message_everyone)
                .setPositiveButton(R.string.boost, null)
                .create();
        // Replacing the button's click listener bypasses the dialog's automatic dismissal, so
        // dismiss is called explicitly before the listener runs.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        }));
        app.common.util.AppUtils.showDialogSafely(dialog);
    }

    /**
     * Sends the revenue of a finished store purchase, prepared under "RevenueIAP", to analytics;
     * test purchases are not counted.
     */
    public static void sendIapRevenue(boolean isTest) {
        // getOrCreate returns whatever properties the purchase flow registered under this key, or
        // a new set if none were registered.
        EventParams params = EventPropertyRegistry.getOrCreate("RevenueIAP");
        if (!isTest) {
            SysApplication.instance.analyticsObservable.trackEventWithParams("RevenueIAP", params);
        }
        // The entry is removed in both cases, so the next purchase starts with fresh properties
        // and a test purchase's values never reach a later real one.
        EventPropertyRegistry.properties.remove("RevenueIAP");
    }

    // endregion
}
