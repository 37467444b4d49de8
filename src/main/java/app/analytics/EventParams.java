/*
 * Builds the property map sent with an analytics event. Each setter writes one or more keys into
 * this HashMap and returns the same object, so calls chain, as in new
 * EventParams().setPostId(5).setSource("feed"). Most setters store the argument unchanged, while
 * ids become decimal strings and enums become their constant names. Several setters read shared
 * app state at call time, such as the current activity, campaign, signed-in user id, hearts text
 * and billing status. Some keys are written by more than one setter, so whichever runs last
 * decides the value.
 */
package app.analytics;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import app.boost.BillingUtils;
import app.boost.UserPrefs;
import app.feed.AttachmentType;
import app.model.DalbeViaBean;
import app.model.FeedPostBean;
import app.upload.UploadData;

import io.swagger.client.ApiException;
import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedPostConstraintRequest;

import java.util.HashMap;
import java.util.List;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.CommentReplyActivity;
import mobi.quarador.music.standard.JalneNiaActivity;
import mobi.quarador.music.standard.DalbeViaCommentActivity;
import mobi.quarador.music.standard.DalbeViaReplyActivity;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.SettingsActivity;
import mobi.quarador.music.standard.StarBoardActivity;
import mobi.quarador.music.standard.WebViewActivityNew;
import mobi.quarador.music.standard.application.SysApplication;

import org.json.JSONObject;
import timber.log.Timber;

/**
 * Keys are case sensitive, so "errorCode" and "errorcode" below are separate properties.
 */
public class EventParams extends HashMap<String, Object> {

    /**
     * Stores the constant's name, so Direction.up becomes "up". It shares the "option" key with
     * setOption, and a null value throws on toString.
     */
    public EventParams setOptionDirection(Direction value) {
        super.put("option", value.toString());
        return this;
    }

    public EventParams setOption(String value) {
        super.put("option", value);
        return this;
    }

    public EventParams setPackageNumber(int value) {
        super.put("packageNumber", value);
        return this;
    }

    public EventParams setPage(String value) {
        super.put("page", value);
        return this;
    }

    public EventParams setPermission(boolean value) {
        super.put("permission", value);
        return this;
    }

    /**
     * The id is stored as a decimal string rather than a number, so 42 becomes "42".
     */
    public EventParams setPostId(long value) {
        super.put("postid", String.valueOf(value));
        return this;
    }

    public EventParams setProductCode(String value) {
        super.put("productCode", value);
        return this;
    }

    public EventParams setProperty(String key, Object value) {
        super.put(key, value);
        return this;
    }

    public EventParams setRead(boolean value) {
        super.put("read", value);
        return this;
    }

    public EventParams setReason(List<String> value) {
        super.put("reason", value);
        return this;
    }

    /**
     * Compares against the signed-in user's id at call time. If that id is 7, setReceiver(7)
     * records "self" while setReceiver(8) records "8".
     */
    public EventParams setReceiver(long value) {
        super.put("receiver", value == UserPrefs.getUserId() ? "self" : String.valueOf(value) );
        return this;
    }

    public EventParams setRevenueType(String value) {
        super.put("revenueType", value);
        return this;
    }

    public EventParams setRtt(long value) {
        super.put("rtt", value);
        return this;
    }

    /**
     * Reads the campaign held by the application instance at the moment of the call.
     */
    public EventParams setCampaign() {
        super.put("campaign", SysApplication.instance.campaign);
        return this;
    }

