/*
 * Sets up an activity's navigation drawer and handles taps on its menu. The constructor finds the
 * drawer and NavigationView, fills the header with the artist icon and name, and pushes the header
 * below the status bar. It also applies the menu font and tint, shows or hides items by device and
 * config, and routes each selected item to selectDrawerItem. That method logs a MenuItemTap event,
 * then either starts a screen itself or prepares an intent that is started after the drawer
 * closes. The activity must be an EnvSettingsActivity holding drawer_layout and nvView, and
 * ConfigManager.config must be loaded first.
 */
package app.player.ui.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.uservoice.uservoicesdk.activity.ContactActivity;

import app.ui.EnvSettingsActivity;
import app.artist.ArtistImages;
import app.boost.ColorUtils;
import app.boost.ToastUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.config.ConfigManager;
import app.config.Store;
import app.config.SubscriptionGoDeals;
import app.common.util.AppUtils;
import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.ServiceFacade.FeedEntryType;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.quarador.music.standard.DebugActivity;
import mobi.quarador.music.standard.JalneNiaActivity;
import mobi.quarador.music.standard.SettingsActivity;
import mobi.quarador.music.standard.StarActivity;
import mobi.quarador.music.standard.WebViewActivityNew;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.subscribe.SubscribeActivity;
import mobi.quarador.music.standard.subscribe.SubscribeGoDealsActivity;
import mobi.quarador.music.standard.util.extendobject.CustomTypefaceSpan;
import timber.log.Timber;
import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

public class DrawerController {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public Activity activity;
    /**
     * Counts header logo taps for the controller's lifetime and is never reset, so every tap from
     * the fifteenth on opens DebugActivity.
     */
    public int logoClickCount = 0;

