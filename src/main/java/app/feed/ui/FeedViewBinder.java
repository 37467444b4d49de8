/*
 * Only static methods. The caller passes in the views and the post data, and each method fills
 * them directly, so the same views can be filled again for another post. The only state is the
 * static pendingIndex, shared by every caller. bindArticle and showTranslation both build the
 * caption with MentionUtil's buildMacroMsg. bindTranslateButton requests a translation once
 * through the comment service; after that, taps only flip the context's toggle through
 * showTranslation, which rewrites the caption and the button text together.
 */
package app.feed.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.boost.FeedHelper;
import app.boost.FeedTranslateCallback;
import app.boost.FeedTranslator;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.lorvelix.tagging.MentionUtil;
import app.model.Comment;
import app.model.FeedPostBean;
import app.api.FeedClient;
import app.api.ServiceFacade;

import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.feed.model.FeedMessageContext;

import java.util.List;
import java.util.Map;

import quarador.android.a826urvashirautela.R;

/**
 * Fills the views of an artist post: caption, top comments, translation button, media and the
 * fan and own-star rows.
 */
public final class FeedViewBinder {

    /**
     * Text offset where the caption is cut for "view more", -1 when it is not cut.
     */
    public static int pendingIndex = -1;

    /**
     * Top comments shown under a post.
     */
    private static final int MAX_COMMENTS = 2;

    private FeedViewBinder() {
    }

    /**
     * The caption with its mentions; pinned and locked posts get a marker in front. The full text
     * is kept in badgeText and the caption is cut after three lines.
     */
    public static void bindArticle(FeedPostBean post, String message, Map<String, Object> macroArguments, boolean locked,
                                   Boolean pinned, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Boolean.TRUE.equals treats a null pinned as not pinned.
        if (Boolean.TRUE.equals(pinned)) {
            builder.append("\uD83D\uDCCC ");
        }
        if (locked) {
            builder.append("\uD83D\uDD12 ");
        }
        // Markers are appended first so they stay in front of the caption; buildMacroMsg fills the
        // mentions from macroArguments.
        builder.append(MentionUtil.getInstance().buildMacroMsg(null, message, macroArguments));
        // The whole text, markers included, is stored on the post before the runnable can cut the
        // view.
        post.badgeText = builder.subSequence(0, builder.length());
        textView.setText(builder);
        // A null subscriberOnlyFlag counts as true, so only an explicit false skips the cut. The
        // runnable is queued with post, so it runs on the UI thread after this bind returns.
        if (post.subscriberOnlyFlag == null || post.subscriberOnlyFlag) {
            textView.post(new ViewMoreTextRunnable(textView, 3, post, builder));
        }
    }