    /**
     * Turns an ApiException into an error code and message. revert picks the camel-case keys
     * ("errorCode", "errorMsg") over the lowercase pair that setErrorCode and setErrorMsg also
     * write.
     */
    public EventParams setError2(ApiException ex, boolean revert) {
        try {
            // Starts at 997 so that the 997 branch, which sets only the message, still reports
            // that code.
            int code = 997;
            String msg = "";

            // 990, 999 and 997 are local error codes; any other code carries a JSON body from the server
            if (ex.getCode() == 990) {
                code = 990;
                msg = "No Internet";
            } else if (ex.getCode() == 999) {
                code = 999;
                msg = "Server Timeout";
            } else if (ex.getCode() == 997) {
                msg = "Unknown Error";
            } else {
                // Any other code reads the code and message fields of the JSON response body, and
                // missing fields give 0 and an empty string. For example, a 404 with body
                // {"message":"gone"} records code 0 and "gone".
                JSONObject json = new JSONObject(ex.getResponseBody());
                code = json.optInt("code");
                msg = json.optString("message");
            }

            if (revert) {
                super.put("errorCode", code);
                super.put("errorMsg", msg);
            } else {
                super.put("errorcode", code);
                super.put("errormsg", msg);
            }

        } catch(Exception e) {
            // A body that isn't valid JSON ends up here, so neither key is written and the map is
            // returned as it was.
            Timber.e(e, "Property's setError() exception: ", new Object[0]);
        }
        return this;
    }

