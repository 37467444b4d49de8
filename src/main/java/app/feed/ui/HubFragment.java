/*
 * Hosts a tab bar that swaps a single child fragment inside R.id.hub_fragment between a
 * DalbeViaListFragment list and one reusable SocialWebFragment browser. onCreateView reads the
 * social link URLs from the default shared preferences and falls back to string resources for
 * missing ones. It hides every link button whose URL is blank and shows the list on the first
 * creation. onClick maps each button to one link field and calls showWebPage, which reloads the
 * existing web child with the new URL. currentTab stops a child from being re-added when it is
 * already showing. While the view exists, EventBus events switch the tab bar's visibility.
 */
package app.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.garreto.ServerContentSync;
import d.a.a.a.analytics.EventLogger;
import app.garreto.ServerContentSync.DynamicConfigData;
import app.boost.ShareCategory;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.events.HubPageEvent;
import app.events.HubTabVisibilityEvent;
import app.model.PageUrlHolder;
import app.video.player.PlaybackManager;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.DalbeViaListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HubFragment extends Fragment implements View.OnClickListener
{
    /**
     * The child last shown: 1 for the list, 3 for the web page, 0 after the first-creation reset.
     * showDalbeVia and showWebPage skip their fragment transaction when it already holds their
     * value.
     */
    public int currentTab;
    /**
     * Created on the first web tap and then kept, so later taps only change its URL and reload it.
     */
    public SocialWebFragment webFragment;
    public DalbeViaListFragment dalbeViaFragment;
    public ImageView analyticsButton;
    public Activity activity;
    public View tabLayout;
    /**
     * Set in onPause and cleared in onResume, so the hub page view is tracked only on a resume
     * that follows a pause, not on the first resume.
     */
    public boolean paused;
    /**
     * Every button taking part in selection; selectTab marks the one whose id matches and clears
     * the rest. It is emptied on each onCreateView because the views are new.
     */
    public List<ImageView> tabButtons = new ArrayList<ImageView>();
    /**
     * Filled in onCreateView. Buttons read these fields: btnWeb uses path, btnInstagram uses
     * title, btnFaceBook uses url, btnTwitter uses id, btnYoutube uses type and btnAnalytics uses
     * extra.
     */
    public DynamicConfigData socialLinks;
    /**
     * One event object is reused: showWebPage clears its pending flag and posts it on every call.
     */
    public HubPageEvent hubPageEvent;
    public static final String socialMediaKey = ShareCategory.SocialMedia.label;

    /**
     * Packs the page position, tab label, selector drawable entry name and share category label
     * into the arguments. onResume later compares "position" with the activity's current page
     * index.
     */
    public static synchronized HubFragment newInstance(int pageIndex) {
        HubFragment fragment = new HubFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("position", pageIndex);
        arguments.putString("tabName", SysApplication.instance.getString(R.string.DalbeVia));
        arguments.putString("tabSelector", SysApplication.instance.getResources().getResourceEntryName(R.drawable.tab_dalbevia));
        arguments.putString("name", socialMediaKey);

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * True until the first onCreateView forces the list child; it then stays false, so a later
     * onCreateView does not force the list again.
     */
    public boolean resetOnResume = true;

    public HubFragment() {
        hubPageEvent = new HubPageEvent();
    }

    /**
     * Does nothing when the list is already current. trackPageView is false when onCreateView
     * calls it, because that caller has already tracked the page view. Each switch goes on the
     * back stack. commitAllowingStateLoss lets a switch after state saving go ahead instead of
     * throwing. Any exception is logged and swallowed.
     */
    public final void showDalbeVia(boolean trackPageView){
        try {
            if (currentTab != 1) {
                currentTab = 1;
                if (dalbeViaFragment == null) {
                    dalbeViaFragment = new DalbeViaListFragment();
                }
                if(trackPageView) {
                    SysApplication.instance.analyticsObservable.trackEvent("FanPV");
                }
                getChildFragmentManager().beginTransaction().replace(R.id.hub_fragment, dalbeViaFragment).addToBackStack(null).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Timber.e(e,"goToDefaultPage Exception = ", new Object[0]);
        }
    }

    /**
     * Posts the hub page event before switching. On the first web tap it creates the child with
     * the URL in its arguments and sets init, so no reload runs; the child's onCreateView picks
     * that URL up. For every other call, including when the web tab is already current, the
     * existing child's URL is replaced and the child is reloaded.
     */
    public final void showWebPage(String setUrl){
        final String validatedUrl = setUrl;
        Timber.d("goToWebViewPage - url:" + validatedUrl);
        try{
            hubPageEvent.pending = false;
            EventBus.getDefault().post(hubPageEvent);
            boolean init = false;
            if(currentTab != 3){
                currentTab = 3;
                if (webFragment == null){
                    webFragment = new SocialWebFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", validatedUrl);
                    webFragment.setArguments(bundle);
                    init = true;
                }
                getChildFragmentManager().beginTransaction().replace(R.id.hub_fragment, webFragment).addToBackStack(null).commitAllowingStateLoss();
            }
            // Example: a page from one link is showing and another link button is tapped.
            // currentTab is already 3, so no transaction runs and init stays false; the URL is
            // swapped and reload() loads the new page.
            if(!init && webFragment != null) {
                PageUrlHolder pageData = webFragment.pageData;
                if (pageData != null) {
                    pageData.url = validatedUrl;
                }
                webFragment.reload();
            }
        }catch (Exception e){
            Timber.e(e,"goToDefaultPage Exception = ", new Object[0]);
        }
    }

    /**
     * Pads the button by 10dp, registers it for selection and makes this fragment its click
     * listener. The link buttons become clickable only through this method.
     */
    public final void setupTabButton(View currentView, int buttonId) {
        ImageView tabButton = (ImageView) currentView.findViewById(buttonId);
        AppUtils.setPaddingDp(tabButton, 10, 10, 10, 10, activity);
        tabButtons.add(tabButton);
        tabButton.setOnClickListener(this);
    }

    /**
     * A null, empty or whitespace-only link hides the button with GONE. Such a button is left out
     * of tabButtons and gets no click listener. For example, "  " trims to empty, so the button is
     * hidden.
     */
    public final void setupLinkButton(View currentView, int buttonId, String value) {
        if (value == null || TextUtils.isEmpty(value.trim())) {
            View button = currentView.findViewById(buttonId);
            button.setVisibility(View.GONE);
        } else {
            setupTabButton(currentView, buttonId);
        }
    }

    public boolean isDalbeViaShown() { return currentTab == 1; }

    public final void selectTab(int buttonId){
        // Null entries are skipped; setSelected is true only for the button whose id equals
        // buttonId.
        for (ImageView button : tabButtons) {
            if (button != null)
                button.setSelected(button.getId() == buttonId);
        }
    }

    @Override
    public void onClick(View view) {
        int clickedButtonId = view.getId();
        // The highlight moves before navigating, so it changes even if showWebPage logs an
        // exception.
        selectTab(clickedButtonId);
        switch (clickedButtonId) {
            case R.id.btnDalbeVia:
                showDalbeVia(true);
                break;
            case R.id.btnWeb:
                // Only the web button reports a HubItemTap with its URL before navigating; the
                // other link buttons navigate without an event.
                AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                EventParams eventParams = new EventParams();
                eventParams.setItem("web");
                eventParams.setUrl(socialLinks.path);
                analytics.trackEventWithParams("HubItemTap", eventParams);
                showWebPage(socialLinks.path);
                break;
            case R.id.btnInstagram:
                showWebPage(socialLinks.title);
                break;
            case R.id.btnFaceBook:
                showWebPage(socialLinks.url);
                break;
            case R.id.btnTwitter:
                showWebPage(socialLinks.id);
                break;
            case R.id.btnYoutube:
                showWebPage(socialLinks.type);
                break;
            case R.id.btnAnalytics:
                showWebPage(socialLinks.extra);
                break;
        }
        // Logged events are flushed after every click, including clicks whose id matches no case.
        EventLogger.instance.flushEvents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SysApplication.instance.initDefaultConfig();
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // Kept for the dp padding conversion and for the MainActivity check in onResume.
        activity = getActivity();
        SysApplication.instance.initDefaultConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SysApplication.instance.initDefaultConfig();
        Timber.d("onCreateView");
        // The layout depends on isDefaultArtist. Both layouts must contain every id looked up
        // below, because the results are used without null checks.
        View currentView = inflater.inflate(SysApplication.instance.isDefaultArtist() ? R.layout.hub_luan : R.layout.hub, container, false);

        paused = false;
        tabLayout = currentView.findViewById(R.id.hub_tab_layout);
        // New views come with each call, so references to the previous buttons are dropped before
        // registering again.
        tabButtons.clear();

        // Saved social links, falling back to the bundled defaults
        ServerContentSync storage = ServerContentSync.instance;
        DynamicConfigData links = new DynamicConfigData();
        Context context = storage.context;
        // Without a context, every field of links stays null, so setupLinkButton hides all five
        // link buttons and onResume hides the analytics button.
        if (context != null) {
            // This also replaces the storage object's sharedPreferences field with the default
            // preferences.
            storage.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            links.id = storage.sharedPreferences.getString("LOCAL_TWITTER_DATA_", null);
            links.url = storage.sharedPreferences.getString("LOCAL_FACEBOOK_DATA_", null);
            links.title = storage.sharedPreferences.getString("LOCAL_INSTAGRAM_DATA_", null);
            links.type = storage.sharedPreferences.getString("LOCAL_YOUTUBE_SOCIAL_DATA_", null);
            links.path = storage.sharedPreferences.getString("LOCAL_WEB_LINK_DATA_", null);
            links.extra = storage.sharedPreferences.getString("LOCAL_ANALYTICS_DATA_", null);
            // Only a missing value (null) falls back to the resource string. A stored empty string
            // is kept and leads to the button being hidden.
            if (links.id == null) {
                links.id = storage.context.getString(R.string.twitter_link);
            }
            if (links.url == null) {
                links.url = storage.context.getString(R.string.facebook_link);
            }
            if (links.title == null) {
                links.title = storage.context.getString(R.string.instagram_link);
            }
            if (links.type == null) {
                links.type = storage.context.getString(R.string.youtube_link);
            }
            if (links.path == null) {
                links.path = storage.context.getString(R.string.weblink_link);
            }
            if (links.extra == null) {
                links.extra = storage.context.getString(R.string.analytics_link);
            }
        }
        socialLinks = links;

        setupTabButton(currentView, R.id.btnDalbeVia);
        setupLinkButton(currentView, R.id.btnFaceBook, socialLinks.url);
        setupLinkButton(currentView, R.id.btnTwitter, socialLinks.id);
        setupLinkButton(currentView, R.id.btnInstagram, socialLinks.title);
        setupLinkButton(currentView, R.id.btnYoutube, socialLinks.type);
        setupLinkButton(currentView, R.id.btnWeb, socialLinks.path);

        // The analytics button is registered whatever its link holds; onResume decides whether it
        // is visible.
        analyticsButton = (ImageView)currentView.findViewById(R.id.btnAnalytics);
        tabButtons.add(analyticsButton);
        AppUtils.setPaddingDp(analyticsButton, 10, 10, 10, 10, activity);
        analyticsButton.setOnClickListener(this);
        SysApplication.instance.initDefaultConfig();
        // currentTab is cleared so that showDalbeVia passes its same-tab check and replaces the
        // child again. The page view is tracked here, so showDalbeVia is told not to track it a
        // second time.
        if(resetOnResume){
            resetOnResume = false;
            currentTab = 0;
            selectTab(R.id.btnDalbeVia);
            SysApplication.instance.analyticsObservable.trackEvent("FanPV");
            showDalbeVia(false);
        }

        // The guard prevents a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            Timber.d("[EventBus] register");
        }

        return currentView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering together with the view means no HubTabVisibilityEvent arrives while there
        // is no tab layout.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
            Timber.d("[EventBus] unregister");
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HubTabVisibilityEvent event) {
        Timber.v("[EventBus] Receive HubTabVisibilityEvent");

        boolean shouldShow = event.visible;
        // Visibility changes only when the current state differs from the requested one. Hiding
        // uses GONE, so the bar's space collapses.
        if (tabLayout != null && ((tabLayout.getVisibility() == View.VISIBLE) != shouldShow)) {
            tabLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPause() {
        Timber.v("onPause()");
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        SysApplication.instance.initDefaultConfig();
        super.onResume();

        Timber.d("onResume()");

        if(paused){
            paused = false;

            // HubPV is counted only when this fragment's argument position equals MainActivity's
            // current page, so resuming an off-screen page does not count.
            if ((activity instanceof MainActivity && ((MainActivity)activity).getCurrentPageIndex() == getArguments().getInt("position"))) {
                SysApplication.instance.analyticsObservable.trackEvent("HubPV");
            }
        }
        if(analyticsButton != null){
            // Shown only to artist users whose analytics link is non-empty. Because this runs on
            // every resume, a change in either takes effect on return.
            boolean showAnalytics = UserPrefs.isArtist() && !TextUtils.isEmpty(socialLinks.extra);
            analyticsButton.setVisibility(showAnalytics ? View.VISIBLE : View.GONE);
        }
        SysApplication.instance.initDefaultConfig();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Timber.v("setUserVisibleHint - isVisibleToUser: " + isVisibleToUser);

        // The static flag on MainActivity mirrors this fragment's visibility. Becoming visible
        // with the list current restarts the list's video state; becoming hidden resets the shared
        // PlaybackManager.
        MainActivity.isDalbeViaReturnPending = isVisibleToUser;
        if(isVisibleToUser){
            if(dalbeViaFragment != null && isDalbeViaShown()) {
                dalbeViaFragment.resetVideoPlay();
            }
        } else {
            PlaybackManager.getInstance().reset();
        }
    }
}
