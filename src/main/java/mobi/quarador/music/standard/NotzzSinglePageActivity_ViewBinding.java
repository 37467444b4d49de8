/*
 * Binds NotzzSinglePageActivity's views and clicks with Butter Knife. The constructor looks up
 * each required view by resource id in the source view, casts it, and stores it in an activity
 * field. Nine of those views also get a debouncing click listener that forwards to the single
 * activity.onClick, and the binding keeps its own reference to each of them. unbind nulls every
 * activity field, detaches each stored listener and drops the references, so the constructor runs
 * once per binding and unbind at most once afterwards.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class NotzzSinglePageActivity_ViewBinding implements Unbinder {
    public NotzzSinglePageActivity target;
    /**
     * Each of these nine fields holds a view that got a click listener in the constructor, so
     * unbind can detach it; views bound only as activity fields are not kept here.
     */
    public View commentLayoutView;
    public View goView;
    public View myStarLayoutView;
    public View artistIconView;
    public View captionView;
    public View likeLayoutView;
    public View shareImageView;
    public View editCommentLayoutView;
    public View moreImageView;

    /**
     * Every lookup throws IllegalStateException naming the quoted field or method when the id is
     * missing from the source hierarchy or the view has another type, so the layout must contain
     * each id listed here.
     */
    public NotzzSinglePageActivity_ViewBinding(NotzzSinglePageActivity activity, View source) {
        this.target = activity;
        activity.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        activity.rlMediaContent = Utils.findRequiredViewAsType(source, R.id.rlMediaContent, "field 'rlMediaContent'", RelativeLayout.class);
        activity.starboard = Utils.findRequiredViewAsType(source, R.id.starboard, "field 'starboard'", LinearLayout.class);
        // Clickable views use two steps: findRequiredView returns the plain View, castView types
        // it for the activity field, and the plain reference is kept for unbind.
        View comment_lay = Utils.findRequiredView(source, R.id.notzz_comment_layout_linear, "field 'linearComment' and method 'onClick'");
        activity.linearComment = Utils.castView(comment_lay, R.id.notzz_comment_layout_linear, "field 'linearComment'", LinearLayout.class);
        this.commentLayoutView = comment_lay;
        // All listeners call the same activity.onClick, which must tell the views apart by the
        // View it receives; the debouncing base class drops rapid repeat taps so a double tap does
        // not run the handler twice.
        comment_lay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View tvGo = Utils.findRequiredView(source, R.id.tvGo, "field 'tvGo' and method 'onClick'");
        activity.tvGo = Utils.castView(tvGo, R.id.tvGo, "field 'tvGo'", TextView.class);
        this.goView = tvGo;
        tvGo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        View my_star_layout = Utils.findRequiredView(source, R.id.my_star_layout, "field 'vMyLayout' and method 'onClick'");
        activity.vMyLayout = Utils.castView(my_star_layout, R.id.my_star_layout, "field 'vMyLayout'", ConstraintLayout.class);
        this.myStarLayoutView = my_star_layout;
        my_star_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'ivMyAvatar'", ImageView.class);
        activity.ivMyBadge = Utils.findRequiredViewAsType(source, R.id.my_sub_icon, "field 'ivMyBadge'", ImageView.class);
        activity.tvMyStar = Utils.findRequiredViewAsType(source, R.id.my_star_count, "field 'tvMyStar'", TextView.class);
        View artist_icon = Utils.findRequiredView(source, R.id.notzz_artist_icon, "field 'ivArtistAvatar' and method 'onClick'");
        activity.ivArtistAvatar = Utils.castView(artist_icon, R.id.notzz_artist_icon, "field 'ivArtistAvatar'", ImageView.class);
        this.artistIconView = artist_icon;
        artist_icon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.ivArtistBadge = Utils.findRequiredViewAsType(source, R.id.artist_badge, "field 'ivArtistBadge'", ImageView.class);
        activity.ivDalbeViaBadge = Utils.findRequiredViewAsType(source, R.id.ivDalbeViaBadge, "field 'ivDalbeViaBadge'", ImageView.class);
        activity.tvPostTime = Utils.findRequiredViewAsType(source, R.id.notzz_share_time, "field 'tvPostTime'", TextView.class);
        activity.tvId = Utils.findRequiredViewAsType(source, R.id.notzz_id, "field 'tvId'", TextView.class);
        View caption = Utils.findRequiredView(source, R.id.caption, "field 'tvArticle' and method 'onClick'");
        activity.tvArticle = Utils.castView(caption, R.id.caption, "field 'tvArticle'", TextView.class);
        this.captionView = caption;
        caption.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
        activity.translateTextView = Utils.findRequiredViewAsType(source, R.id.feed_translate, "field 'translateTextView'", TextView.class);
        activity.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate, "field 'pbTranslate'", ProgressBar.class);
        View like_lay_ut = Utils.findRequiredView(source, R.id.notzz_like_layout, "field 'vLikeLayout' and method 'onClick'");
        activity.vLikeLayout = Utils.castView(like_lay_ut, R.id.notzz_like_layout, "field 'vLikeLayout'", LinearLayout.class);
        this.likeLayoutView = like_lay_ut;
        like_lay_ut.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.ivStar = Utils.findRequiredViewAsType(source, R.id.notzz_like_image, "field 'ivStar'", ImageView.class);
        activity.tvStarCount = Utils.findRequiredViewAsType(source, R.id.notzz_like_count, "field 'tvStarCount'", TextView.class);
        activity.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.notzz_comment_count, "field 'tvCommentCount'", TextView.class);
        View shareImage = Utils.findRequiredView(source, R.id.feed_share_social_image, "field 'ivShare' and method 'onClick'");
        activity.ivShare = Utils.castView(shareImage, R.id.feed_share_social_image, "field 'ivShare'", ImageView.class);
        this.shareImageView = shareImage;
        shareImage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        activity.tvTapHere = Utils.findRequiredViewAsType(source, R.id.tvTapHere, "field 'tvTapHere'", TextView.class);
        activity.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // Bound for the click only: no activity field receives this view, so editCommentLayoutView
        // is its only reference.
        View edtCmLay_out = Utils.findRequiredView(source, R.id.notzz_edit_comment_layout, "method 'onClick'");
        this.editCommentLayoutView = edtCmLay_out;
        edtCmLay_out.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // Like the edit-comment layout, more_image is bound only for its click and has no activity
        // field.
        View image = Utils.findRequiredView(source, R.id.more_image, "method 'onClick'");
        this.moreImageView = image;
        image.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    /**
     * Clears everything the constructor set; a second call finds target null and throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        NotzzSinglePageActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the rest makes any later call fail the check above.
        this.target = null;
        activity.constraintLayout = null;
        activity.rlMediaContent = null;
        activity.starboard = null;
        activity.linearComment = null;
        activity.tvGo = null;
        activity.vMyLayout = null;
        activity.ivMyAvatar = null;
        activity.ivMyBadge = null;
        activity.tvMyStar = null;
        activity.ivArtistAvatar = null;
        activity.ivArtistBadge = null;
        activity.ivDalbeViaBadge = null;
        activity.tvPostTime = null;
        activity.tvId = null;
        activity.tvArticle = null;
        activity.tvAuthorName = null;
        activity.translateTextView = null;
        activity.pbTranslate = null;
        activity.vLikeLayout = null;
        activity.ivStar = null;
        activity.tvStarCount = null;
        activity.tvCommentCount = null;
        activity.ivShare = null;
        activity.tvTapHere = null;
        activity.swipeRefreshLayout = null;
        // Removing each listener drops the anonymous listener, which holds the activity, from the
        // view before the stored reference is released.
        this.commentLayoutView.setOnClickListener(null);
        this.commentLayoutView = null;
        this.goView.setOnClickListener(null);
        this.goView = null;
        this.myStarLayoutView.setOnClickListener(null);
        this.myStarLayoutView = null;
        this.artistIconView.setOnClickListener(null);
        this.artistIconView = null;
        this.captionView.setOnClickListener(null);
        this.captionView = null;
        this.likeLayoutView.setOnClickListener(null);
        this.likeLayoutView = null;
        this.shareImageView.setOnClickListener(null);
        this.shareImageView = null;
        this.editCommentLayoutView.setOnClickListener(null);
        this.editCommentLayoutView = null;
        this.moreImageView.setOnClickListener(null);
        this.moreImageView = null;
    }
}
