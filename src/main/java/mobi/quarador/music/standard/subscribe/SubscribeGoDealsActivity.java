/*
 * Shows a subscription offer screen and can open a voucher link in a partner app. onCreate reads a
 * page variant and a remaining-quota value from the launching intent. It then fills in the price
 * and an HTML-formatted title from config, picks a background image, and uses the page value to
 * choose the description text and whether the "later" view shows. Clicks on the subscribe, close
 * and later views go to SubscribeClickListener instances, told apart by the index 0, 1 or 2.
 * onResume sends a page-view analytics event on every resume. The static openGoDeals either
 * launches the voucher link or shows a confirm dialog, depending on whether the partner package is
 * installed.
 */
package mobi.quarador.music.standard.subscribe;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import app.artist.ArtistImages;
import app.subscribe.GoDealsGoJekCallback;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import unnamed.SubscribeClickListener;

import java.util.HashMap;

import app.config.ConfigManager;
import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.CropImageView;
import mobi.quarador.music.standard.util.extendobject.TypefaceTextView;

public final class SubscribeGoDealsActivity extends Activity {
    /**
     * Layout variant from INTENT_EXTRA_PAGE. A value of 1 shows the alternate description with the
     * later view visible, and 2 shows it with that view hidden. A value of 0, 3 or anything else
     * shows the standard description with the later view hidden.
     */
    public int page;
    /**
     * Read from INTENT_EXTRA_REMAIN_QUOTA, and 0 when the extra is absent.
     */
    public int remainQuota;
    /**
     * Maps a boxed view id to its View, created lazily on the first lookup.
     */
    public HashMap viewCache;

    /**
     * Opens the GoJek deals page when GoJek is installed, otherwise shows a dialog about it.
     */
    public static final void openGoDeals(SubscribeGoDealsActivity activity, String eventName, EventParams properties) {
        Application application = SysApplication.instance;
        boolean hasGoJek;
        try {
            PackageManager packageManager = application.getPackageManager();
            // The flag is set before the lookup; getPackageInfo throws NameNotFoundException when
            // the package is missing, which resets it in the catch.
            hasGoJek = true;
            packageManager.getPackageInfo("com.gojek.app", 1);
        } catch (PackageManager.NameNotFoundException e) {
            hasGoJek = false;
        }
        if (hasGoJek) {
            AnalyticsDispatcher tracker = SysApplication.instance.analyticsObservable;
            // Only the installed branch adds this property and sends the event itself; otherwise
            // the event name and params go to the dialog callback unchanged.
            properties.setProperty("gojek", "havegojek");
            tracker.trackEventWithParams(eventName, properties);
            Intent intent = new Intent("android.intent.action.VIEW");
            // The voucher link comes from remote config and is opened through a generic VIEW
            // intent, so any handler for that URI may receive it.
            activity.startActivity(intent.setData(Uri.parse(ConfigManager.config.subscriptionGoDeals.voucherLink)));
        } else {
            AppUtils.createConfirmDialogDefault(activity, activity.getString(R.string.subscribe_godeals_dialog_title),
                    activity.getString(R.string.subscribe_godeals_dialog_description), activity.getString(R.string.ok),
                    new GoDealsGoJekCallback(activity, eventName, properties)).show();
        }
    }

