/*
 * Wraps a generated FeedPost for display. The constructor copies the source post's fields into
 * this subclass, builds one Comment per star user, and normalises the media url for video and live
 * posts. Several getters replace nulls with defaults, such as an empty context or multimedia,
 * epoch creation time and id 0, so callers can chain calls. The constraint helpers combine the
 * server's constraint type and enabled flag with UserPrefs to decide whether a credit or
 * subscription lock shows.
 */
package app.model;

import app.boost.UserPrefs;
import app.video.player.MediaItem;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;
import io.swagger.client.feed.model.FeedMultimedia;
import io.swagger.client.feed.model.FeedMultimediaAspect;
import io.swagger.client.feed.model.FeedMultimediaResolution;
import io.swagger.client.feed.model.FeedPost;
import io.swagger.client.feed.model.FeedPostConstraintResponse;
import io.swagger.client.feed.model.FeedPostMe;
import io.swagger.client.feed.model.FeedStarUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.application.SysApplication;

import org.joda.time.DateTime;

public class FeedPostBean extends FeedPost implements MediaItem, DalbeViaCommentHolder2 {
    /**
     * Filled in the constructor; getSuperStarList rebuilds it only when it is null.
     */
    public List<Comment> superStarList = null;
    /**
     * Separate from the inherited top comments that the constructor copies; this list starts
     * empty.
     */
    public List<FeedComment> topComments = new ArrayList<>();
    public Boolean subscriberOnlyFlag = null;
    public CharSequence badgeText = null;
    public CharSequence hintText = null;
    /**
     * Caption texts cached per language once a translation was fetched, and the language shown.
     */
    public Boolean showTranslation = null;
    public CharSequence originalText = null;
    public CharSequence translatedText = null;

    // Copy from existing model FeedPost
    public FeedPostBean(FeedPost feedPost) {
        super.setPostId(feedPost.getPostId());
        super.setPostType(feedPost.getPostType());
        super.setPostStatus(feedPost.getPostStatus());
        super.setSubscriberOnly(feedPost.getSubscriberOnly());
        super.setCreatedAt(feedPost.getCreatedAt());
        super.setForumId(feedPost.getForumId());
        super.setEngagementCount(feedPost.getEngagementCount());
        super.setCommentCount(feedPost.getCommentCount());
        super.setReplyCount(feedPost.getReplyCount());
        super.setSuperstarCount(feedPost.getSuperstarCount());

        super.setStarUsers(feedPost.getStarUsers());

        // Field initialisers have already run before this body, so superStarList is null here and
        // a fresh list is created.
        if (superStarList == null)
            superStarList = new ArrayList<>();
        else
            superStarList.clear();

        // Each star user becomes one Comment tied to this post, carrying the user's latest comment
        // id, in the order the server sent them.
        if (getStarUsers() != null) {
            for (FeedStarUser feedStartUser : getStarUsers()) {
                Comment comment = new Comment();
                comment.userId = feedStartUser.getUserId();
                comment.postId = getPostId();
                comment.superstarCount = feedStartUser.getSuperstarCount();
                comment.portraitUrl = feedStartUser.getPortraitUrl();
                comment.displayName = feedStartUser.getDisplayName();
                comment.setCommentId(feedStartUser.getLatestCommentId());
                comment.superFan = feedStartUser.getSuperFan();
                superStarList.add(comment);
            }
        }

        // Collections.reverse works in place on the source post's own list, which is then shared,
        // so the source sees [a, b, c] become [c, b, a] too. The source must have a non-null list,
        // because reversing null throws.
        Collections.reverse(feedPost.getTopComments());
        super.setTopComments(feedPost.getTopComments());

        super.setMe(feedPost.getMe());
        super.setContext(feedPost.getContext());
        super.setMultimedia(feedPost.getMultimedia());
        super.setSharedUrl(feedPost.getSharedUrl());
        super.setDeepLink(feedPost.getDeepLink());
        super.setPinned(feedPost.getPinned());
        super.setConstraint(feedPost.getConstraint());
        super.setAuthor(feedPost.getAuthor());

        // getMultimedia never returns null, so the first test reduces to a missing url. In that
        // case the whole multimedia object is replaced with one whose url is empty, and
        // getVideoUrl gives an empty string. That branch takes every video or live post without a
        // url, so the .mp4 check only sees a non-null url, and blanking it edits the stored
        // object.
        if (getPostTypeName().equals("video") && (getMultimedia() == null || getMultimedia().getMediaUrl() == null))
            setMultimedia(new FeedMultimedia().mediaUrl(""));
        else if (getPostType() == PostTypeEnum.LIVE && getMultimedia() != null && getMultimedia().getMediaUrl().contains(".mp4"))
            getMultimedia().setMediaUrl("");
    }

