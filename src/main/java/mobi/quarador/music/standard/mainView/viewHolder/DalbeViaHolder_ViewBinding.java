/*
 * Looks up the child views of one inflated feed item inside the given root and stores each one in
 * a field of the holder passed in, all in a single constructor pass. Lookups go through
 * ButterKnife's Utils, which throws with the quoted description when an id is absent or its view
 * has the wrong class, so binding stops at the first bad id. Seventeen views also get a debounced
 * click listener, and every one of them forwards to the same holder onClick with the clicked view
 * as argument. The binding's own public fields keep a reference to each of those seventeen
 * clickable views.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.wang.avi.AVLoadingIndicatorView;

import quarador.android.a826urvashirautela.R;

/**
 * Binds the views of one feed item to a DalbeViaHolder and routes their clicks to its onClick.
 * Every lookup is required, so a layout that lacks any of these ids fails here rather than with a
 * null field later.
 */
public class DalbeViaHolder_ViewBinding implements Unbinder {
    /**
     * Each of these seventeen fields is set once, in the constructor, to a view that has just
     * received a click listener. Where the holder also gets the view, sometimes after a cast, both
     * fields point at the same object.
     */
    public View videoLayoutView, videoThumbnailView, imageGroupView;
    public View fanLayout1View, fanLayout2View, fanLayout3View, seeMoreFansView;
    public View myStarLayoutView, artistIconView, captionView;
    public View viewCommentsView, likeLayoutView, shareSocialView, artistRepostView;
    public View moreImageView, editCommentLayoutView, commentLayoutView;