    public DrawerController(Activity activity) {
        this.activity = activity;

        // Only reports a MenuPV analytics event each time the drawer finishes opening.
        DrawerLayout.SimpleDrawerListener mDrawerToggle = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                SysApplication.instance.analyticsObservable.trackEvent("MenuPV");
            }
        };

        drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(mDrawerToggle);

        navigationView = activity.findViewById(R.id.nvView);
        ImageView artistIcon = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        // These padding values are in pixels, not dp.
        artistIcon.setPadding(15, 15, 15, 15);
        ArtistImages.companion.loadArtistIcon(activity, artistIcon, true, false);

        String artistName;
        // The official app takes the name from the legacy config, which must already be loaded;
        // other builds use the artistName string resource.
        if (SysApplication.instance.isOfficialApp) {
            artistName = ConfigManager.legacyConfig.getArtistName();
        } else {
            artistName = activity.getString(R.string.artistName);
        }
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.textView)).setText(artistName);

        LinearLayout topLinearLayout = navigationView.getHeaderView(0).findViewById(R.id.header);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)topLinearLayout.getLayoutParams();
        // The cast requires an EnvSettingsActivity; the top margin equals the status bar height so
        // the header starts below it.
        layoutParams.setMargins(0, ((EnvSettingsActivity)activity).getStatusBarHeight(),0,0);
        topLinearLayout.setLayoutParams(layoutParams);

        navigationView.getHeaderView(0).findViewById(R.id.imageView).setOnClickListener(view -> onLogoClick(activity, view));

        Menu menu = navigationView.getMenu();
        int n = menu.size();
        // Tints each top-level item and sets the font on it and on its direct submenu items;
        // deeper submenus are not visited.
        for(int i=0; i< n; i++  ) {
            MenuItem item = menu.getItem(i);
            ColorUtils.tintMenuIcon(item, R.color.secondary_color);
            SubMenu subMenu = item.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuTypeface(subMenuItem);
                }
            }
            applyMenuTypeface(item);
        }



        // True for Amazon devices whose model is "Kindle Fire" or starts with "KF".
        boolean isKindleFire = (Build.MANUFACTURER.equals("Amazon") && (Build.MODEL.equals("Kindle Fire")
                || Build.MODEL.startsWith("KF")));

        if (isKindleFire) {
            menu.findItem(R.id.menu_credit).setVisible(false);
        }

        // The help item is hidden for the default artist.
        if (SysApplication.instance.isDefaultArtist()) {
            menu.findItem(R.id.menu_help).setVisible(false);
        }
        updateSuperfanVisibility();

        // The store item is only made visible here, when the config has a store with the menu flag
        // set and a non-empty url; otherwise it keeps the visibility set by the menu resource.
        Store store = ConfigManager.config.store;
        if (store != null && store.isEnableMenu && !TextUtils.isEmpty(store.url)) {
            menu.findItem(R.id.menu_store).setVisible(true);
        }
        // Returning true marks the tapped item as selected in the NavigationView.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            selectDrawerItem(menuItem);
            return true;
        });
    }

    /**
     * Loads the font asset named by the font_type string on each call and spans it over the whole
     * title, so one Typeface is created per styled item.
     */
    public final void applyMenuTypeface(MenuItem item) {
        Typeface boldFont = Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.font_type));
        SpannableString spannableString = new SpannableString(item.getTitle());
        spannableString.setSpan(new CustomTypefaceSpan("", boldFont), 0, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        item.setTitle(spannableString);
    }

    public void onLogoClick(Activity activity, View view) {
        logoClickCount ++;
        // E.g. taps one to fourteen are only counted; tap fifteen opens DebugActivity and closes
        // the drawer.
        if(logoClickCount >= 15){
            Intent intent = new Intent(activity, DebugActivity.class);
            activity.startActivity(intent);
            drawerLayout.closeDrawers();
        }
    }

    public final void selectDrawerItem(MenuItem menuItem) {
        Timber.d("selectDrawerItem: " + menuItem, new Object[0]);

        // Stays null for cases that start their screen themselves; otherwise it is started after
        // the drawer closes below.
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.menu_superfan: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("subscription");
                analytics.trackEventWithParams("MenuItemTap", params);
                // Sets the shared static appId to "Menu" before any subscription screen opens.
                AnalyticsDispatcher.appId = "Menu";

                // Logged-in users get the GoDeals screen when that config is present and enabled,
                // and SubscribeActivity otherwise. Other users go through
                // AppUtils.openSubscribeActivity, and intent stays null.
                if(UserPrefs.isLoggedIn()) {
                    SubscriptionGoDeals goDeals = ConfigManager.config.subscriptionGoDeals;
                    intent = new Intent(activity, goDeals != null && goDeals.enable ? SubscribeGoDealsActivity.class : SubscribeActivity.class);
                } else {
                    AppUtils.openSubscribeActivity(activity, FeedEntryType.TYPE_MENU_SUBSCRIPTION);
                }
                break;
            }
            case R.id.menu_store: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("store");
                // The url is read again from config; the item is only made visible when the url
                // was non-empty at construction.
                params.setUrl(ConfigManager.config.store.url);
                analytics.trackEventWithParams("MenuItemTap", params);
                activity.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse(ConfigManager.config.store.url)));
                break;
            }
            case R.id.menu_jalnenia: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("jalnenia");
                analytics.trackEventWithParams("MenuItemTap", params);
                // Skips the launch when the drawer already belongs to that screen, here and in the
                // similar activity checks below.
                if (!(activity instanceof JalneNiaActivity)) {
                    AppUtils.startActivityWithClass(activity, JalneNiaActivity.class, FeedEntryType.TYPE_MENU_JALNENIA);
                }
                break;
            }
            case R.id.menu_server_hint:
                // Returns early, so the drawer stays open and the item is left checkable.
                return;
            case R.id.menu_credit: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("stars");
                analytics.trackEventWithParams("MenuItemTap", params);
                if (!(activity instanceof StarActivity)) {
                    AppUtils.startActivityWithClass(activity, StarActivity.class, FeedEntryType.TYPE_MENU_STAR);
                }
                break;
            }
            case R.id.menu_help: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("help");
                analytics.trackEventWithParams("MenuItemTap", params);
                if (!(activity instanceof WebViewActivityNew)) {
                    intent = new Intent(activity, WebViewActivityNew.class);
                    // The FAQ link comes from a string resource and is opened in the in-app web
                    // view.
                    intent.putExtra("url", activity.getString(R.string.FaqLink));
                }
                break;
            }
            case R.id.menu_settings: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("settings");
                analytics.trackEventWithParams("MenuItemTap", params);
                if (!(activity instanceof SettingsActivity)) {
                    intent = new Intent(activity, SettingsActivity.class);
                }
                break;
            }
            case R.id.menu_feedback: {
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setItem("feedback");
                analytics.trackEventWithParams("MenuItemTap", params);
                // These custom fields, with user, device and app details, are attached to the
                // feedback session; UserVoice.init runs with them before ContactActivity starts.
                HashMap<String, String> parms = new HashMap<String, String>();
                parms.put("userId", String.valueOf(UserPrefs.getUserId()));
                parms.put("deviceUdid", SysApplication.instance.getAppId());
                parms.put("displayName", UserPrefs.getNickName());
                parms.put("memberCode", UserAccountManager.instance.getUserAccount());
                parms.put("Device model name",Build.MANUFACTURER + "(" + Build.MODEL + ")");
                parms.put("OS version", Build.VERSION.RELEASE);
                parms.put("App name", SysApplication.shortPackName);
                parms.put("App version", "1.9464.0001");
                parms.put("subPlatform", ToastUtils.getSubPlatform(SysApplication.instance));
                Config session = new Config("feedback.example");
                session.setCustomFields(parms);
                Context context = activity;
                UserVoice.init(session, context);

                Intent intent2 = new Intent(activity, ContactActivity.class);
                activity.startActivity(intent2);
                break;
            }
            default:
                break;
        }

        // Runs for every item except the server hint, after any direct launch above.
        menuItem.setCheckable(false);
        drawerLayout.closeDrawers();

        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the subscription item only when subscriptions are enabled and the user is neither
     * subscribed nor an artist. The constructor calls it, and it can be called again later to
     * refresh the item.
     */
    public void updateSuperfanVisibility(){
        navigationView.getMenu().findItem(R.id.menu_superfan).setVisible(
                ConfigManager.config.subscription.isEnabled() &&
                        !UserPrefs.isSubscribed() && !UserPrefs.isArtist());
    }
}
