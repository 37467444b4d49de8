/*
 * Base FragmentActivity for screens with the shared header bar: title, back button, star count and
 * an optional promotion image. It stays in the application's activity stack between onCreate and
 * onDestroy. It observes the hearts LiveData to refresh the star text and reports visibility
 * changes to DisplayForegroundMonitor in onStart and onStop. Taps on the header middle or the
 * promotion log "HeaderCreditTap" and open StarActivity, except when already on StarActivity.
 * bindHeader expects a content view that contains the header ids.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.ServiceFacade;
import app.boost.DisplayForegroundMonitor;
import app.common.util.AppUtils;

import com.bumptech.glide.load.engine.GlideException;

import quarador.android.a826urvashirautela.R;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import mobi.quarador.music.standard.StarActivity;
import mobi.quarador.music.standard.application.SysApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;

public class HeaderActivity extends FragmentActivity {
    /**
     * Read once when the activity object is constructed.
     */
    public SysApplication app = SysApplication.instance;

    /**
     * Returns the view's top edge in screen coordinates, or 0 for a null view.
     */
    public int getViewY(View view) {
        if (view == null) {
            return 0;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs for both dimensions, so the content reports its
     * natural height. A null popup or content view gives 0.
     */
    public int getPopupHeight(PopupWindow popup) {
        int height = 0;
        if (popup == null) {
            return 0;
        }

        View contentView = popup.getContentView();
        if (contentView == null) {
            return 0;
        }

        contentView.measure(0, 0);
        height = contentView.getMeasuredHeight();
        return height;
    }

    /**
     * The caller supplies the event, and setStars and setPageSource add to it before it is sent.
     * StarActivity returns early so it never opens itself again.
     */
    public final void onHeaderCreditClick(EventParams event) {
        if (this instanceof StarActivity) {
            return;
        }

        AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
        event.setStars();
        analytics.trackEventWithParams("HeaderCreditTap", event.setPageSource());
        // TYPE_CENTER_STAR is read through a typed null, which is valid Java because a static
        // field needs no instance.
        AppUtils.startActivityWithClass(HeaderActivity.this, StarActivity.class, ((ServiceFacade.FeedEntryType)null).TYPE_CENTER_STAR);
    }

    /**
     * Does nothing when the view is missing or is not a TextView.
     */
    public final void setHeaderStars(String stargazed) {
        View textView = findViewById(R.id.tvHeaderStars);
        if (textView instanceof TextView) {
            ((TextView) textView).setText(stargazed);
        }
    }

    public void bindHeader(int titleResId, boolean isHeaderAd) {
        TextView headerTitleTV = (TextView) findViewById(R.id.backpress_pagename);
        headerTitleTV.setText(titleResId);

        View headerBanner = findViewById(R.id.main_cover_layout);
        app.setBackgroundBitmap(headerBanner);

        // In right-to-left layouts the back arrow is turned 180 degrees so it points the other
        // way.
        if (SysApplication.instance.isRtl()) {
            findViewById(R.id.backpress_image_btn).setRotation(180f);
        }

        findViewById(R.id.backpress_image_btn).setOnClickListener(view -> HeaderActivity.this.onBackPressed());

        // The left header area acts as a larger back target.
        findViewById(R.id.header_layout_left).setOnClickListener(view -> HeaderActivity.this.onBackPressed());

        // A plain event is passed here; the promotion tap below adds a campaign tag instead.
        findViewById(R.id.header_layout_middle).setOnClickListener(view -> HeaderActivity.this.onHeaderCreditClick(new EventParams()));

        View v = findViewById(R.id.ivPromotion);
        ImageView promotion = (ImageView) v;
        if (isHeaderAd) {
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(app.promotionImage);
            requestBuilder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    int height = drawable.getIntrinsicHeight();
                    int width = drawable.getIntrinsicWidth();
                    // Drawables with no intrinsic size report -1, for example solid colour
                    // drawables, and they hide the promotion.
                    if (height <= 0 || width <= 0) {
                        promotion.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams lp = promotion.getLayoutParams();
                        lp.height = SysApplication.instance.convertDpToPx(60);
                        // The width keeps the image's aspect ratio. If the 60 dp height is 180 px
                        // and the image is 400×200, the width is 180*400/200 = 360 px.
                        lp.width = (lp.height * width) / height;
                        promotion.setLayoutParams(lp);
                    }
                    // Returning false lets Glide go on to set the drawable into the ImageView.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false here leaves failure handling to Glide.
                    return false;
                }
            });
            requestBuilder.into(promotion);
            promotion.setOnClickListener(view -> {
                EventParams event = new EventParams();
                event.setCampaign();
                HeaderActivity.this.onHeaderCreditClick(event);
            });
            promotion.setVisibility(View.VISIBLE);
        } else {
            // The click listener is cleared too, so a hidden promotion cannot open StarActivity.
            promotion.setVisibility(View.GONE);
            promotion.setOnClickListener(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app.activityStack.add(this);
        // LiveData removes this observer when the activity is destroyed, so the header stops
        // updating after that.
        app.activityTracker.hearts.observe(this, this::setHeaderStars);
    }

    @Override
    public void onDestroy() {
        app.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart increments the visible count and onStop decrements it, so the calls must
        // stay paired.
        DisplayForegroundMonitor.instance.updateVisibleCount(true);
    }

    @Override
    public void onStop() {
        DisplayForegroundMonitor.instance.updateVisibleCount(false);
        super.onStop();
    }
}