    @Override
    public String getTitle() {
        // Returns the live channel name, which is null when the post has no multimedia or no
        // channel.
        return getMultimedia()!=null? getMultimedia().getLiveChannelName():"";
    }

    @Override
    public List<Comment> getSuperStarList() {
        // Uses the same mapping as the constructor but only when the list is null; otherwise the
        // cached list is returned even if star users changed since.
        if (superStarList == null) {
            superStarList = new ArrayList<>();

            if (getStarUsers() != null) {
                for (FeedStarUser feedStartUser : getStarUsers()) {
                    Comment comment = new Comment();
                    comment.userId = feedStartUser.getUserId();
                    comment.postId = getPostId();
                    comment.superstarCount = feedStartUser.getSuperstarCount();
                    comment.portraitUrl = feedStartUser.getPortraitUrl();
                    comment.displayName = feedStartUser.getDisplayName();
                    comment.setCommentId(feedStartUser.getLatestCommentId());
                    comment.superFan = feedStartUser.getSuperFan();
                    superStarList.add(comment);
                }
            }

        }

        return superStarList;
    }

    @Override
    public long getFeedId() {
        return getPostId();
    }

    @Override
    public String getVideoUrl() {
        // Video and live posts give the media url, normally empty rather than null after the
        // constructor's normalisation; all other posts give an empty string.
        return getPostTypeName().equals("video") ? getMultimedia().getMediaUrl() : "";
    }

    @Override
    public String getImageUrl() {
        // Prefers the preview resolution's url and otherwise falls back to the main media url,
        // which can be null when multimedia has none.
        if(getMultimedia() != null && getMultimedia().getResolutions() != null && getMultimedia().getResolutions().containsKey("preview")){
            return getMultimedia().getResolutions().get("preview").getMediaUrl();
        }
        return getMultimedia() != null ? getMultimedia().getMediaUrl() : "";
    }

    /**
     * Uses the preview aspect height first, then the main multimedia aspect height, else 0. For
     * example, preview 480 and main 1080 give 480, while no preview aspect and main 1080 give
     * 1080.
     */
    public int getImageHeight() {
        Integer height = null;
        FeedMultimediaResolution preview = getPreviewResolution();
        FeedMultimediaAspect previewAspect = null;
        if(preview != null){
            previewAspect = preview.getMediaAspect();
        }
        if(previewAspect != null && previewAspect.getHeight() != null){
            height = previewAspect.getHeight();
            return height;
        }
        FeedMultimedia detail = getMultimedia();
        FeedMultimediaAspect detailAspect = null;
        if(detail != null) {
            detailAspect = detail.getMediaAspect();
        }
        if(detailAspect != null && detailAspect.getHeight() != null){
            return detailAspect.getHeight();
        }
        return 0;
    }

    /**
     * Uses the same fallback order as getImageHeight, applied to widths, and returns 0 when
     * neither aspect has a width.
     */
    public int getImageWidth() {
        Integer width = null;
        FeedMultimediaResolution preview = getPreviewResolution();
        FeedMultimediaAspect previewAspect = null;
        if(preview != null){
            previewAspect = preview.getMediaAspect();
        }
        if(previewAspect != null && previewAspect.getWidth() != null){
            width = previewAspect.getWidth();
            return width;
        }
        FeedMultimedia detail = getMultimedia();
        FeedMultimediaAspect detailAspect = null;
        if(detail != null) {
            detailAspect = detail.getMediaAspect();
        }
        if(detailAspect != null && detailAspect.getWidth() != null){
            return detailAspect.getWidth();
        }
        return 0;
    }

