/*
 * Looks up the activity's views by resource id under one source view, stores each one in a field
 * of the activity, and sends clicks on 17 of them to the activity's single onClick(View). The
 * constructor does all the lookups in one fixed order. Clickable views are also kept in this
 * object so that unbind() can detach their listeners later. unbind() may be called only once per
 * instance, after a successful constructor. It clears the activity's fields first, then removes
 * each listener and drops this object's own references.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.wang.avi.AVLoadingIndicatorView;

import quarador.android.a826urvashirautela.R;

/**
 * Binds DalbeViaSingleActivity's view fields to views found under one source view and routes every
 * clickable one to the single target.onClick(View). The clickable views are also kept in the
 * public View fields here, so unbind can detach their listeners after the target's own fields are
 * cleared.
 */
public class DalbeViaSingleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(). A null value means the bindings were
   * already cleared, which is how a second unbind() call is detected.
   */
  public DalbeViaSingleActivity target;

  /**
   * This field and the 16 View fields below are all assigned in the constructor. Each one holds a
   * view whose listener unbind() must later remove. After unbind() they are all null.
   */
  public View videoLayoutView;

  public View videoThumbnailView;

  public View imageGroupView;

  public View fanLayout1View;

  public View fanLayout2View;

  public View fanLayout3View;

  public View seeMoreFansView;

  public View myStarLayoutView;

  public View artistIconView;

  public View captionView;

  public View viewCommentsView;

  public View likeLayoutView;

  public View editCommentLayoutView;

  public View shareView;

  public View repostView;

  public View moreView;

  /**
   * Unlike the other 16 clickable views, this one has no matching field on the activity, so
   * unbind() only detaches it.
   */
  public View commentLayoutView;

  /**
   * Each lookup searches the view tree under source, so every id must exist below that view. The
   * lookups run in order and stop at the first failure. If a later view is missing, the fields
   * assigned earlier stay set and their listeners stay attached. No binding object is returned in
   * that case, so unbind() is never called on a half-built binding.
   */
  public DalbeViaSingleActivity_ViewBinding(DalbeViaSingleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step. A missing id or a view of
    // the wrong class throws, and the quoted description names the field in the error message.
    target.vVideoGroup = Utils.findRequiredViewAsType(source, R.id.video_group_view, "field 'vVideoGroup'", RelativeLayout.class);
    View view;
    // Clickable views take two steps: find, then cast. The same View instance is stored typed in
    // the activity and kept untyped here for the listener. The description names both the field
    // and the onClick method, because either could be blamed for a failure.
    view = Utils.findRequiredView(source, R.id.video_layout, "field 'flVideo' and method 'onClick'");
    target.flVideo = Utils.castView(view, R.id.video_layout, "field 'flVideo'", AspectRatioFrameLayout.class);
    videoLayoutView = view;
    // Butter Knife's debouncing listener shares one enabled flag across all of its instances. A
    // click is ignored while that flag is off, and the flag is turned back on by a post to the
    // main thread. So two clicks within the same main-thread turn, even on different bound views,
    // deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Here target is the constructor parameter, not the field. This closure therefore still
        // reaches the activity after unbind() nulls this.target, which is why unbind() must also
        // remove the listener from the view.
        target.onClick(v);
      }
    });
    // The thumbnail is a clickable image in its own right. A tap on it reaches onClick with the
    // thumbnail view, not with the surrounding video_layout.
    view = Utils.findRequiredView(source, R.id.video_thumbnail, "field 'ivVideoThumbnail' and method 'onClick'");
    target.ivVideoThumbnail = Utils.castView(view, R.id.video_thumbnail, "field 'ivVideoThumbnail'", SimpleDraweeView.class);
    videoThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These progress-bar and star views are only assigned, never wired for clicks, so unbind() has
    // nothing to detach for them.
    target.pbVideo = Utils.findRequiredViewAsType(source, R.id.video_progress_bar, "field 'pbVideo'", ProgressBar.class);
    target.ivVideoShiningStar = Utils.findRequiredViewAsType(source, R.id.video_shining_star_image, "field 'ivVideoShiningStar'", ImageView.class);
    // The image group is clickable, but the image, progress bar and star inside it are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.image_group_view, "field 'vImageGroup' and method 'onClick'");
    target.vImageGroup = Utils.castView(view, R.id.image_group_view, "field 'vImageGroup'", RelativeLayout.class);
    imageGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.image_main_view, "field 'ivMainImage'", SimpleDraweeView.class);
    target.pbImage = Utils.findRequiredViewAsType(source, R.id.image_progress_bar, "field 'pbImage'", ProgressBar.class);
    target.ivImageShiningStar = Utils.findRequiredViewAsType(source, R.id.image_shining_star_image, "field 'ivImageShiningStar'", ImageView.class);
    // vFan1 is declared as a plain View, so the found view is assigned directly with no castView
    // step and no type check.
    view = Utils.findRequiredView(source, R.id.fan_layout_1, "field 'vFan1' and method 'onClick'");
    target.vFan1 = view;
    fanLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fan_layout_2, "field 'vFan2' and method 'onClick'");
    target.vFan2 = view;
    fanLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fan_layout_3, "field 'vFan3' and method 'onClick'");
    target.vFan3 = view;
    fanLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three fans share one layout pattern: a clickable row (fan_layout_n), then an avatar, a
    // badge and a star count per slot. Slot n pairs fan_icon_n, sub_icon_n and fan_star_count_n.
    target.ivFanAvatar1 = Utils.findRequiredViewAsType(source, R.id.fan_icon_1, "field 'ivFanAvatar1'", ImageView.class);
    target.ivFanAvatar2 = Utils.findRequiredViewAsType(source, R.id.fan_icon_2, "field 'ivFanAvatar2'", ImageView.class);
    target.ivFanAvatar3 = Utils.findRequiredViewAsType(source, R.id.fan_icon_3, "field 'ivFanAvatar3'", ImageView.class);
    target.ivFanBadge1 = Utils.findRequiredViewAsType(source, R.id.sub_icon_1, "field 'ivFanBadge1'", ImageView.class);
    target.ivFanBadge2 = Utils.findRequiredViewAsType(source, R.id.sub_icon_2, "field 'ivFanBadge2'", ImageView.class);
    target.ivFanBadge3 = Utils.findRequiredViewAsType(source, R.id.sub_icon_3, "field 'ivFanBadge3'", ImageView.class);
    target.tvFanStar1 = Utils.findRequiredViewAsType(source, R.id.fan_star_count_1, "field 'tvFanStar1'", TextView.class);
    target.tvFanStar2 = Utils.findRequiredViewAsType(source, R.id.fan_star_count_2, "field 'tvFanStar2'", TextView.class);
    target.tvFanStar3 = Utils.findRequiredViewAsType(source, R.id.fan_star_count_3, "field 'tvFanStar3'", TextView.class);
    // The see-more button is cast to ImageView, so the layout must declare an ImageView or a
    // subclass under this id, or the constructor throws.
    view = Utils.findRequiredView(source, R.id.see_more_fans_button, "field 'ivSeeStarBoard' and method 'onClick'");
    target.ivSeeStarBoard = Utils.castView(view, R.id.see_more_fans_button, "field 'ivSeeStarBoard'", ImageView.class);
    seeMoreFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The loading indicator is a third-party view type. The cast fails if the layout uses a
    // different class under this id.
    target.pbLoadStarBoard = Utils.findRequiredViewAsType(source, R.id.load_fans_progress, "field 'pbLoadStarBoard'", AVLoadingIndicatorView.class);
    // vMyLayout is a plain View like the fan rows, so it is stored without a cast.
    view = Utils.findRequiredView(source, R.id.my_star_layout, "field 'vMyLayout' and method 'onClick'");
    target.vMyLayout = view;
    myStarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'ivMyAvatar'", ImageView.class);
    target.ivMyBadge = Utils.findRequiredViewAsType(source, R.id.my_sub_icon, "field 'ivMyBadge'", ImageView.class);
    target.tvMyStar = Utils.findRequiredViewAsType(source, R.id.my_star_count, "field 'tvMyStar'", TextView.class);
    // The author avatar is clickable while the name, badge, time, id and type texts bound after it
    // are not.
    view = Utils.findRequiredView(source, R.id.notzz_artist_icon, "field 'ivAuthorAvatar' and method 'onClick'");
    target.ivAuthorAvatar = Utils.castView(view, R.id.notzz_artist_icon, "field 'ivAuthorAvatar'", ImageView.class);
    artistIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.ivSubscribeBadge = Utils.findRequiredViewAsType(source, R.id.ivSubscribeBadge, "field 'ivSubscribeBadge'", ImageView.class);
    target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.notzz_share_time, "field 'tvPostTime'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.notzz_id, "field 'tvId'", TextView.class);
    target.tvPostType = Utils.findRequiredViewAsType(source, R.id.tvPostType, "field 'tvPostType'", TextView.class);
    // The caption text is itself a click target. Whatever onClick does for it also fires when the
    // user taps the text.
    view = Utils.findRequiredView(source, R.id.caption, "field 'tvArticle' and method 'onClick'");
    target.tvArticle = Utils.castView(view, R.id.caption, "field 'tvArticle'", TextView.class);
    captionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view-comments text is a separate click target from the comment layouts bound further
    // down.
    view = Utils.findRequiredView(source, R.id.tvViewComments, "field 'tvViewComments' and method 'onClick'");
    target.tvViewComments = Utils.castView(view, R.id.tvViewComments, "field 'tvViewComments'", TextView.class);
    viewCommentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three comment and sticker slots are bound from 3 down to 1. The order of lookups only
    // matters for which missing id is reported first.
    target.tvTranslate = Utils.findRequiredViewAsType(source, R.id.tvTranslate, "field 'tvTranslate'", TextView.class);
    target.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate, "field 'pbTranslate'", ProgressBar.class);
    target.tvComment3 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_3, "field 'tvComment3'", TextView.class);
    target.tvComment2 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_2, "field 'tvComment2'", TextView.class);
    target.tvComment1 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_1, "field 'tvComment1'", TextView.class);
    target.ivSticker3 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_torbetro_3, "field 'ivSticker3'", ImageView.class);
    target.ivSticker2 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_torbetro_2, "field 'ivSticker2'", ImageView.class);
    target.ivSticker1 = Utils.findRequiredViewAsType(source, R.id.notzz_comment_torbetro_1, "field 'ivSticker1'", ImageView.class);
    // The like row is stored as a plain View, while the star icon and count inside it are bound as
    // typed, non-clickable children.
    view = Utils.findRequiredView(source, R.id.notzz_like_layout, "field 'vLikeLayout' and method 'onClick'");
    target.vLikeLayout = view;
    likeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivStar = Utils.findRequiredViewAsType(source, R.id.notzz_like_image, "field 'ivStar'", ImageView.class);
    target.tvStarCount = Utils.findRequiredViewAsType(source, R.id.notzz_like_count, "field 'tvStarCount'", TextView.class);
    // The edit-comment row is bound as vCommentLayout on the activity and kept here as
    // editCommentLayoutView. The names differ, but they hold the same view.
    view = Utils.findRequiredView(source, R.id.notzz_edit_comment_layout, "field 'vCommentLayout' and method 'onClick'");
    target.vCommentLayout = view;
    editCommentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.notzz_comment_count, "field 'tvCommentCount'", TextView.class);
    // Share, repost and more are three separate ImageView click targets. onClick must tell them
    // apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.feed_share_social_image, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.feed_share_social_image, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.artist_repost_image, "field 'ivRepostButton' and method 'onClick'");
    target.ivRepostButton = Utils.castView(view, R.id.artist_repost_image, "field 'ivRepostButton'", ImageView.class);
    repostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_image, "field 'ivMoreButton' and method 'onClick'");
    target.ivMoreButton = Utils.castView(view, R.id.more_image, "field 'ivMoreButton'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // SwipeRefreshLayout is only stored. Its refresh listener is not set here, so any refresh
    // handling must be attached elsewhere.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivVideoPlay = Utils.findRequiredViewAsType(source, R.id.ivVideoPlay, "field 'ivVideoPlay'", ImageView.class);
    // Click-only binding: no target field for this view
    view = Utils.findRequiredView(source, R.id.notzz_comment_layout, "method 'onClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local once, so the null check and all of the clearing below act on
    // the same activity reference.
    DalbeViaSingleActivity target = this.target;
    // Calling unbind() a second time throws, because the first call already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is nulled before any other work. If anything below throws, a repeated call still
    // fails fast instead of clearing again.
    this.target = null;

    // Clearing each activity field drops the activity's references to the views. Code in the
    // activity that runs after unbind() sees null here rather than stale views.
    target.vVideoGroup = null;
    target.flVideo = null;
    target.ivVideoThumbnail = null;
    target.pbVideo = null;
    target.ivVideoShiningStar = null;
    target.vImageGroup = null;
    target.ivMainImage = null;
    target.pbImage = null;
    target.ivImageShiningStar = null;
    target.vFan1 = null;
    target.vFan2 = null;
    target.vFan3 = null;
    target.ivFanAvatar1 = null;
    target.ivFanAvatar2 = null;
    target.ivFanAvatar3 = null;
    target.ivFanBadge1 = null;
    target.ivFanBadge2 = null;
    target.ivFanBadge3 = null;
    target.tvFanStar1 = null;
    target.tvFanStar2 = null;
    target.tvFanStar3 = null;
    target.ivSeeStarBoard = null;
    target.pbLoadStarBoard = null;
    target.vMyLayout = null;
    target.ivMyAvatar = null;
    target.ivMyBadge = null;
    target.tvMyStar = null;
    target.ivAuthorAvatar = null;
    target.tvAuthorName = null;
    target.ivSubscribeBadge = null;
    target.tvPostTime = null;
    target.tvId = null;
    target.tvPostType = null;
    target.tvArticle = null;
    target.tvViewComments = null;
    target.tvTranslate = null;
    target.pbTranslate = null;
    target.tvComment3 = null;
    target.tvComment2 = null;
    target.tvComment1 = null;
    target.ivSticker3 = null;
    target.ivSticker2 = null;
    target.ivSticker1 = null;
    target.vLikeLayout = null;
    target.ivStar = null;
    target.tvStarCount = null;
    target.vCommentLayout = null;
    target.tvCommentCount = null;
    target.ivShare = null;
    target.ivRepostButton = null;
    target.ivMoreButton = null;
    target.swipeRefreshLayout = null;
    target.ivVideoPlay = null;

    // Every listener field is non-null at this point, because the constructor either assigned all
    // 17 or threw before this object existed. Removing the listener cuts the view's link to the
    // closure, which still holds the activity.
    videoLayoutView.setOnClickListener(null);
    videoLayoutView = null;
    videoThumbnailView.setOnClickListener(null);
    videoThumbnailView = null;
    imageGroupView.setOnClickListener(null);
    imageGroupView = null;
    fanLayout1View.setOnClickListener(null);
    fanLayout1View = null;
    fanLayout2View.setOnClickListener(null);
    fanLayout2View = null;
    fanLayout3View.setOnClickListener(null);
    fanLayout3View = null;
    seeMoreFansView.setOnClickListener(null);
    seeMoreFansView = null;
    myStarLayoutView.setOnClickListener(null);
    myStarLayoutView = null;
    artistIconView.setOnClickListener(null);
    artistIconView = null;
    captionView.setOnClickListener(null);
    captionView = null;
    viewCommentsView.setOnClickListener(null);
    viewCommentsView = null;
    likeLayoutView.setOnClickListener(null);
    likeLayoutView = null;
    editCommentLayoutView.setOnClickListener(null);
    editCommentLayoutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    repostView.setOnClickListener(null);
    repostView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    // This last view has no activity field, so it is handled only here: its listener is removed
    // and its reference dropped.
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
  }
}
