package mobi.quarador.music.standard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.flurgle.camerakit.CameraView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.spotify.sdk.android.authentication.AuthenticationClient;
import com.spotify.sdk.android.authentication.AuthenticationResponse;
import com.spotify.sdk.android.player.Config;
import com.spotify.sdk.android.player.Spotify;

import app.analytics.AttributionSource;
import app.analytics.EventParams;
import app.api.ServiceFacade;
import app.boost.DisplayForegroundMonitor;
import app.boost.ShareCategory;
import app.boost.ToastUtils;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.config.Emoji;
import app.events.OpenMainEvent;
import app.events.PermissionEvent;
import app.feed.ui.HubFragment;
import app.fragment.tabs.TabPagerAdapter;
import app.garreto.PlaylistController;
import app.media.session.PlaybackHolder;
import app.spotify.SpotifyInitObserver;
import app.spotify.SpotifyManager;
import app.ui.DalbeViaCameraFragment;
import app.ui.EnvSettingsActivity;
import app.ui.MainAppBarListener;
import app.ui.MainImageLoadListener;

import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.ImageFragment;
import mobi.quarador.music.standard.util.MultiDirectionSlidingDrawer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Main screen inside the navigation drawer of EnvSettingsActivity: the header, one tab per page
 * (camera, artist feed, inbox, hub, music), the camera layout the camera page drives and the
 * playlist drawer. A push opens it with action GCMFORNOTIFICATION ("gcmFunction" picks the page,
 * "mainToMenu" opens the menu); the launcher hands it a deep link in "DEEP_LINK_SCHEME".
 */
public class MainActivity extends EnvSettingsActivity implements ViewPager.OnPageChangeListener {

    public enum AppBarState {
        EXPANDED, COLLAPSED, IDLE
    }

    public static final String ACTION_GCM_NOTIFICATION = "mobi.quarador.music.standard.GCMFORNOTIFICATION";
    public static final int REQUEST_STORAGE_PERMISSION = 200;

    public static MainActivity instance;
    public static List<Fragment> fragments;
    /**
     * The "name" argument of the current page: Camera, Notzz, Action, SocialMedia or Image.
     */
    public static String currentPageName;
    // Page indexes, -1 when the page is not shown
    public static int cameraPage = -1;
    public static int notzzPage = -1;
    public static int actionPage = -1;
    public static int dalbeViaPage = -1;
    public static int imagePage = -1;
    // 1 while the main screen is resumed; the foreground monitor resets it on going to background
    public static int foregroundState;
    public static boolean isCameraEnabled;
    public static boolean isDalbeViaReturnPending;
    public static boolean feedVisible;
    public static boolean dalbeViaVisible;

    public AppBarLayout appBarLayout;
    public ConstraintLayout vHeader;
    public ImageView btMenu;
    public TextView tvHeaderStars;
    public ImageView ivPromotion;
    public ImageView ivEmoji;
    public ImageView ivSuperFanBadge;
    public MultiDirectionSlidingDrawer playlistDrawer;
    public View ivPlaylistHandle;
    public ExpandableListView lvPlaylist;
    public View viewStatus;
    public View tabs;
    public View main_cover_layout_bg;
    public View cameraLayout;
    public CameraView camera;