    /**
     * Runs top to bottom with no early exit. If any lookup or cast throws, the holder keeps only
     * the fields assigned before that point, and the listeners already attached stay on their
     * views.
     */
    public DalbeViaHolder_ViewBinding(DalbeViaHolder target, View source) {
        // findRequiredViewAsType is a find followed by a cast. The quoted text names only the
        // field, so an error message says which binding failed.
        target.vVideoGroup = Utils.findRequiredViewAsType(source,
                R.id.video_group_view,
                "field 'vVideoGroup'", RelativeLayout.class);
        // Clickable views are fetched as a plain View first and cast separately, because the same
        // object serves both as the typed holder field and as the listener target. The description
        // names both uses, so an error reports both.
        View videoLayout = Utils.findRequiredView(source, R.id.video_layout,
                "field 'videoLayout' and method 'onClick'");
        // castView checks the class. An id that resolves to something other than an
        // AspectRatioFrameLayout throws here instead of causing a ClassCastException later in the
        // holder.
        target.videoLayout = Utils.castView(videoLayout, R.id.video_layout,
                "field 'videoLayout'", AspectRatioFrameLayout.class);
        videoLayoutView = videoLayout;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main
        // thread runs its posted re-enable callback. That flag is shared by every view using this
        // listener class, so a fast double tap, even across two different views, reaches onClick
        // once.
        videoLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // Every listener passes the clicked view rather than an id, so the holder's single
                // onClick has to tell the seventeen sources apart from that view.
                target.onClick(source);
            }
        });
        // The thumbnail and the video layout both route to onClick, so a tap on either region
        // reaches the same handler with a different source view.
        View thumbnail = Utils.findRequiredView(source, R.id.video_thumbnail,
                "field 'ivVideoThumbnail' and method 'onClick'");
        target.ivVideoThumbnail = Utils.castView(thumbnail, R.id.video_thumbnail,
                "field 'ivVideoThumbnail'", SimpleDraweeView.class);
        videoThumbnailView = thumbnail;
        thumbnail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The progress bar and star image are bound without listeners. A missing id here still
        // aborts the whole binding.
        target.pbVideo = Utils.findRequiredViewAsType(source, R.id.video_progress_bar,
                "field 'pbVideo'", ProgressBar.class);
        target.ivVideoShiningStar = Utils.findRequiredViewAsType(source,
                R.id.video_shining_star_image,
                "field 'ivVideoShiningStar'", ImageView.class);
        // Counterpart of the video group above. Unlike vVideoGroup, which has no listener, this
        // container is itself clickable.
        View imageGroup = Utils.findRequiredView(source, R.id.image_group_view,
                "field 'vImageGroup' and method 'onClick'");
        target.vImageGroup = Utils.castView(imageGroup, R.id.image_group_view,
                "field 'vImageGroup'", RelativeLayout.class);
        imageGroupView = imageGroup;
        imageGroup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.image_main_view,
                "field 'ivMainImage'", SimpleDraweeView.class);
        target.pbImage = Utils.findRequiredViewAsType(source, R.id.image_progress_bar,
                "field 'pbImage'", ProgressBar.class);
        target.ivImageShiningStar = Utils.findRequiredViewAsType(source,
                R.id.image_shining_star_image,
                "field 'ivImageShiningStar'", ImageView.class);
        // The three fan rows share one pattern: the row view is clickable, and the avatar, badge
        // and star count are bound separately below. The ids are indexed 1 to 3, so row n pairs
        // with fan_icon_n, sub_icon_n and fan_star_count_n.
        View fan1 = Utils.findRequiredView(source, R.id.fan_layout_1,
                "field 'vFan1' and method 'onClick'");
        // Assigned without castView, so no class check is done for this id and any View type is
        // accepted.
        target.vFan1 = fan1;
        fanLayout1View = fan1;
        fan1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View fan2 = Utils.findRequiredView(source, R.id.fan_layout_2,
                "field 'vFan2' and method 'onClick'");
        target.vFan2 = fan2;
        fanLayout2View = fan2;
        fan2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View fan3 = Utils.findRequiredView(source, R.id.fan_layout_3,
                "field 'vFan3' and method 'onClick'");
        target.vFan3 = fan3;
        fanLayout3View = fan3;
        fan3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // These nine lookups complete the three fan rows and carry no listeners. Each id ends in
        // the same index as the fan_layout row it belongs to.
        target.ivFanAvatar1 = Utils.findRequiredViewAsType(source, R.id.fan_icon_1,
                "field 'ivFanAvatar1'", ImageView.class);
        target.ivFanAvatar2 = Utils.findRequiredViewAsType(source, R.id.fan_icon_2,
                "field 'ivFanAvatar2'", ImageView.class);
        target.ivFanAvatar3 = Utils.findRequiredViewAsType(source, R.id.fan_icon_3,
                "field 'ivFanAvatar3'", ImageView.class);
        target.ivFanBadge1 = Utils.findRequiredViewAsType(source, R.id.sub_icon_1,
                "field 'ivFanBadge1'", ImageView.class);
        target.ivFanBadge2 = Utils.findRequiredViewAsType(source, R.id.sub_icon_2,
                "field 'ivFanBadge2'", ImageView.class);
        target.ivFanBadge3 = Utils.findRequiredViewAsType(source, R.id.sub_icon_3,
                "field 'ivFanBadge3'", ImageView.class);
        target.tvFanStar1 = Utils.findRequiredViewAsType(source, R.id.fan_star_count_1,
                "field 'tvFanStar1'", TextView.class);
        target.tvFanStar2 = Utils.findRequiredViewAsType(source, R.id.fan_star_count_2,
                "field 'tvFanStar2'", TextView.class);
        target.tvFanStar3 = Utils.findRequiredViewAsType(source, R.id.fan_star_count_3,
                "field 'tvFanStar3'", TextView.class);
        // The field name and the id name differ here. The error text quotes the field name
        // 'ivSeeStarBoard', so a binding failure must be matched to the see_more_fans_button id.
        View seeMoreFans = Utils.findRequiredView(source, R.id.see_more_fans_button,
                "field 'ivSeeStarBoard' and method 'onClick'");
        target.ivSeeStarBoard = Utils.castView(seeMoreFans,
                R.id.see_more_fans_button,
                "field 'ivSeeStarBoard'", ImageView.class);
        seeMoreFansView = seeMoreFans;
        seeMoreFans.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // AVLoadingIndicatorView comes from a third-party loading-animation library. The cast
        // fails if the layout puts a plain ProgressBar under this id.
        target.pbLoadStarBoard = Utils.findRequiredViewAsType(source, R.id.load_fans_progress,
                "field 'pbLoadStarBoard'", AVLoadingIndicatorView.class);
        // The my_star row mirrors the fan rows: a clickable container, then an avatar, a badge and
        // a star count bound below without listeners.
        View myStarLayout = Utils.findRequiredView(source, R.id.my_star_layout,
                "field 'vMyLayout' and method 'onClick'");
        target.vMyLayout = myStarLayout;
        myStarLayoutView = myStarLayout;
        myStarLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_icon,
                "field 'ivMyAvatar'", ImageView.class);
        target.ivMyBadge = Utils.findRequiredViewAsType(source, R.id.my_sub_icon,
                "field 'ivMyBadge'", ImageView.class);
        target.tvMyStar = Utils.findRequiredViewAsType(source, R.id.my_star_count,
                "field 'tvMyStar'", TextView.class);
        // This is the only view given two listeners. The description lists both methods, so a
        // missing id reports that both bindings failed.
        View artistIcon = Utils.findRequiredView(source, R.id.notzz_artist_icon,
                "field 'ivAuthorAvatar', method 'onClick', and method 'onLongClick'");
        target.ivAuthorAvatar = Utils.castView(artistIcon,
                R.id.notzz_artist_icon, "field 'ivAuthorAvatar'", ImageView.class);
        artistIconView = artistIcon;
        artistIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // Returning true marks the long press as consumed, so Android does not also deliver a
        // click for the same touch. The debounced click listener above therefore fires only on
        // short taps.
        artistIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View source) {
                return true;
            }
        });
        // The header views for subscribe badge, post time, id and post type are display-only. They
        // are fetched with a type check and no listener.
        target.ivSubscribeBadge = Utils.findRequiredViewAsType(source, R.id.ivSubscribeBadge,
                "field 'ivSubscribeBadge'", ImageView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.notzz_share_time,
                "field 'tvPostTime'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.notzz_id,
                "field 'tvId'", TextView.class);
        target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tvPostType,
                "field 'tvPostType'", TextView.class);
        // The caption is both the holder's text field and a tap target. A click on the text
        // reaches onClick with this TextView as its source.
        View caption = Utils.findRequiredView(source, R.id.caption,
                "field 'tvArticle' and method 'onClick'");
        target.tvArticle = Utils.castView(caption, R.id.caption,
                "field 'tvArticle'", TextView.class);
        captionView = caption;
        caption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName,
                "field 'tvAuthorName'", TextView.class);
        // The view-comments text is clickable, while the comment lines and stickers bound below
        // are not. Only this entry point and the two comment layouts at the end react to taps in
        // the comment area.
        View viewComments = Utils.findRequiredView(source, R.id.tvViewComments,
                "field 'tvViewComments' and method 'onClick'");
        target.tvViewComments = Utils.castView(viewComments,
                R.id.tvViewComments, "field 'tvViewComments'", TextView.class);
        viewCommentsView = viewComments;
        viewComments.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The translation text and its progress bar are display-only. A layout lacking either one
        // fails here.
        target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tvTranslate,
                "field 'tvTranslate'", TextView.class);
        target.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate,
                "field 'pbTranslate'", ProgressBar.class);
        // The three comment lines are bound in the order 3, 2, 1. The order does not matter, since
        // each lookup writes only its own field.
        target.tvComment3 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_3,
                "field 'tvComment3'", TextView.class);
        target.tvComment2 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_2,
                "field 'tvComment2'", TextView.class);
        target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_1,
                "field 'tvComment1'", TextView.class);
        // Sticker image n pairs with comment line n by the matching index in its id.
        target.ivSticker3 = Utils.findRequiredViewAsType(source,
                R.id.notzz_comment_torbetro_3, "field 'ivSticker3'", ImageView.class);
        target.ivSticker2 = Utils.findRequiredViewAsType(source,
                R.id.notzz_comment_torbetro_2, "field 'ivSticker2'", ImageView.class);
        target.ivSticker1 = Utils.findRequiredViewAsType(source,
                R.id.notzz_comment_torbetro_1, "field 'ivSticker1'", ImageView.class);
        // The like layout is clickable. The star image and the two count texts bound after it get
        // no listeners.
        View likeLayout = Utils.findRequiredView(source, R.id.notzz_like_layout,
                "field 'vLikeLayout' and method 'onClick'");
        target.vLikeLayout = likeLayout;
        likeLayoutView = likeLayout;
        likeLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.notzz_like_image,
                "field 'ivStar'", ImageView.class);
        target.tvStarCount = Utils.findRequiredViewAsType(source, R.id.notzz_like_count,
                "field 'tvStarCount'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.notzz_comment_count,
                "field 'tvCommentCount'", TextView.class);
        // The share, repost and more buttons each get their own listener, and all three reach the
        // same onClick.
        View shareSocial = Utils.findRequiredView(source, R.id.feed_share_social_image,
                "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(shareSocial,
                R.id.feed_share_social_image, "field 'ivShare'", ImageView.class);
        shareSocialView = shareSocial;
        shareSocial.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        View artistRepost = Utils.findRequiredView(source, R.id.artist_repost_image,
                "field 'ivRepostButton' and method 'onClick'");
        target.ivRepostButton = Utils.castView(artistRepost,
                R.id.artist_repost_image, "field 'ivRepostButton'", ImageView.class);
        artistRepostView = artistRepost;
        artistRepost.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The last of the find-then-cast pairs. After this, only display or listener-only bindings
        // remain.
        View moreImage = Utils.findRequiredView(source, R.id.more_image,
                "field 'ivMoreButton' and method 'onClick'");
        target.ivMoreButton = Utils.castView(moreImage,
                R.id.more_image, "field 'ivMoreButton'", ImageView.class);
        moreImageView = moreImage;
        moreImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The play icon is display-only, so taps on the video area are handled through videoLayout
        // and ivVideoThumbnail.
        target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.ivVideoPlay,
                "field 'ivVideoPlay'", ImageView.class);
        // These last two views have no holder field. The binding keeps the only stored reference,
        // and the description names only the method.
        editCommentLayoutView = Utils.findRequiredView(source,
                R.id.notzz_edit_comment_layout, "method 'onClick'");
        editCommentLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
        // The second of the two views that have no holder field. Its clicks go to the same onClick
        // as all the others.
        commentLayoutView = Utils.findRequiredView(source, R.id.notzz_comment_layout,
                "method 'onClick'");
        commentLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
