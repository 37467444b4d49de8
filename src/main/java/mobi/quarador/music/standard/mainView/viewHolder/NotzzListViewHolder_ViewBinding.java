/*
 * Connects a feed-item view holder to its layout. The constructor looks up each required child
 * view by id and stores it on the target holder. It wires the tappable views to the holder's
 * single onClick through debouncing listeners. Views that get listeners are also kept in this
 * binding's own fields, because unbind needs them to detach those listeners later. Every lookup
 * throws if the id is absent or the view has another type, so a layout change surfaces as soon as
 * a row is bound.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

/**
 * Each field keeps one view that received a listener; it is set in the constructor and read only
 * by unbind. The edit-comment layout is held only here, since the target has no field for it.
 */
public class NotzzListViewHolder_ViewBinding implements Unbinder {
    public View commentLayoutView;
    public View goView;
    public View moreImageView;
    public View myStarLayoutView;
    public View artistIconView;
    public View captionView;
    public View likeLayoutView;
    public View shareImageView;
    public View editCommentLayoutView;

    /**
     * The description strings passed to each lookup appear only in the exception message when a
     * view is missing or of the wrong type, naming the target field and handler affected.
     */
    public NotzzListViewHolder_ViewBinding(final NotzzListViewHolder target, View source) {
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.rlMediaContent = Utils.findRequiredViewAsType(source, R.id.rlMediaContent, "field 'rlMediaContent'", RelativeLayout.class);
        target.starboard = Utils.findRequiredViewAsType(source, R.id.starboard, "field 'starboard'", LinearLayout.class);
        // Clickable views are fetched once with findRequiredView and then cast, so the same View
        // object serves both the typed target field and the listener registration.
        View view = Utils.findRequiredView(source, R.id.notzz_comment_layout_linear, "field 'linearComment' and method 'onClick'");
        target.linearComment = Utils.castView(view, R.id.notzz_comment_layout_linear, "field 'linearComment'", LinearLayout.class);
        commentLayoutView = view;
        // ButterKnife's debouncing listener drops further clicks, on this or any other debouncing
        // listener, until the main thread has moved past the current click, so a quick double tap
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine click routes call the same target.onClick with the tapped view as
                // argument, so the handler has only that view to tell the sources apart.
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvGo, "field 'tvGo' and method 'onClick'");
        target.tvGo = Utils.castView(view2, R.id.tvGo, "field 'tvGo'", TextView.class);
        goView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.more_image, "field 'more_image' and method 'onClick'");
        target.more_image = Utils.castView(view3, R.id.more_image, "field 'more_image'", ImageView.class);
        moreImageView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.my_star_layout, "field 'vMyLayout' and method 'onClick'");
        target.vMyLayout = Utils.castView(view4, R.id.my_star_layout, "field 'vMyLayout'", ConstraintLayout.class);
        myStarLayoutView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These display-only views get no listener, so unbind has nothing to undo for them.
        target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.my_icon, "field 'ivMyAvatar'", ImageView.class);
        target.ivMyBadge = Utils.findRequiredViewAsType(source, R.id.my_sub_icon, "field 'ivMyBadge'", ImageView.class);
        target.tvMyStar = Utils.findRequiredViewAsType(source, R.id.my_star_count, "field 'tvMyStar'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.notzz_artist_icon, "field 'ivArtistAvatar', method 'onClick', and method 'onLongClick'");
        target.ivArtistAvatar = Utils.castView(view5, R.id.notzz_artist_icon, "field 'ivArtistAvatar'", ImageView.class);
        artistIconView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Returning true marks the long press as handled, so Android does not also deliver a click
        // to onClick when the finger lifts.
        view5.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are consumed without further action.
                return true;
            }
        });
        target.ivArtistBadge = Utils.findRequiredViewAsType(source, R.id.artist_badge, "field 'ivArtistBadge'", ImageView.class);
        target.ivDalbeViaBadge = Utils.findRequiredViewAsType(source, R.id.ivDalbeViaBadge, "field 'ivDalbeViaBadge'", ImageView.class);
        target.tvPostTime = Utils.findRequiredViewAsType(source, R.id.notzz_share_time, "field 'tvPostTime'", TextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.notzz_id, "field 'tvId'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.caption, "field 'tvArticle' and method 'onClick'");
        target.tvArticle = Utils.castView(view6, R.id.caption, "field 'tvArticle'", TextView.class);
        captionView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
        target.translateTextView = Utils.findRequiredViewAsType(source, R.id.feed_translate, "field 'translateTextView'", TextView.class);
        target.pbTranslate = Utils.findRequiredViewAsType(source, R.id.pbTranslate, "field 'pbTranslate'", ProgressBar.class);
        View view7 = Utils.findRequiredView(source, R.id.notzz_like_layout, "field 'vLikeLayout' and method 'onClick'");
        target.vLikeLayout = Utils.castView(view7, R.id.notzz_like_layout, "field 'vLikeLayout'", LinearLayout.class);
        likeLayoutView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.notzz_like_image, "field 'ivStar'", ImageView.class);
        target.tvStarCount = Utils.findRequiredViewAsType(source, R.id.notzz_like_count, "field 'tvStarCount'", TextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.notzz_comment_count, "field 'tvCommentCount'", TextView.class);
        View view8 = Utils.findRequiredView(source, R.id.feed_share_social_image, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view8, R.id.feed_share_social_image, "field 'ivShare'", ImageView.class);
        shareImageView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvTapHere is display-only. The edit-comment layout that follows is bound for clicks
        // alone, with no target field, so its view is reachable only through
        // editCommentLayoutView.
        target.tvTapHere = Utils.findRequiredViewAsType(source, R.id.tvTapHere, "field 'tvTapHere'", TextView.class);
        (editCommentLayoutView = Utils.findRequiredView(source, R.id.notzz_edit_comment_layout, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Each anonymous listener captures target, so clearing them removes the views' references back
     * to the holder. The fields are all assigned in the constructor, so none is null here.
     */
    @Override
    public void unbind() {
        // Detaches the listeners set when binding.
        commentLayoutView.setOnClickListener(null);
        goView.setOnClickListener(null);
        moreImageView.setOnClickListener(null);
        myStarLayoutView.setOnClickListener(null);
        artistIconView.setOnClickListener(null);
        // The artist icon is the only view with two listeners, so both its click and long-click
        // listeners are cleared.
        artistIconView.setOnLongClickListener(null);
        captionView.setOnClickListener(null);
        likeLayoutView.setOnClickListener(null);
        shareImageView.setOnClickListener(null);
        editCommentLayoutView.setOnClickListener(null);
    }
}