    public Unbinder unbinder;
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public List<View> tabDots = new ArrayList<>();
    public int currentPage = -1;
    /**
     * False while the app bar is collapsed; list touches then keep the hub tabs hidden.
     */
    public boolean isInteractive = true;
    // Last music position and length, read by the music page when its view is rebuilt
    public int currentProgress;
    public int totalDuration;
    // The music page follows the session: its play button, time and lyric.
    public final MediaControllerCompat.Callback playbackCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            currentProgress = state == null ? 0 : (int) state.getPosition();
            totalDuration = (int) SysApplication.instance.appStateTracker.getDuration();
            if (imagePage >= 0) {
                ((ImageFragment) fragments.get(imagePage)).updatePlayButton();
                ((ImageFragment) fragments.get(imagePage)).updateDuration();
            }
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (imagePage >= 0 && metadata != null) {
                ((ImageFragment) fragments.get(imagePage)).updateLyrics(metadata);
            }
        }
    };

    public static String getLastRegistrationToken() {
        return PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).getString("FCM_LAST_TOKEN", "");
    }

    /**
     * The superfan badge is shown to subscribers once its image is ready; a badge drawable, when
     * given, replaces the current image.
     */
    public static void updateBadgeVisibility(MainActivity activity, boolean ready, Drawable badge) {
        if (activity.ivSuperFanBadge == null) {
            return;
        }
        if (badge != null) {
            activity.ivSuperFanBadge.setImageDrawable(badge);
        }
        boolean visible = ready && UserPrefs.isSubscribed() && !UserPrefs.isArtist();
        activity.ivSuperFanBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pages are built afresh: restored ones would attach before the layout the camera page reads.
        super.onCreate(null);
        instance = this;

        // The header draws under the status bar; main_status_view takes the status bar's height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getLayoutInflater().inflate(R.layout.activity_main, contentFrame, true);
        unbinder = ButterKnife.bind(this);

        ViewGroup.LayoutParams statusParams = viewStatus.getLayoutParams();
        statusParams.height = getStatusBarHeight();
        viewStatus.setLayoutParams(statusParams);
        SysApplication.instance.setBackgroundBitmap(main_cover_layout_bg);

        appBarLayout.addOnOffsetChangedListener(new MainAppBarListener(this));
        SysApplication.instance.activityTracker.hearts.observe(this, stars -> tvHeaderStars.setText(stars));

        setupHeader();
        setupPages();
        setupPlaylist();
        // The player's controls and the playlist reach the music service through this connection.
        PlaybackHolder.instance.registerCallback(playbackCallback);
        PlaybackHolder.instance.connect();
        // Spotify logins start from the player's screen and come back to it.
        SpotifyManager.getInstance().activity = this;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        handleIntent(getIntent());
    }

    public final void setupHeader() {
        String promotionImage = SysApplication.instance.promotionImage;
        if (TextUtils.isEmpty(promotionImage)) {
            ivPromotion.setVisibility(View.GONE);
        } else {
            ivPromotion.setVisibility(View.VISIBLE);
            Glide.with(this).load(promotionImage).listener(new MainImageLoadListener(this)).into(ivPromotion);
        }

        Emoji emoji = ConfigManager.INSTANCE.getConfig().emoji;
        ivEmoji.setVisibility(emoji != null && emoji.isOpen == 1 ? View.VISIBLE : View.GONE);

        updateBadgeVisibility(this, true, null);
    }

    public final void setupPages() {
        fragments = AppUtils.buildFragmentList();
        List<String> titles = new ArrayList<>();
        cameraPage = notzzPage = actionPage = dalbeViaPage = imagePage = -1;
        for (int i = 0; i < fragments.size(); i++) {
            Bundle args = fragments.get(i).getArguments();
            String name = args != null ? args.getString("name") : null;
            titles.add(args != null ? args.getString("tabName") : "");
            if (ShareCategory.Camera.label.equals(name)) {
                cameraPage = i;
            } else if (ShareCategory.Notzz.label.equals(name)) {
                notzzPage = i;
            } else if (ShareCategory.Action.label.equals(name)) {
                actionPage = i;
            } else if (ShareCategory.SocialMedia.label.equals(name)) {
                dalbeViaPage = i;
            } else if (ShareCategory.Image.label.equals(name)) {
                imagePage = i;
            }
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager = findViewById(R.id.main_viewpager);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        TabLayout tabLayout = (TabLayout) tabs;
        tabLayout.setupWithViewPager(viewPager);
        tabDots.clear();
        for (int i = 0; i < fragments.size(); i++) {
            Bundle args = fragments.get(i).getArguments();
            View tabView = getLayoutInflater().inflate(R.layout.main_tab_item, tabLayout, false);
            ImageView ivIcon = tabView.findViewById(R.id.ivTabIcon);
            TextView tvTitle = tabView.findViewById(R.id.tvTabTitle);
            View dot = tabView.findViewById(R.id.ivTabDot);
            // The icon is the page's state-list drawable, named in its "tabSelector" argument.
            String selector = args != null ? args.getString("tabSelector") : null;
            int iconRes = selector != null ? getResources().getIdentifier(selector, "drawable", getPackageName()) : 0;
            if (iconRes != 0) {
                ivIcon.setImageResource(iconRes);
            }
            tvTitle.setText(titles.get(i));
            dot.setVisibility(View.GONE);
            tabDots.add(dot);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }

        // The artist feed is the first page shown.
        int startPage = notzzPage >= 0 ? notzzPage : 0;
        viewPager.setCurrentItem(startPage, false);
        selectPage(startPage);
    }

    public final void setupPlaylist() {
        PlaylistController controller = PlaylistController.instance;
        if (controller != null) {
            controller.context = this;
            controller.ready = true;
            controller.bind(this);
        }
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (ACTION_GCM_NOTIFICATION.equals(intent.getAction())) {
            String function = intent.getStringExtra("gcmFunction");
            Timber.d("handleIntent - gcmFunction: " + function);
            if ("notzz".equals(function) && notzzPage >= 0) {
                viewPager.setCurrentItem(notzzPage);
            } else if ("playlist".equals(function) && imagePage >= 0) {
                viewPager.setCurrentItem(imagePage);
                openPlaylistDrawer();
            }
            if (intent.getBooleanExtra("mainToMenu", false)) {
                toolbarController.drawerLayout.openDrawer(GravityCompat.START);
            }
        }
        String deepLink = intent.getStringExtra("DEEP_LINK_SCHEME");
        if (!TextUtils.isEmpty(deepLink)) {
            // Taken off the intent so a recreated screen does not open it again.
            intent.removeExtra("DEEP_LINK_SCHEME");
            Timber.d("handleIntent - deepLink: " + deepLink);
            ToastUtils.handleDeepLink(this, ToastUtils.parseDeepLink(deepLink), AttributionSource.deeplink);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayForegroundMonitor.instance.updateVisibleCount(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        foregroundState = 1;
        feedVisible = currentPage == notzzPage;
        dalbeViaVisible = currentPage == dalbeViaPage;
        updateBadgeVisibility(this, true, null);
    }

    @Override
    public void onPause() {
        feedVisible = false;
        dalbeViaVisible = false;
        super.onPause();
    }

    @Override
    public void onStop() {
        DisplayForegroundMonitor.instance.updateVisibleCount(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        PlaybackHolder.instance.callbacks.remove(playbackCallback);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (toolbarController != null && toolbarController.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            toolbarController.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (playlistDrawer != null && playlistDrawer.isOpened()) {
            playlistDrawer.animateClose();
            return;
        }
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backpress_image_btn:
            case R.id.header_layout_left:
                toolbarController.drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.header_layout_middle:
                onHeaderCreditClick(new EventParams());
                break;
            case R.id.ivPromotion: {
                EventParams event = new EventParams();
                event.setCampaign();
                onHeaderCreditClick(event);
                break;
            }
            case R.id.emoji:
                startActivity(new Intent(this, TorbetroActivity.class));
                break;
            case R.id.superfan:
                AppUtils.openSubscribeActivity(this, ServiceFacade.FeedEntryType.TYPE_FEED_CORNER_SUPERFAN);
                break;
            default:
                break;
        }
    }

    public final void onHeaderCreditClick(EventParams event) {
        event.setStars();
        SysApplication.instance.analyticsObservable.trackEventWithParams("HeaderCreditTap", event.setPageSource());
        AppUtils.startActivityWithClass(this, StarActivity.class, ServiceFacade.FeedEntryType.TYPE_CENTER_STAR);
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    public boolean hasNotifyIcon(int page) {
        return page >= 0 && page < tabDots.size() && tabDots.get(page).getVisibility() == View.VISIBLE;
    }

    public void setTabNotifyVisible(int page, boolean visible) {
        if (page >= 0 && page < tabDots.size()) {
            tabDots.get(page).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True while the hub page shows the fan feed rather than a social web page.
     */
    public boolean isHubAtTop() {
        if (fragments == null || dalbeViaPage < 0 || dalbeViaPage >= fragments.size()) {
            return false;
        }
        Fragment fragment = fragments.get(dalbeViaPage);
        return fragment instanceof HubFragment && ((HubFragment) fragment).isDalbeViaShown();
    }

    public final void openPlaylistDrawer() {
        if (playlistDrawer != null && !playlistDrawer.isOpened()) {
            playlistDrawer.animateOpen();
        }
    }

    public final void togglePlaylistDrawer() {
        if (playlistDrawer == null) {
            return;
        }
        if (playlistDrawer.isOpened()) {
            playlistDrawer.animateClose();
        } else {
            playlistDrawer.animateOpen();
        }
    }

    public final void selectPage(int position) {
        int previous = currentPage;
        currentPage = position;
        Fragment fragment = fragments.get(position);
        Bundle args = fragment.getArguments();
        currentPageName = args != null ? args.getString("name") : null;
        Timber.d("selectPage - position: " + position + ", name: " + currentPageName);

        feedVisible = position == notzzPage;
        dalbeViaVisible = position == dalbeViaPage;
        // The camera page has no view of its own: its controls live in cameraLayout over the pages.
        cameraLayout.setVisibility(position == cameraPage ? View.VISIBLE : View.GONE);
        appBarLayout.setExpanded(true, true);

        if (previous == cameraPage && previous != position && previous >= 0) {
            Fragment cameraFragment = fragments.get(previous);
            if (cameraFragment instanceof DalbeViaCameraFragment) {
                DalbeViaCameraFragment leftCamera = (DalbeViaCameraFragment) cameraFragment;
                // The preview stops as it does when the fragment pauses.
                if (leftCamera.cameraActive) {
                    leftCamera.cameraActive = false;
                    leftCamera.uiHandler.obtainMessage(202).sendToTarget();
                }
            }
        }
        if (position == cameraPage && fragment instanceof DalbeViaCameraFragment && fragment.isResumed()) {
            ((DalbeViaCameraFragment) fragment).dispatchPermissionFlow();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Spotify login's token makes the Spotify player, which logs in with it.
        if (requestCode == SpotifyManager.REQUEST_CODE) {
            AuthenticationResponse response = AuthenticationClient.getResponse(resultCode, data);
            if (response.getType() == AuthenticationResponse.Type.TOKEN) {
                SpotifyManager spotify = SpotifyManager.getInstance();
                spotify.accessToken = response.getAccessToken();
                spotify.player = Spotify.getPlayer(new Config(this, spotify.accessToken, spotify.clientId), this,
                        new SpotifyInitObserver(spotify));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // With storage granted, opening the device-music group again lists the songs.
            if (granted && lvPlaylist != null) {
                lvPlaylist.collapseGroup(1);
                lvPlaylist.expandGroup(1);
            }
            return;
        }
        // The camera page asks through this activity, so its answers are passed on to it.
        if (cameraPage >= 0 && fragments != null && cameraPage < fragments.size()) {
            fragments.get(cameraPage).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenMainEvent(OpenMainEvent event) {
        Timber.d("onOpenMainEvent - page: " + event.page);
        if (viewPager != null && event.page >= 0 && event.page < fragments.size()) {
            viewPager.setCurrentItem(event.page);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        Timber.d("onPermissionEvent - type: " + event.type);
        switch (event.type) {
            case playlistHandleClick:
                togglePlaylistDrawer();
                break;
            case playlistDrawerOpen:
                openPlaylistDrawer();
                break;
            case askWriteExternalStorage:
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                break;
            case showMusicSyncDot:
                setTabNotifyVisible(imagePage, true);
                break;
            case resetHeaderBadge:
                updateBadgeVisibility(this, true, null);
                break;
            default:
                break;
        }
    }
}