    /**
     * Gives the same result as page 3: standard description with the later view invisible, which
     * still reserves its layout space.
     */
    public final void showDefaultContent() {
        ((TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealContent)).setText(R.string.subscribe_godeals_description);
        TypefaceTextView typefaceTextView = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealLater);
        typefaceTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks the id up in the cache first and falls back to findViewById. A null result is cached
     * as null, so a missing id is searched again on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.subscribe_godeal_activity);
        Intent intent = getIntent();
        // Both extras default to 0 and are then removed, so a later getIntent() in this activity
        // no longer carries them.
        if (intent != null) {
            this.page = intent.getIntExtra("INTENT_EXTRA_PAGE", 0);
            this.remainQuota = intent.getIntExtra("INTENT_EXTRA_REMAIN_QUOTA", 0);
            intent.removeExtra("INTENT_EXTRA_PAGE");
            intent.removeExtra("INTENT_EXTRA_REMAIN_QUOTA");
        }
        TypefaceTextView priceTextView = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealPrice);
        String pricingFormat = getResources().getString(R.string.subscribe_godeals_pricing_months);
        // Pricing fills the first format slot and month the second, in that order, as required by
        // the pricing string resource.
        Object[] priceArgs = new Object[2];
        priceArgs[0] = ConfigManager.config.subscriptionGoDeals.pricing;
        priceArgs[1] = ConfigManager.config.subscriptionGoDeals.month;
        priceTextView.setText(String.format(pricingFormat, priceArgs));
        TypefaceTextView typefaceTextView = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealTitle);
        StringBuilder sb = new StringBuilder();
        // The artist name is wrapped in a line break and bold tags, e.g. "Ann" becomes
        // "<br><b>Ann</b>", then inserted into the title string and rendered by Html.fromHtml.
        sb.append("<br><b>");
        SysApplication instance = SysApplication.instance;
        // The official build takes the name from legacy config; other builds use the artistName
        // string resource.
        String string = instance.isOfficialApp ? ConfigManager.legacyConfig.getArtistName() : getString(R.string.artistName);
        sb.append(string);
        sb.append("</b>");
        String string2 = getString(R.string.subscribe_godeals_landing_title, new Object[]{sb.toString()});
        typefaceTextView.setText(Html.fromHtml(string2));
        TypefaceTextView typefaceTextView2 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealSubscribe);
        typefaceTextView2.setText(getString(R.string.SubscribeNoFreeTrailNow_godeals));
        // getIdentifier returns 0 when no drawable of this name exists, so the positive check
        // chooses the bundled image over the artist-specific loader.
        int identifier = getResources().getIdentifier("subscription_3pp_bg_s8", "drawable", SysApplication.instance.getPackageName());
        if (identifier > 0) {
            ((CropImageView) _$_findCachedViewById(R.id.ivGoDealBackground)).setImageResource(identifier);
        } else {
            ArtistImages.companion.loadSubscriptionBackground(this, (CropImageView) _$_findCachedViewById(R.id.ivGoDealBackground));
        }
        switch (this.page) {
            case 0:
                showDefaultContent();
                break;
            case 1:
                TypefaceTextView typefaceTextView3 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealContent);
                typefaceTextView3.setText(R.string.subscribe_dalbevia_godeals_description);
                TypefaceTextView typefaceTextView4 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealLater);
                typefaceTextView4.setVisibility(View.VISIBLE);
                break;
            case 2:
                TypefaceTextView typefaceTextView5 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealContent);
                typefaceTextView5.setText(R.string.subscribe_dalbevia_godeals_description);
                TypefaceTextView typefaceTextView6 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealLater);
                typefaceTextView6.setVisibility(View.INVISIBLE);
                break;
            case 3:
                TypefaceTextView typefaceTextView7 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealContent);
                typefaceTextView7.setText(R.string.subscribe_godeals_description);
                TypefaceTextView typefaceTextView8 = (TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealLater);
                typefaceTextView8.setVisibility(View.INVISIBLE);
                break;
            default:
                showDefaultContent();
                break;
        }
        ((TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealSubscribe)).setOnClickListener(new SubscribeClickListener(0, this));
        ((Button) _$_findCachedViewById(R.id.btnGoDealClose)).setOnClickListener(new SubscribeClickListener(1, this));
        ((TypefaceTextView) _$_findCachedViewById(R.id.tvGoDealLater)).setOnClickListener(new SubscribeClickListener(2, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        SysApplication instance = SysApplication.instance;
        AnalyticsDispatcher tracker = instance.analyticsObservable;
        EventParams params = new EventParams();
        // Runs on every resume, not just the first show, so returning from another screen logs
        // another page view tagged with the app id.
        params.setProperty("Channel", AnalyticsDispatcher.appId);
        tracker.trackEventWithParams("GoDealsSubsPV", params);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