    /**
     * Lists the first top comments as name and message, and the number of engagements.
     */
    public static void bindComments(List<FeedComment> comments, Integer engagementCount, LinearLayout layout,
                                    TextView countView, Context context) {
        // Emptied on every call so lines from an earlier bind never stay.
        layout.removeAllViews();
        if (comments != null) {
            // At most MAX_COMMENTS lines; a null or short list gives fewer. Example: five comments
            // show the first two.
            for (int i = 0; i < comments.size() && i < MAX_COMMENTS; i++) {
                FeedComment comment = comments.get(i);
                // A missing author gives an empty name; a missing userId is passed as 0.
                String name = comment.getAuthor() == null ? "" : FeedHelper.getDisplayNameOrArtist(
                        comment.getAuthor().getArtist(), comment.getAuthor().getUserId() == null ? 0L : comment.getAuthor().getUserId(),
                        comment.getAuthor().getDisplayName());
                FeedMessageContext messageContext = comment.getContext();
                TextView line = new TextView(context);
                line.setMaxLines(2);
                line.setEllipsize(TextUtils.TruncateAt.END);
                // With no message context the line shows the name with an empty message.
                line.setText(messageContext == null ? FeedHelper.buildColoredHtml(name, "") : MentionUtil.getInstance()
                        .parseMsg(name, messageContext.getMessage(), messageContext.getMacroArguments(), null, null));
                layout.addView(line);
            }
        }
        // The block hides when no line was added, which covers both null and empty lists.
        layout.setVisibility(layout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // A null count is shown as 0, and a count of 0 or less hides the counter.
        int count = engagementCount == null ? 0 : engagementCount;
        countView.setText(AppUtils.formatCount(count));
        countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows Translate or Original; the first tap asks the server for the translation, later taps
     * switch between the two texts.
     */
    public static void bindTranslateButton(FeedPostBean post, TextView translateView, ProgressBar progressBar,
                                           TextView articleView) {
        // getContext() is dereferenced at once, so the post must have a context. The click handler
        // keeps this same context object.
        FeedMessageContext context = post.getContext();
        translateView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // A null toggle counts as showing the original text.
        translateView.setText(Boolean.TRUE.equals(context.getTranslationToggle()) ? R.string.OriginalTap : R.string.TranslationTap);
        translateView.setOnClickListener(v -> {
            // Once a translated message exists, taps only flip the toggle locally and no request
            // is sent.
            if (!TextUtils.isEmpty(context.getTranslatedMessage())) {
                showTranslation(post, !Boolean.TRUE.equals(context.getTranslationToggle()), translateView, articleView);
                return;
            }
            // The button is swapped for the spinner while the request runs, so it cannot be tapped
            // again until a handler restores it.
            translateView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            FeedClient client = ServiceFacade.getInstance().getCommentService();
            // create gets the callback and a lambda that calls translatePost for the same post id.
            // Both handlers hide the spinner and bring back the button; only success shows the
            // translation.
            client.create(new FeedTranslateCallback(null, post, new FeedTranslator.TranslateCallback() {
                @Override
                public void onError() {
                    progressBar.setVisibility(View.GONE);
                    translateView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                    translateView.setVisibility(View.VISIBLE);
                    // showTranslation reads translatedMessage from the same context object that
                    // this click checked.
                    showTranslation(post, true, translateView, articleView);
                }
            }, post.getPostId()), () -> client.translatePost(post.getPostId()));
        });
    }

    /**
     * Sets the toggle, then redraws the caption and the button from it, so the three stay in step.
     */
    private static void showTranslation(FeedPostBean post, boolean translated, TextView translateView, TextView articleView) {
        FeedMessageContext context = post.getContext();
        context.setTranslationToggle(translated);
        String message = translated ? context.getTranslatedMessage() : context.getMessage();
        articleView.setText(MentionUtil.getInstance().buildMacroMsg(null, message, context.getMacroArguments()));
        translateView.setText(translated ? R.string.OriginalTap : R.string.TranslationTap);
    }

    /**
     * Sizes the video frame to the media and shows its preview picture until the video plays.
     */
    public static void bindVideoThumbnail(FeedPostBean post, Context context, String previewUrl, AspectRatioFrameLayout frame,
                                          SimpleDraweeView thumbnail, ProgressBar progressBar, View videoView, Zoomy.Builder zoom) {
        // The frame takes the reciprocal of getMediaAspectRatio. Example: 0.5625 gives a frame
        // ratio of about 1.78.
        frame.setAspectRatio(1f / FeedHelper.getMediaAspectRatio(post));
        // An empty or null preview URL leaves whatever image the thumbnail already held.
        if (!TextUtils.isEmpty(previewUrl)) {
            thumbnail.setImageURI(previewUrl);
        }
        thumbnail.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // zoom is optional; null skips zoom registration.
        if (zoom != null) {
            zoom.register();
        }
    }

    /**
     * Loads the photo into the image layout and shows the lock over posts the user cannot open.
     */
    public static void setMainImage(String photoUrl, FeedPostBean post, View imageLayout, Zoomy.Builder zoom) {
        SimpleDraweeView image = imageLayout.findViewById(R.id.notzz_image);
        image.setImageURI(photoUrl);
        imageLayout.findViewById(R.id.notzz_image_progress_bar).setVisibility(View.GONE);
        // The lock shows when either the credit lock or the subscription lock applies.
        imageLayout.findViewById(R.id.feed_lock_layout).setVisibility(
                post.showCreditLock() || post.showSubscriptionLock() ? View.VISIBLE : View.GONE);
        if (zoom != null) {
            zoom.register();
        }
    }

    /**
     * The signed-in user's avatar, superfan badge and the stars they gave the post.
     */
    public static void bindMyStar(int myStar, ImageView avatar, ImageView badge, TextView starView, ImageView star) {
        // The avatar and the badge come from UserPrefs rather than the post, so every post shows
        // the signed-in user here.
        Glide.with(avatar).load(UserPrefs.getIconUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_avatar).into(avatar);
        badge.setVisibility(UserPrefs.isSubscribed() ? View.VISIBLE : View.GONE);
        // Negative counts are clamped to 0, and the star is selected only for a count above 0.
        // Example: -1 shows 0 with the star unselected.
        int count = Math.max(myStar, 0);
        starView.setText(AppUtils.formatCount(count));
        star.setSelected(count > 0);
    }

    /**
     * One of the top three fans under a post: avatar, superfan badge and star count.
     */
    public static void bindFanIcons(ImageView avatar, View badge, TextView starCount, View star, View fan, int index,
                                    Comment comment) {
        String url = FeedHelper.getProfileAvatarUrl(false, comment.userId, comment.getPortraitUrl());
        Glide.with(avatar).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.default_avatar).into(avatar);
        // canAccessPremium decides the badge from the fan's superFan flag and userId.
        badge.setVisibility(FeedHelper.canAccessPremium(comment.superFan, comment.userId) ? View.VISIBLE : View.GONE);
        starCount.setText(AppUtils.formatCount(comment.superstarCount));
        // Only the fan at index 0 gets a selected star.
        star.setSelected(index == 0);
        // The display name becomes the content description read by screen readers.
        fan.setContentDescription(comment.getDisplayName());
    }
}