    public final FeedMultimediaResolution getPreviewResolution(){
        // getMultimedia never returns null, so this does not throw for posts without media and
        // returns null for them.
        Map<String, FeedMultimediaResolution> resolutions = getMultimedia().getResolutions();
        if(resolutions != null && resolutions.containsKey("preview")){
            return resolutions.get("preview");
        }
        return null;
    }

    public String getPostTypeName(){
        // LIVE and VIDEO both map to video, and any other type maps to image; a null post type
        // makes the enum switch throw a NullPointerException.
        switch(super.getPostType()){
            case LIVE:
                return "video";
            case VIDEO:
                return "video";
            default:
                return "image";
        }
    }

    @Override
    public FeedMessageContext getContext() {
        // When no context is set, a new empty one is returned on each call without being stored,
        // so edits to it are lost.
        if (super.getContext() == null) {
            return new FeedMessageContext();
        } else {
            return super.getContext();
        }
    }

    @Override
    public DateTime getCreatedAt() {
        if (super.getCreatedAt() == null) {
            // A missing creation time reads as the epoch, 0 milliseconds.
            return new DateTime(0L);
        } else {
            return super.getCreatedAt();
        }
    }

    @Override
    public FeedPostMe getMe() {
        // Unlike getContext and getMultimedia, the default here is stored, so changes made through
        // the returned object are kept.
        if (super.getMe() == null)
            super.setMe(new FeedPostMe());

        return super.getMe();
    }

    @Override
    public FeedMultimedia getMultimedia() {
        // The default is not stored, so fields set on it are kept only if it is passed to
        // setMultimedia.
        if (super.getMultimedia() == null) {
            return new FeedMultimedia();
        } else {
            return super.getMultimedia();
        }
    }

    @Override
    public Long getPostId() {
        // A missing id reads as 0.
        return super.getPostId() == null ? 0 : super.getPostId();
    }

    @Override
    public String getSharedUrl() {
        // Blank when isOfficialApp is set, matching DalbeViaBean.getSharingLink; otherwise the
        // server value, possibly null.
        if (SysApplication.instance.isOfficialApp) return "";
        return super.getSharedUrl();
    }

    @Override
    public Boolean getSubscriberOnly() {
        // Derived from the constraint type rather than the subscriberOnly value copied in the
        // constructor.
        return isSubscriptionConstrained();
    }

    public boolean isCreditConstrained() {
        return getConstraint() != null && getConstraint().getConstraintType() == FeedPostConstraintResponse.ConstraintTypeEnum.CREDIT;
    }

    public boolean isConstrained() {
        return isSubscriptionConstrained() || isCreditConstrained();
    }

    public boolean isSubscriptionConstrained() {
        return getConstraint() != null && getConstraint().getConstraintType() == FeedPostConstraintResponse.ConstraintTypeEnum.SUBSCRIPTION;
    }

    public boolean showCreditLock() {
        // getEnabled is unboxed here, so a credit constraint needs a non-null enabled flag.
        // Artists never see the credit lock.
        boolean showLock = isCreditConstrained() && getConstraint()!=null && getConstraint().getEnabled();

        return showLock && !UserPrefs.isArtist();
    }

    /**
     * A credit post whose lock the server no longer enables for this user, so it was paid for.
     */
    public boolean isPaid() {
        // Boolean.FALSE.equals treats a null enabled flag as not paid, without unboxing it.
        return isCreditConstrained() && Boolean.FALSE.equals(getConstraint().getEnabled());
    }

    public boolean isLocked() {
        // True when either lock would show for the current user; for example, a subscription post
        // with enabled true seen by a free user.
        return showCreditLock() || showSubscriptionLock();
    }

    public boolean showSubscriptionLock() {
        // The same unboxing applies to enabled here; only free users see the subscription lock.
        boolean showLock = isSubscriptionConstrained() && getConstraint()!= null && getConstraint().getEnabled();
        return showLock && UserPrefs.isFreeUser();
    }
}