    /**
     * Reads the video file's metadata from mediaPath, so that path must be readable. Every
     * non-video post type is recorded as "image".
     */
    public EventParams setMediaInfo(UploadData.UploadPostDetail uploadPostDetail) {
        if (uploadPostDetail.postType == AttachmentType.VIDEO) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(uploadPostDetail.mediaPath);
            // A missing duration leaves the length out.
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            super.put("type", "video");
            if (duration != null) {
                // Duration metadata is in milliseconds, and integer division gives whole seconds,
                // so "65432" becomes 65.
                super.put("length", Long.parseLong(duration) / 1000L);
            }
            // Writes a boolean to "context", the same key that setContext fills with a string. The
            // value is true when the post has message text.
            setContextFlag(!TextUtils.isEmpty(uploadPostDetail.message));
        } else {
            super.put("type", "image");
            setContextFlag(!TextUtils.isEmpty(uploadPostDetail.message));
        }
        return this;
    }

    /**
     * DalbeViaBean type 3 is "image", 1 is "video", anything else is an empty string.
     */
    public EventParams setPostAndType(DalbeViaBean feedBean) {
        // A null bean leaves the map unchanged.
        if (feedBean != null) {
            setPostId(feedBean.postId);
            String type =
                    (feedBean.type == 3) ? "image"
                            : (feedBean.type == 1) ? "video"
                            : "";
            super.put("type", type);
        }
        return  this;
    }

    public EventParams setUploadDetails(UploadData.UploadPostDetail uploadPostDetail) {
        AttachmentType postType = uploadPostDetail.postType;
        // Any postType other than the three listed is recorded as "Unspecified".
        String mediaType = postType == AttachmentType.PHOTO ? "image"
                : postType == AttachmentType.VIDEO ? "video"
                : postType == AttachmentType.EMOJIS ? "sticker" : "Unspecified";
        // True for any non-empty mediaPath; the string is checked, not the file.
        boolean hasAttachment = !TextUtils.isEmpty(uploadPostDetail.mediaPath);
        // Starts locked so that only permissions "1" and "2" keep it true.
        boolean lock = true;
        // "0" = free, "1" = subscription, "2" = credit
        switch (uploadPostDetail.feedPermission) {
            case "0":
                super.put("constraintType", FeedPostConstraintRequest.ConstraintTypeEnum.NONE.getValue());
                lock = false;
                break;
            case "1":
                super.put("constraintType", FeedPostConstraintRequest.ConstraintTypeEnum.SUBSCRIPTION.getValue());
                break;
            case "2":
                super.put("constraintType", FeedPostConstraintRequest.ConstraintTypeEnum.CREDIT.getValue());
                break;
            // An unrecognised permission writes no constraintType, so any value set earlier stays.
            default:
                lock = false;
        }
        super.put("mediatype", mediaType);
        super.put("attachment", hasAttachment);
        setLock(lock);
        return this;
    }

    public EventParams setPostDetails(FeedPostBean bean) {
        // A null bean leaves the map unchanged.
        if (bean != null) {
            setPostId(bean.getPostId());
            setLock(bean.isConstrained());
            FeedPost.PostTypeEnum postType = bean.getPostType();
            String type = "";
            if (postType != null) {
                // Matches on ordinal, so the mapping follows PostTypeEnum's declaration order. A
                // null type or an ordinal above 3 records an empty string.
                switch (postType.ordinal()) {
                    case 0:
                        type = "image";
                        break;
                    case 1:
                        type = "video";
                        break;
                    case 2:
                        type = "live";
                        break;
                    case 3:
                        type = "audio";
                        break;
                }
            }

            super.put("type",type);
            // Overwrites "constraintType" from the bean's constraint, or with "NONE" when it has
            // none.
            setConstraintType(bean);
        }
        return this;
    }

    /**
     * Writes the same "lock" key as setLock. The position is stored as the tier's level, so FAN2
     * records 2.
     */
    public EventParams setLockedPosition(long postId, boolean lock, FanTier position) {
        setPostId(postId);
        super.put("lock", lock);
        super.put("position", position.level);

        return this;
    }

    /**
     * Derives "pageSrc" from the activity the application reports as current. An unmatched
     * activity or page writes nothing and leaves any earlier value in place.
     */
    public EventParams setPageSource() {
        Activity activity = SysApplication.instance.currentActivity;
        if (activity instanceof MainActivity) {
            // On the main screen the static currentPageName picks the source, and it must be
            // non-null for this switch.
            switch (MainActivity.currentPageName) {
                case "Action":
                    super.put("pageSrc", "activity");
                    break;
                case "SocialMedia":
                    // The social tab counts only while its hub is at the top; otherwise no source
                    // is recorded.
                    if (((MainActivity) activity).isHubAtTop()) {
                        super.put("pageSrc", "dalbevia");
                    }
                    break;
                case "Image":
                    super.put("pageSrc", "music");
                    break;
                case "Notzz":
                    super.put("pageSrc", "feed");
                    break;
                default:
            }
        } else if (activity instanceof CommentActivity) {
            super.put("pageSrc", "comment");
        } else if (activity instanceof CommentReplyActivity) {
            super.put("pageSrc", "reply");
        } else if (activity instanceof DalbeViaCommentActivity) {
            super.put("pageSrc", "dalbeviaComment");
        } else if (activity instanceof DalbeViaReplyActivity) {
            super.put("pageSrc", "dalbeviaReply");
        } else if (activity instanceof StarBoardActivity) {
            int type = ((StarBoardActivity) activity).feedType;
            // Only feed types 1 and 2 are mapped; any other type records nothing.
            if (type == 2) {
                super.put("pageSrc", "dalbeviaStarBoard");
            } else if (type == 1) {
                super.put("pageSrc", "starBoard");
            }
        } else if (activity instanceof SettingsActivity) {
            super.put("pageSrc", "settings");
        } else if (activity instanceof JalneNiaActivity) {
            super.put("pageSrc", "jalnenia");
        } else if (activity instanceof WebViewActivityNew) {
            super.put("pageSrc", "help");
        }
        return this;
    }

    public EventParams setStars() {
        // Reads the hearts text from the activity tracker at call time and stores it under
        // "stars".
        super.put("stars", SysApplication.instance.activityTracker.getHeartsText());
        return this;
    }

    public EventParams setStore() {
        // Records the billing status text held statically at the moment of the call.
        super.put("store", BillingUtils.statusText);
        return this;
    }

    public EventParams setSource(String value) {
        super.put("source", value);
        return this;
    }

    public EventParams setState(int value) {
        super.put("state", value);
        return this;
    }

    public EventParams setStatus(UploadStatus value) {
        // Stores the enum name, so UploadStatus.responseEmpty becomes "responseEmpty".
        // setStatusName writes the same key.
        super.put("status", value.toString());
        return this;
    }

    public EventParams setStatusName(String value) {
        super.put("status", value);
        return this;
    }

    public EventParams setAction(String value) {
        super.put("action", value);
        return this;
    }

    public EventParams setSuccess(boolean value) {
        super.put("success", value);
        return this;
    }

    public EventParams setAmount(int value) {
        super.put("amount", value);
        return this;
    }

    public EventParams setTagCounts(long value) {
        super.put("tagcounts", value);
        return this;
    }

    public EventParams setCancelFrom(CancelFrom value) {
        // Stores the constant's name, so CancelFrom.logout becomes "logout".
        super.put("cancelfrom", value.toString());
        return this;
    }

    public EventParams setTapOption(String value) {
        super.put("tapOption", value);
        return this;
    }

    public EventParams setCode(int value) {
        super.put("code", value);
        return this;
    }

    public EventParams setTarget(long value) {
        super.put("target", String.valueOf(value));
        return this;
    }

    public EventParams setCommentId(long value) {
        super.put("commentid", String.valueOf(value));
        return this;
    }

    public EventParams setTo(String value) {
        super.put("to", value);
        return this;
    }

    public EventParams setConstraintType(FeedPostBean value) {
        // Records the constraint type's string value, or the literal "NONE" when the post has no
        // constraint. value must be non-null.
        super.put("constraintType", value.getConstraint() != null
                ? value.getConstraint().getConstraintType().getValue() : "NONE");
        return this;
    }

    public EventParams setType(int value) {
        // setType and setTypeName share "type", so that key holds an int or a String depending on
        // which ran last.
        super.put("type", value);
        return this;
    }

    public EventParams setTypeName(String value) {
        super.put("type", value);
        return this;
    }

    public EventParams setTranslateMode(String value) {
        super.put("translateMode", value);
        return this;
    }

    public EventParams setValue(String value) {
        super.put("value", value);
        return this;
    }

    public EventParams setContext(String value) {
        super.put("context", value);
        return this;
    }

    public EventParams setContextFlag(boolean value) {
        super.put("context", value);
        return this;
    }

    public EventParams setUrl(String value) {
        super.put("url", value);
        return this;
    }

    public EventParams setContextId(long value) {
        // Unlike the other ids here, this one is stored as a number rather than a string.
        super.put("contextid", value);
        return this;
    }

    public EventParams setUserId(long value) {
        super.put("userid", String.valueOf(value));
        return this;
    }

    public EventParams setDuration(long value) {
        // Shares "duration" with setDurationText, which stores a string instead of a number.
        super.put("duration", value);
        return this;
    }

    public EventParams setDurationText(String value) {
        super.put("duration", value);
        return this;
    }

    public EventParams setEnough(boolean value) {
        super.put("enough", value);
        return this;
    }

    public EventParams setErrorFlag(boolean value) {
        super.put("error", value);
        return this;
    }

    public EventParams setErrorCode(int value) {
        // This is the same key that setError2 writes when revert is false.
        super.put("errorcode", value);
        return this;
    }

    public EventParams setErrorMsg(String value) {
        super.put("errormsg", value);
        return this;
    }

    // Returns this map instead of the previous value, so calls can be chained
    @Override
    public Object put(String key, Object value) {
        super.put(key, value);
        return this;
    }

    public EventParams setFree(boolean value) {
        super.put("free", value);
        return this;
    }

    public EventParams setFrom(String value) {
        super.put("from", value);
        return this;
    }

    public EventParams setHint(boolean value) {
        super.put("hint", value);
        return this;
    }

    public EventParams setInstallFrom(String value) {
        super.put("installfrom", value);
        return this;
    }

    public EventParams setItem(String value) {
        super.put("item", value);
        return this;
    }

    public EventParams setLanguage(String value) {
        super.put("language", value);
        return this;
    }

    public EventParams setLocation(String value) {
        super.put("location", value);
        return this;
    }

    public EventParams setLock(boolean value) {
        // setLockedPosition, setUploadDetails and setPostDetails also write "lock".
        super.put("lock", value);
        return this;
    }
}
