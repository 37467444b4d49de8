/*
 * Holds process-wide state and startup for the app. onCreate publishes the instance and
 * application context in static fields, gives the application context to singleton managers,
 * decodes a screen-sized background bitmap, sets up Fresco, Facebook, Firebase, Branch and
 * analytics, and starts config fetching. Other code then reads the static fields or getInstance
 * for shared values such as the typeface, the short package name, preference-backed flags and the
 * in-memory comment cache. Network calls go through getRetrofitOkHttp, which rebuilds one shared
 * OkHttp client only when the API token or sub-platform value changes, and adds headers to each
 * request through addAuthHeaders. setupAnalytics must run before initPlaybackSettings, because the
 * latter starts a session on the dispatcher that the former stores.
 */
package mobi.quarador.music.standard.application;

import android.widget.Toast;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LongSparseArray;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.accountkit.AccountKit;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.iid.FirebaseInstanceId;

import app.api.DeviceService;
import app.api.FeedClient;
import app.api.ForumClient;
import app.api.ForumConfigCallback;
import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.config.Promotion;
import d.a.a.a.analytics.EventLogger;
import d.a.a.a.analytics.EventStore;
import d.a.a.a.callbacks.ActivityLifecycleTracker;
import d.a.a.a.callbacks.PendingAction;
import d.a.a.a.callbacks.DeviceIdCallback;
import app.core.artist.feature.callbacks.FacebookGraphCallback;
import d.a.a.a.callbacks.HeartsPurchaseCallback;
import app.core.artist.feature.callbacks.LogTree;
import d.a.a.a.callbacks.PostConstraintCallback;
import app.core.artist.feature.callbacks.PreloadThread;
import app.env.EnvManager;
import app.events.EventType;
import app.events.FeedPageEvent;
import app.events.PermissionEvent;
import app.events.SubscriptionEvent;
import app.media.session.PlaybackHolder;
import app.model.Comment;
import app.model.FeedPostBean;
import app.model.PurchaseBean;
import app.spotify.SpotifyManager;
import app.billing.iap.BillingManager;
import app.billing.iap.BillingRepository;
import app.boost.BillingListener;
import app.boost.BillingUtils;
import app.boost.DisplayForegroundMonitor;
import app.boost.FeedHelper;
import app.boost.FeedTranslator;
import app.boost.ImageSizer;
import app.boost.MusicNotificationUtil;
import app.boost.ReminderCallback;
import app.boost.ToastUtils;
import app.boost.UserAccountManager;
import app.boost.UserPrefs;
import app.player.ui.deeplink.DeepLinkBean;
import app.video.player.PlaybackManager;
import app.upload.DalbeViaUploadViewModel;
import app.upload.DalbeViaViewModel;
import app.upload.FeedUploadViewModel;
import app.upload.HeartsViewModel;
import app.upload.HiddenFansViewModel;
import app.upload.PostFeedViewModel;
import app.garreto.PlaylistController;
import app.garreto.ServerContentSync;
import app.album.AlbumDbManager;
import app.playlist.PlaylistManager;
import app.analytics.EventParams;
import app.analytics.UserProfile;
import app.analytics2.AnalyticsDispatcher;
import app.analytics2.AppsFlyerTracker;
import app.analytics2.FacebookTracker;
import app.analytics2.FirebaseTracker;

import kotlin.collections.ArraysKt;
import quarador.android.a826urvashirautela.BuildConfig;
import quarador.android.a826urvashirautela.R;

import io.swagger.client.billing.model.BillingProductDetail;
import io.swagger.client.device.model.DeviceCreateOrUpdateOwnDeviceRequest;
import io.swagger.client.forum.model.ForumConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.officialApp.OfficialDownloadConfigService;
import mobi.quarador.music.standard.service.MediaBrowserService;
import mobi.quarador.music.standard.service.PreLaunchService;
import mobi.quarador.music.standard.util.regioncheck.RegionCheckUtil;


import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;
import timber.log.Timber;
import com.google.gson.reflect.TypeToken;
import com.google.gson.GsonBuilder;
import org.joda.time.DateTime;
import org.greenrobot.eventbus.EventBus;
import com.devbrackets.android.exomedia.AudioPlayer;
import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;
import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import io.branch.referral.Branch;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.iid.InstanceID;

/**
 * Implements the Google API client callbacks so that setupAnalytics can register the application
 * itself when it builds a client to read the Google profile. Of the three callbacks, only
 * onConnected does any work.
 */
public class SysApplication extends Application implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final String TAG = SysApplication.class.getSimpleName();
    /**
     * Both stay null until onCreate assigns them, and the static getters return them as they are,
     * so code that runs before onCreate sees null.
     */
    public static SysApplication instance;
    public static Context appContext;
    public static Typeface typeface = null;
    /**
     * onCreate first sets this from the last segment of the package name, and updateForumShortName
     * may later replace it with the forum id. The prefix holds at most its first four characters.
     */
    public static String shortPackName = "";
    public static String shortPackNamePrefix = "";
    /**
     * Read once in onCreate from the "switch_all_notification" preference, which defaults to true.
     * The two play-on-start flags are set later by initPlaybackSettings.
     */
    public static boolean allNotificationsEnabled;
    public static boolean playMusicOnStart;
    public static boolean playVideoOnStart;
    public static String accountName;

    /**
     * Both are static, so every caller shares one converter factory and one HTTP client.
     * getRetrofitOkHttp replaces the client when the token or the sub-platform value changes.
     */
    public static GsonConverterFactory gsonConverterFactory;
    public static OkHttpClient okHttpClient;

    /**
     * Measured once in onCreate from the default display in pixels and not updated afterwards.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Decoded once in onCreate and shared by every view that setBackgroundBitmap is called on.
     */
    public Bitmap backgroundBitmap;
    public boolean isFirstLaunch = false;
    /**
     * Guards startPreLaunchService so that the service is started at most once per process.
     */
    public boolean preLaunchStarted = false;
    public FeedUploadViewModel notificationHandler;
    public DalbeViaUploadViewModel downloadHandler;
    public PostFeedViewModel broadcastHandler;
    public DalbeViaViewModel pushHandler;
    public HiddenFansViewModel serviceHandler;
    public HeartsViewModel activityTracker;
    public Activity currentActivity;
    /**
     * The Handler is created while the application object is built, so it binds to that thread's
     * looper, and work posted to it runs there.
     */
    public Handler mainHandler = new Handler();
    public String lastBaseUrl;
    public String promotionImage;
    public String campaign;
    /**
     * These Boolean caches are null until the matching getter first reads SharedPreferences; the
     * setters update the cache and the stored value together.
     */
    public Boolean firstLikeNotzz;
    public Boolean tapHere;
    public DeepLinkBean appCacheHelper;
    public FeedTranslator userSettings;
    public BillingListener postLoader;
    public int pageLimit;
    public Map<String, Drawable> drawableCache;
    public String deviceId;
    public UserProfile analyticsProps;
    public AnalyticsDispatcher analyticsObservable;
    /**
     * Together with okHttpClient these form the cache key that getRetrofitOkHttp compares against,
     * and they are written only after a new client is built.
     */
    public String lastApiToken;
    public String lastSessionKey;
    public boolean isFreeUser;
    public boolean isPremium;

    public List<PurchaseBean> feedItems;
    public List<BillingProductDetail> billingProducts;
    public List<PurchaseBean> dalbeViaItems;

    /**
     * Stays null until getDalbeViaHideIds parses the stored JSON or setDalbeViaHideIds assigns a
     * list.
     */
    public List<Long> dalbeViaHideIds;
    public long lastActionId;
    public GoogleApiClient googleApiClient;
    public PurchaseBean selectedPost;
    public PurchaseBean currentPost;
    public PendingAction appEventHandler;
    public Boolean cachedFlag = null;
    /**
     * Keyed by "Feed-<postId>" or "DalbeVia-<postId>", as built in getFeedCache; each value maps a
     * comment id to its Comment.
     */
    public Map<String, LongSparseArray<Comment>> feedCache = new HashMap<>();
    public boolean isOfficialApp;
    public int startCount;
    public ImageSizer prefsManager;
    public List<Activity> activityStack = new LinkedList<>();
    public AudioPlayer appStateTracker;
    public boolean isInitialized = false;
    public boolean isReady = false;

    /**
     * Spends the post's cost to unlock it when the balance covers the cost; otherwise it shows a
     * dialog whose callback gets the cost and the post so it can offer a purchase. The instance
     * static supplies the strings, so onCreate must have run.
     */
    public static void unlockPost(SysApplication application, Activity activity, FeedPostBean post, int cost) {
        if (FeedHelper.isBalanceAtLeast(cost)) {
            ServiceFacade api = ServiceFacade.getInstance();
            long postId = post.getPostId();
            PostConstraintCallback callback = new PostConstraintCallback(application, post, cost, activity);
            FeedClient feedClient = api.getCommentService();
            Timber.d("unconstraintPost - postId: " + postId, new Object[0]);
            // The client receives the result callback and a lambda that issues the unconstrain
            // request for the captured postId.
            feedClient.create(callback, () -> feedClient.unconstraintPost2(postId));
        } else {
            // The balance is too low, so no request is made; only the OK dialog is shown.
            AppUtils.createOkDialog(activity, instance.getString(R.string.boost_no_stars),
                    instance.getString(R.string.boost_no_stars_button),
                    new HeartsPurchaseCallback(application, cost, activity, post)).show();
        }
    }

    public static SysApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Reads the preference on the first call only, and the default is true when it has never been
     * saved; later calls return the cached value until setFirstLikeNotzz changes it.
     */
    public boolean isFirstLikeNotzz() {
        if (firstLikeNotzz == null) {
            firstLikeNotzz = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isFirstLikeNotzz", true);
        }
        return firstLikeNotzz;
    }

    /**
     * True when the config has the music tab turned off, which sets isPremium in
     * initPlaybackSettings, or when isFeatureAvailable holds.
     */
    public boolean isPremiumUser() {
        return isPremium || isFeatureAvailable();
    }

    /**
     * True only when the config enables the music tab for subscription listening and the user is
     * neither an artist nor subscribed. ConfigManager.config and its subscription section must
     * already be loaded.
     */
    public boolean isFeatureAvailable() {
        return ConfigManager.config.subscription.enableMusicTabForSubscriptionListen && !UserPrefs.isArtist() && !UserPrefs.isSubscribed();
    }

    /**
     * Takes the artist name from the forum config for the official app and from a string resource
     * otherwise, then compares it with one fixed name. For the official app,
     * ConfigManager.legacyConfig must be non-null.
     */
    public boolean isDefaultArtist() {
        String artistName;
        SysApplication instance = SysApplication.getInstance();
        if (instance.isOfficialApp) {
            ForumConfig forumConfig = ConfigManager.legacyConfig;
            artistName = forumConfig.getArtistName();
        } else {
            artistName = getString(R.string.artistName);
        }
        return "Jordan Vale".equals(artistName);
    }

    /**
     * Reads the layout direction of the current configuration, so the result follows locale
     * changes.
     */
    public boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Check whether it has shown the tap here tip
     *
     * @return true: it has shown started
     */
    public boolean isTapHere() {
        // Loaded lazily from preferences, with false as the default when the tip has never been
        // recorded.
        if (tapHere == null) {
            tapHere = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tapHere", false);
        }
        return tapHere;
    }

    /**
     * Runs as an OkHttp interceptor installed by getRetrofitOkHttp. It copies the outgoing
     * request, sets the auth, platform, device, app version, language, sub-platform and region
     * headers, and passes the copy down the chain.
     */
    public Response addAuthHeaders(String apiToken, String sessionKey, Interceptor.Chain chain) throws IOException {
        Request srcRequest = chain.request();
        Request.Builder builder = srcRequest.newBuilder();
        // header() sets each header, replacing any earlier value under the same name.
        builder.header("Authorization", "Bearer " + apiToken);
        builder.header("ESCAPEX-PLATFORM", "ANDROID");
        builder.header("ESCAPEX-DEVICE-MODEL", getDeviceModel());
        // This fixed app version literal is the same value that onCreate and setupAnalytics
        // compare against and store.
        builder.header("ESCAPEX-DEVICE-APP-VERSION", "1.9464.0001");
        // getUserSettings creates the FeedTranslator on first use, so this header never
        // dereferences a null settings object.
        builder.header("ESCAPEX-ACCEPT-LANGUAGE", SysApplication.getInstance().getUserSettings().getMobileLang());
        builder.header("ESCAPEX-SUB-PLATFORM", sessionKey);
        // The region comes from the fetchRegion call made in onCreate.
        builder.header("ESCAPEX-DEVICE-REGION", RegionCheckUtil.INSTANCE.getRegion());
        // Copies the method and body unchanged, so only the headers differ from the source
        // request.
        builder.method(srcRequest.method(), srcRequest.body());
        Request dstRequest = builder.build();
        return chain.proceed(dstRequest);
    }

    /**
     * Sends an in-process broadcast with the action "notify_enable_wait" and a boolean "enabled"
     * extra; only receivers registered with LocalBroadcastManager see it.
     */
    public void sendWaitEnabledBroadcast(boolean enable) {
        Intent intent = new Intent("notify_enable_wait");
        intent.putExtra("enabled", enable);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Runs once the client built in setupAnalytics connects. It copies the profile's age and
        // gender into UserProfile and preferences, then restarts the analytics session.
        Person person = Plus.PeopleApi.getCurrentPerson(this.googleApiClient);
        if (person != null) {
            Context applicationContext = getApplicationContext();
            Person.AgeRange ageRange = person.getAgeRange();
            if (ageRange != null) {
                int minAge = ageRange.getMin();
                int maxAge = ageRange.getMax();
                Timber.d("age min = " + minAge, new Object[0]);
                Timber.d("age max = " + maxAge, new Object[0]);
                int age;
                // Averages the range when both ends are positive; otherwise it takes whichever end
                // is positive. For example, 18 and 24 give 21, and 0 and 24 give 24. When both
                // ends are zero or negative, the max is used.
                if (minAge <= 0 || maxAge <= 0) {
                    if (minAge <= 0) {
                        age = maxAge;
                    } else {
                        age = minAge;
                    }
                } else {
                    age = (maxAge + minAge) / 2;
                }
                UserProfile profile = UserProfile.getInstance();
                String ageStr = String.valueOf(age);
                // Values that ToastUtils does not recognise are reported as "UNKNOWN" to
                // analytics.
                if (ToastUtils.isKnownValue(ageStr)) {
                    profile.age = ageStr;
                } else {
                    profile.age = "UNKNOWN";
                }
                // The raw age is still saved under "ageStr" even when analytics got "UNKNOWN".
                // commit writes synchronously.
                PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("ageStr", String.valueOf(age)).commit();
            }
            Context applicationContext2 = getApplicationContext();
            int gender = person.getGender();
            // Gender code 0 maps to male, 1 to female, and any other code to other; each value
            // goes to both the profile and saved preferences.
            if (gender == 0) {
                UserProfile.getInstance().setGender("male");
                ToastUtils.saveGender(applicationContext2, "male");
            } else if (gender == 1) {
                UserProfile.getInstance().setGender("female");
                ToastUtils.saveGender(applicationContext2, "female");
            } else {
                UserProfile.getInstance().setGender("other");
                ToastUtils.saveGender(applicationContext2, "other");
            }
            // Uses the dispatcher that setupAnalytics stored in analyticsObservable.
            this.analyticsObservable.startSession();
        }
    }

    /**
     * Saves the login flag, registers the device on login, and on logout drops synced songs when
     * the music tab is tied to subscription.
     */
    public void updateLoginState(boolean isLogin) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.getInstance()).edit();
        editor.putBoolean("isLogin", isLogin);
        editor.apply();
        Timber.d("updateDevice: " + isLogin, new Object[0]);
        if (isLogin) {
            ServiceFacade facade = ServiceFacade.getInstance();
            DeviceIdCallback updateCallback = new DeviceIdCallback(this);
            // The facade's device service is created on first use and then reused.
            if (facade.deviceService == null) {
                facade.deviceService = new DeviceService();
            }
            DeviceService deviceService = facade.deviceService;
            // The registration token, device model, OS release and instance id identify this
            // device to the server.
            DeviceCreateOrUpdateOwnDeviceRequest request = new DeviceCreateOrUpdateOwnDeviceRequest().regId(MainActivity.getLastRegistrationToken()).deviceName(SysApplication.getInstance().
                    getDeviceModel()).osVersion(Build.VERSION.RELEASE).
                    deviceUuid(SysApplication.getInstance().getAppId());
            Timber.d("createDevice: " + request, new Object[0]);
            deviceService.create(updateCallback, () -> deviceService.createDevice(request));
        }
        // Depends on UserPrefs.isLoggedIn rather than the isLogin argument, and removes songs only
        // when subscription listening is enabled.
        if (!UserPrefs.isLoggedIn() && ConfigManager.config.subscription.enableMusicTabForSubscriptionListen) {
            ServerContentSync sync = ServerContentSync.instance;
            sync.removeSongList2();
        }
    }

    /**
     * A non-null active network info means some network is active; it does not confirm that the
     * internet can be reached.
     */
    public boolean isNetworkAvailable() {
        Object systemService = getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(systemService instanceof ConnectivityManager)) {
            return false;
        }
        // When the service lookup does not give a ConnectivityManager, the method reports no
        // network instead of throwing.
        return ((ConnectivityManager) systemService).getActiveNetworkInfo() != null;
    }

    /**
     * Returns whether a network is active. When none is and type is true, it also shows a short
     * error toast.
     */
    public boolean checkInternet(boolean type) {
        boolean isAvailable = isNetworkAvailable();
        if (!isAvailable && type) {
            // The toast is posted to mainHandler so that callers on background threads can use
            // this method.
            this.mainHandler.post(() -> {
                ToastUtils.makeText(this, R.string.err_no_internet, Toast.LENGTH_SHORT).show();
            });
        }
        return isAvailable;
    }

    /**
     * getFeedCache creates the list when missing; putting an id that is already present replaces
     * its comment.
     */
    public void putFeedItem(int type, long postId, long id, Comment cmt) {
        LongSparseArray<Comment> items = getFeedCache(type, postId);
        items.put(id, cmt);
    }

    /**
     * Updates the in-memory cache and saves with commit, which blocks until the preference is
     * written.
     */
    public void setTapHere(boolean value) {
        tapHere = value;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("tapHere", value).commit();
    }

    /**
     * Wraps the shared bitmap in a new drawable for each view; a null view is ignored.
     */
    public void setBackgroundBitmap(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(new BitmapDrawable(getResources(), backgroundBitmap));
    }

    /**
     * Asks the user to confirm before spending stars. Only the primary button calls unlockPost,
     * and the secondary button does nothing.
     */
    public void confirmUnlockPost(final Activity ctx, final FeedPostBean post) {
        // The constraint unit is the cost; for example, 5 is shown as "5" in the formatted
        // confirmation message.
        final int cost = post.getConstraint().getConstraintUnit();
        Dialog dialog = AppUtils.createHorizontalDialogDefault(ctx, null, String.format(ctx.getString(R.string.StarUnlockConfirmation), String.valueOf(cost)),
                getString(android.R.string.no), getString(android.R.string.yes),
                new ReminderCallback() {
                    @Override
                    public void onPrimary() {
                        unlockPost(SysApplication.this, ctx, post, cost);
                    }

                    @Override
                    public void onSecondary() {
                    }
                });
        dialog.show();
    }

    /**
     * Starts PreLaunchService only on the first call; the package name is added as a category of
     * the intent.
     */
    public void startPreLaunchService() {
        if (!preLaunchStarted) {
            preLaunchStarted = true;
            Intent intent = new Intent(this, PreLaunchService.class);
            intent.addCategory(getPackageName());
            startService(intent);
        }
    }

    /**
     * When the subscription-gated music feature is off, the song config is downloaded again; when
     * it is on, synced songs are removed.
     */
    public void syncMusic() {
        if (!instance.isFeatureAvailable()) {
            Timber.d("syncMusic ==> update songs", new Object[0]);
            ServerContentSync sync = ServerContentSync.instance;
            sync.downloadDynamicConfig2(true);
        } else {
            Timber.d("syncMusic ==> remove songs", new Object[0]);
            ServerContentSync sync = ServerContentSync.instance;
            sync.removeSongList2();
        }
    }

    /**
     * Ignores ids of zero or less. Duplicates are not checked, so the same id can be appended and
     * saved more than once.
     */
    public void addDalbeViaHideId(long postId) {
        if (postId <= 0) {
            return;
        }

        // The getter may return the cached list itself, so adding to it also changes
        // dalbeViaHideIds before it is saved.
        List<Long> ids = getDalbeViaHideIds();
        if (ids == null) {
            ids = new ArrayList<>();
        }
        ids.add(postId);
        setDalbeViaHideIds(ids);
    }

    /**
     * A null list is ignored, so this method cannot clear the stored ids. The list is stored as
     * Gson JSON, for example [12,34].
     */
    public void setDalbeViaHideIds(List<Long> value) {
        if (value == null) {
            return;
        }

        dalbeViaHideIds = value;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("dalbeViaHideIds", new Gson().toJson(value)).apply();
    }

    /**
     * Uses apply, so the write happens in the background while the cached field updates
     * immediately.
     */
    public void setFirstLikeNotzz(boolean value) {
        firstLikeNotzz = value;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isFirstLikeNotzz", value).apply();
    }

    /**
     * Stores a status only when it differs from the cached subscribed flag read as 0 or 1, then
     * notifies listeners.
     */
    @SuppressLint("ApplySharedPref")
    public void setSubscriptionStatus(int status) {
        EventType notifyDataSetChanged = EventType.notifyDataSetChanged;
        boolean hadSubscription = UserPrefs.isSubscribed();
        // For example, a subscribed user with status 0 gives 1 != 0, so 0 is stored. A status such
        // as 2 differs from both 0 and 1, so it always passes this check and is stored as 0.
        if ((hadSubscription ? 1 : 0) != status) {
            UserPrefs.subscriptionStatusCache = status != 1 ? 0 : 1;
            PreferenceManager.getDefaultSharedPreferences(SysApplication.getInstance()).edit().putInt("subscriptionStatus", UserPrefs.subscriptionStatusCache).apply();

            // The feed page and subscription screens get notifyDataSetChanged, and the header
            // badge gets resetHeaderBadge.
            EventBus.getDefault().post(new FeedPageEvent(notifyDataSetChanged));
            EventBus.getDefault().post(new SubscriptionEvent(notifyDataSetChanged));
            EventBus.getDefault().post(new PermissionEvent(EventType.resetHeaderBadge));
        }
    }

    /**
     * Used when the forum config is loaded. A forum id of "abcdefg" gives the prefix "abcd", and
     * ids of four characters or fewer are used whole.
     */
    public void updateForumShortName() {
        if (ConfigManager.legacyConfig != null) {
            shortPackName = ConfigManager.legacyConfig.getForumId();
            if (shortPackName.length() > 4) {
                shortPackNamePrefix = shortPackName.substring(0, 4);
            } else {
                shortPackNamePrefix = shortPackName;
            }
        }
    }

    /**
     * These hooks have no body here; onCreate calls initBaseComponents first and calls
     * initDefaultConfig three times during startup.
     */
    public void refreshState() {
    }

    public void initBaseComponents() {
    }

    /**
     * The order matters. The statics are set before any singleton can call getInstance,
     * prefsManager is set before setupAnalytics reads it, and setupAnalytics runs before
     * initPlaybackSettings and the VersionChanged event use analyticsObservable.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        initBaseComponents();
        // Every Timber call after this point is routed through LogTree.
        Timber.plant(new LogTree());
        Timber.i("application onCreate...", new Object[0]);
        instance = this;
        appContext = getApplicationContext();
        // The official app is recognised by one fixed package name; that flag then picks the
        // config and analytics branches below.
        isOfficialApp = getPackageName().equals("quarador.android.f100");
        initDefaultConfig();

        String packageName = getPackageName();
        // Takes the text after the last dot; for example, "com.example.music" gives "music", and
        // its prefix becomes "musi".
        String shortName = packageName.substring(packageName.lastIndexOf(".") + 1);
        Timber.d("prepareShortPackName - shortName: " + shortName, new Object[0]);
        shortPackName = shortName;
        if (shortName.length() > 4) {
            shortPackNamePrefix = shortPackName.substring(0, 4);
        } else {
            shortPackNamePrefix = shortPackName;
        }

        // The tracker receives every activity lifecycle callback from this point on.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));

        EnvManager.createEnv();

        // touching the instance loads the forum config manager
        ConfigManager forumConfigManager = ConfigManager.INSTANCE;
        Timber.d("init ForumConfigManager", new Object[0]);
        // The header promotion shows the configured image and reports its campaign name.
        Promotion promotion = ConfigManager.config.promotion;
        // Without a promotion in the config, promotionImage and campaign stay null.
        if (promotion != null) {
            promotionImage = promotion.url;
            campaign = promotion.campaign;
        }
        // Creates the account manager singleton if needed and gives it the application context;
        // accountName is read from it further down.
        if (UserAccountManager.instance == null) {
            UserAccountManager.instance = new UserAccountManager();
        }
        UserAccountManager accountManager = UserAccountManager.instance;
        accountManager.context = getApplicationContext();
        // Starts the region lookup early because addAuthHeaders sends its result with every
        // request.
        RegionCheckUtil.INSTANCE.fetchRegion();

        // Fresco must be initialised before any drawee view loads an image, and the Facebook SDK
        // before app events are logged.
        Fresco.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        // The asset path of the shared typeface comes from a string resource.
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.font_type));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        float destWidth = screenWidth;
        float destHeight = screenHeight;
        Timber.d("getBitmapFromLocal - destWidth: " + destWidth + ", destHeight: " + destHeight, new Object[0]);

        // The first decode sets inJustDecodeBounds, so it reads only the image size into options
        // and allocates no pixels.
        InputStream is = getResources().openRawResource(R.drawable.app_bg);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (IOException e) {
            Timber.e(e, "getBitmapFromLocal - IOException: ", new Object[0]);
        }

        is = getResources().openRawResource(R.drawable.app_bg);
        float srcWidth = (float) options.outWidth;
        float srcHeight = (float) options.outHeight;
        Timber.d("getBitmapFromLocal - srcWidth: " + srcWidth + ", srcHeight: " + srcHeight, new Object[0]);
        // downsample the background when it is larger than the screen
        int inSampleSize = 1;
        // For a 2160x3840 image on a 1080x1920 screen, the width is not larger than the height, so
        // the factor is round(2160/1080) = 2. Images no larger than the screen keep a factor of 1.
        if (srcHeight > destHeight || srcWidth > destWidth) {
            if (srcWidth > srcHeight) {
                inSampleSize = Math.round(srcHeight / destHeight);
            } else {
                inSampleSize = Math.round(srcWidth / destWidth);
            }
            // When the image is larger but the ratio rounds to 1, for example a 1200 px width on a
            // 1080 px screen, the factor is forced to 4.
            if (inSampleSize == 1) {
                inSampleSize = 4;
            }
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        Timber.d("getBitmapFromLocal - inSampleSize: " + inSampleSize, new Object[0]);
        // Fresh options drop inJustDecodeBounds, so this pass decodes the pixels at the chosen
        // sample size.
        backgroundBitmap = BitmapFactory.decodeStream(is, null, options);

        try {
            // Deletes the native_cache_image and native_video folders on each start. listFiles
            // returns null on an I/O error, and the resulting exception is caught below.
            File externalPath = appContext.getExternalFilesDir(null);
            if (externalPath != null) {
                File filesDir = externalPath;
                for (File entry : filesDir.listFiles()) {
                    if (entry.isDirectory()) {
                        if (entry.getName().equalsIgnoreCase("native_cache_image") || entry.getName().equalsIgnoreCase("native_video")) {
                            AppUtils.deleteRecursively(entry);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        // Each manager is a lazily created static singleton that needs the application context
        // before first use; the sync object also gets the default preferences.
        if (PlaylistController.instance == null) {
            PlaylistController.instance = new PlaylistController();
        }
        PlaylistController playlistController = PlaylistController.instance;
        playlistController.context = getApplicationContext();
        if (AlbumDbManager.instance == null) {
            AlbumDbManager.instance = new AlbumDbManager();
        }
        AlbumDbManager albumDbManager = AlbumDbManager.instance;
        albumDbManager.context = getApplicationContext();
        if (PlaylistManager.instance == null) {
            PlaylistManager.instance = new PlaylistManager();
        }
        PlaylistManager playlistManager = PlaylistManager.instance;
        playlistManager.context = getApplicationContext();
        if (ServerContentSync.instance == null) {
            ServerContentSync.instance = new ServerContentSync();
        }
        ServerContentSync contentSync = ServerContentSync.instance;
        contentSync.context = getApplicationContext();
        contentSync.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The playlist is composed from its databases, the bundled songs and the synced ones.
        playlistManager.initData(playlistManager.isHandOver);

        // Created once per process and kept in appStateTracker.
        appStateTracker = new AudioPlayer(this);
        if (DisplayForegroundMonitor.instance == null) {
            DisplayForegroundMonitor.instance = new DisplayForegroundMonitor();
        }
        DisplayForegroundMonitor foregroundMonitor = DisplayForegroundMonitor.instance;
        foregroundMonitor.context = getApplicationContext();

        // The event logger persists through EventStore, so both store and context must be set
        // before it logs.
        if (EventLogger.instance == null) {
            EventLogger.instance = new EventLogger();
        }
        EventLogger eventLogger = EventLogger.instance;
        eventLogger.store = EventStore.getInstance(this);
        eventLogger.context = this;
        // Both calls only make sure the singletons exist this early; the Spotify manager is
        // queried again in setupAnalytics.
        PlaybackManager.getInstance().initContext(this);
        SpotifyManager.getInstance();

        Context applicationContext = getApplicationContext();
        ImageSizer imageSizer;
        // Locks on the class so only one ImageSizer is created even if another thread asks at the
        // same time.
        synchronized (ImageSizer.class) {
            if (ImageSizer.instance == null) {
                ImageSizer.instance = new ImageSizer(applicationContext);
            }
            imageSizer = ImageSizer.instance;
        }
        // setupAnalytics reads prefsManager.preferences, so this assignment must come before any
        // setupAnalytics call.
        prefsManager = imageSizer;
        ServiceFacade.getInstance();
        allNotificationsEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("switch_all_notification", true);
        accountName = UserAccountManager.instance.getUserAccount();
        Timber.d("initStatus: isLogin = " + UserPrefs.isLoggedIn(), new Object[0]);
        Timber.d("initStatus: userId = " + UserPrefs.getUserId(), new Object[0]);
        Timber.d("initStatus: account = " + accountName, new Object[0]);

        // reset the foreground monitor's last state
        DisplayForegroundMonitor monitor = DisplayForegroundMonitor.instance;
        instance.initDefaultConfig();
        // The monitor's app is taken from its own context, which was set to the application
        // context above.
        monitor.app = (SysApplication) monitor.context.getApplicationContext();
        Timber.d("resetLastState", new Object[0]);
        // Resets the monitor to a foreground state with no visible screens counted.
        monitor.wasForeground = true;
        monitor.visibleCount = 0;

        // The view models take this application as their context and live for the whole process.
        activityTracker = new HeartsViewModel(this);
        broadcastHandler = new PostFeedViewModel(this);
        pushHandler = new DalbeViaViewModel(this);
        serviceHandler = new HiddenFansViewModel(this);
        notificationHandler = new FeedUploadViewModel(this);
        downloadHandler = new DalbeViaUploadViewModel(this);
        // Builds that pay by Stripe buy through the repository, the others through the Play store.
        BillingUtils.billingListener = ArraysKt.contains(BuildConfig.PAYMENT_METHOD, "Stripe") ? new BillingRepository() : new BillingManager();

        // When no version is saved, the default differs from the current version, so a first
        // install also counts as a version change.
        String recentVersion = PreferenceManager.getDefaultSharedPreferences(this).getString("appVersion", "1.9345.0001");
        boolean versionChanged = false;
        if (!recentVersion.equals("1.9464.0001")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("appVersion", "1.9464.0001").apply();
            versionChanged = true;
        }

        // For the official app, the forum config is requested from the server and a config saved
        // earlier is applied right away, if one exists.
        if (isOfficialApp) {
            ServiceFacade facade = ServiceFacade.getInstance();
            ForumClient forumClient = facade.getForumService();
            // The callback receives the facade, and the lambda performs the forum config request.
            forumClient.create(new ForumConfigCallback(facade), () -> forumClient.getForumConfig());
            if (ConfigManager.legacyConfig != null) {
                updateForumShortName();
                setupAnalytics(shortPackName);
                initPlaybackSettings(false);
                OfficialDownloadConfigService.ConfigHelper configHelper = OfficialDownloadConfigService.companion;
                String forumId = ToastUtils.getForumId(this);
                // After a version change, an empty updatedAt is passed instead of the stored
                // timestamp.
                String updatedAt = versionChanged ? "" : ConfigManager.legacyConfig.getUpdatedAt();
                configHelper.fetchConfig(forumId, updatedAt);
            } else {
                // No forum config yet, so the app name resource is used as the analytics brand.
                setupAnalytics(getString(R.string.app_name));
            }
        } else {
            // Artist apps delete any stored config.txt, and the logged boolean shows whether a
            // file was removed.
            Timber.d("deleteConfigFile - success: " + instance.deleteFile("config.txt"), new Object[0]);

            // The brand is shortPackName only when it is longer than four characters; "music", for
            // example, qualifies, and "demo" falls back to the app name.
            setupAnalytics(shortPackName.length() > 4 ? shortPackName : getString(R.string.app_name));
            if (ConfigManager.legacyConfig != null) {
                initPlaybackSettings(false);
                OfficialDownloadConfigService.ConfigHelper configHelper2 = OfficialDownloadConfigService.companion;
                String forumName = shortPackName;
                String updatedAt = "";
                if (!versionChanged) {
                    updatedAt = ConfigManager.legacyConfig.getUpdatedAt();
                }
                configHelper2.fetchConfig(forumName, updatedAt);
            }
        }

        // Every branch above has called setupAnalytics, so analyticsObservable is set when this
        // event records the old and new versions.
        if (!recentVersion.equals("1.9464.0001")) {
            AnalyticsDispatcher dispatcher = instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setFrom(recentVersion);
            params.setTo("1.9464.0001");
            dispatcher.trackEventWithParams("VersionChanged", params);
        }

        // Preconditions.checkNotEmpty throws IllegalArgumentException when a required string
        // resource is empty, which stops startup here.
        String applicationId = getString(R.string.google_app_id);
        Preconditions.checkNotEmpty(applicationId, "ApplicationId must be set.");
        String apiKey = getString(R.string.google_api_key);
        Preconditions.checkNotEmpty(apiKey, "ApiKey must be set.");
        String databaseUrl = getString(R.string.firebase_database_url);
        String gcmSenderId = getString(R.string.gcm_defaultSenderId);
        String projectId = getString(R.string.project_id);
        String storageBucket = getString(R.string.google_storage_bucket);
        // The Firebase app is registered under the app name rather than as the default instance.
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder().setApplicationId(applicationId).setApiKey(apiKey).setDatabaseUrl(databaseUrl)
                .setGcmSenderId(gcmSenderId).setStorageBucket(storageBucket).setProjectId(projectId).build(), getString(R.string.app_name));

        // turn on Firebase Messaging auto-init
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Branch starts when either key resource differs from its literal; when both equal those
        // literals, Branch is not initialised.
        if (!getString(R.string.branch_io_key).equals("key_live_") || !getString(R.string.branch_io_key_test).equals("key_test_")) {
            // Branch SDK setup with automatic session handling
            Branch.getAutoInstance(this);
        }

        // The preload thread runs in the background while onCreate returns.
        new PreloadThread(this).start();

        // Clears any leftover music notification, releases the held playback and stops the media
        // browser service, so each process starts with no active playback.
        MusicNotificationUtil notificationManager = MusicNotificationUtil.instance;
        notificationManager.cancelNotification();
        PlaybackHolder.instance.release();
        appContext.stopService(new Intent(appContext, MediaBrowserService.class));

        initDefaultConfig();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Runs pending finalizers and asks for a garbage collection when the system reports low
        // memory.
        System.runFinalization();
        System.gc();
        Timber.d("onLowMemory", new Object[0]);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Timber.i("application onTerminate...", new Object[0]);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Timber.d("onTrimMemory, level = " + level, new Object[0]);
    }

    /**
     * Config values give the defaults for play-on-start, and saved switches override them.
     * updateUi also sets the analytics brand to shortPackName.
     */
    public void initPlaybackSettings(boolean updateUi) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A config value of 0 means off, and any other value means on.
        boolean defAutoPlayMusic = ConfigManager.config.misc.autoPlayMusic != 0;
        Timber.d("initStatus - defAutoPlayMusic: " + defAutoPlayMusic, new Object[0]);
        playMusicOnStart = prefs.getBoolean("switch_music_play_on_start_2", defAutoPlayMusic);
        boolean defAutoPlayVideo = ConfigManager.config.misc.autoPlayVideo != 0;
        Timber.d("initStatus - defAutoPlayVideo: " + defAutoPlayVideo, new Object[0]);
        playVideoOnStart = prefs.getBoolean("switch_video_play_on_start", defAutoPlayVideo);
        Timber.d("initStatus: switchAllNotification = " + allNotificationsEnabled, new Object[0]);
        Timber.d("initStatus: switchPlayOnStart = " + playMusicOnStart, new Object[0]);
        Timber.d("initStatus: switchVideoPlayOnStart = " + playVideoOnStart, new Object[0]);
        // isPremium is true exactly when the config's enableMusicTab is 0.
        isPremium = !(ConfigManager.config.misc.enableMusicTab != 0);
        UserProfile.getInstance().musicAutoPlay = prefs.getBoolean("switch_music_play_on_start_2", defAutoPlayMusic);
        if (updateUi) {
            UserProfile.getInstance().brand = shortPackName;
        }
        // analyticsObservable must already be set by setupAnalytics, or this call throws.
        instance.analyticsObservable.startSession();
    }

    /**
     * Applies a newly downloaded forum config as onCreate does for an official app: the forum
     * short name, the analytics brand and the playback defaults.
     */
    public void reloadConfig() {
        // Without a legacy config nothing is reapplied and the previous brand and settings stay.
        if (ConfigManager.legacyConfig != null) {
            updateForumShortName();
            setupAnalytics(shortPackName);
            initPlaybackSettings(true);
        }
    }

    public void initDefaultConfig() {
    }

    /**
     * Fills the shared UserProfile with device, network, auth and app facts, and registers the
     * analytics trackers once. Each call overwrites the brand and the other profile fields, and
     * the dispatcher is always stored last.
     */
    public final void setupAnalytics(String brand) {
        this.analyticsProps = UserProfile.getInstance();
        // prefsManager comes from ImageSizer and must be set before this method runs; onCreate
        // assigns it first.
        SharedPreferences prefs = prefsManager.preferences;
        this.analyticsProps.brand = brand;

        this.analyticsProps.appId = getAppId();

        this.analyticsProps.subscriber = UserPrefs.isSubscribed();
        int networkType = AppUtils.getNetworkType(instance.getApplicationContext());
        // Network type 1 maps to "Wifi", 2 to "Carrier", and any other value to "UNKNOWN".
        this.analyticsProps.networkType = networkType != 1 ? networkType != 2 ? "UNKNOWN" : "Carrier" : "Wifi";
        this.analyticsProps.spotifyInstalled = SpotifyManager.getInstance().isSpotifyInstalled();

        UserProfile userProfile = this.analyticsProps;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Silent and vibrate modes both count as silentOrVibrate.
        boolean isSilentOrVibrate = ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE;
        Timber.v("isSilentOrVibrate boolean = " + isSilentOrVibrate, new Object[0]);
        userProfile.silentOrVibrate = isSilentOrVibrate;

        // These read the ImageSizer preferences with true as the default, not the default shared
        // preferences.
        this.analyticsProps.videoAutoPlay = prefs.getBoolean("switch_video_play_on_start", true);
        this.analyticsProps.notificationsEnabled = prefs.getBoolean("switch_all_notification", true);

        this.analyticsProps.adult = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("admin", false);

        UserPrefs.isLoggedIn();
        this.analyticsProps.appType = isOfficialApp ? "OA" : "NovaArtistApp";

        // Stores the raw status code from GoogleApiAvailability; 0 means the services are
        // available.
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        Timber.d("isGooglePlayServicesAvailable - resultCode: " + resultCode, new Object[0]);
        this.analyticsProps.playServicesStatus = resultCode;
        this.analyticsProps.platform = "Android";
        String networkOperatorName = "UNKNOWN";
        // If the telephony lookup throws, the carrier stays "UNKNOWN".
        try {
            networkOperatorName = ((TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Exception e2) {
        }
        this.analyticsProps.carrier = networkOperatorName;
        Context applicationContext = getApplicationContext();
        // The first run saves the current version as startVersion, and later runs keep reporting
        // that first value.
        String startVersion = PreferenceManager.getDefaultSharedPreferences(applicationContext).getString("startVersion", null);
        if (startVersion == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("startVersion", "1.9464.0001").apply();
            startVersion = "1.9464.0001";
        }
        this.analyticsProps.startVersion = startVersion;
        this.analyticsProps.referrer = UserProfile.getInstance().referrer;
        // Identity fields, including gender, age, account, member id, nickname and user id, are
        // filled in only for a logged-in user.
        if (UserPrefs.isLoggedIn()) {
            this.analyticsProps.setGender(ToastUtils.getGender(getApplicationContext()));
            UserProfile ageProfile = this.analyticsProps;
            String age = ToastUtils.getAge(getApplicationContext());
            if (ToastUtils.isKnownValue(age)) {
                ageProfile.age = age;
            } else {
                ageProfile.age = "UNKNOWN";
            }
            this.analyticsProps.account = UserAccountManager.instance.getUserAccount();
            this.analyticsProps.memberId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("memberId", "UNKNOWN");
            this.analyticsProps.displayName = UserPrefs.getNickName();
            this.analyticsProps.userId = String.valueOf(prefs.getLong("userId", 0L));
            // A Facebook token wins, then an Account Kit token; otherwise the saved "authSrc"
            // value is used, or "UNKNOWN".
            if (AccessToken.getCurrentAccessToken() != null) {
                this.analyticsProps.network = "Facebook";
                ToastUtils.saveAuthSource(getApplicationContext(), "Facebook");
            } else if (AccountKit.getCurrentAccessToken() != null) {
                this.analyticsProps.network = "Phone";
                ToastUtils.saveAuthSource(getApplicationContext(), "Phone");
            } else {
                this.analyticsProps.network = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("authSrc", "UNKNOWN");
            }
            // A Graph "me" request for gender and age range runs only when one of them is still
            // unknown, and FacebookGraphCallback handles the reply.
            if (this.analyticsProps.network.equalsIgnoreCase("Facebook")) {
                if (ToastUtils.getGender(getApplicationContext()).equalsIgnoreCase("UNKNOWN") || ToastUtils.getAge(getApplicationContext()).equalsIgnoreCase("UNKNOWN")) {
                    GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new FacebookGraphCallback(this));
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "gender,age_range");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            } else if (this.analyticsProps.network.equalsIgnoreCase("Google") && (ToastUtils.getGender(getApplicationContext()).equalsIgnoreCase("UNKNOWN") || ToastUtils.getAge(getApplicationContext()).equalsIgnoreCase("UNKNOWN"))) {
                // For Google sign-ins with unknown gender or age, a Plus client is built with the
                // login scope; onConnected then fills the profile.
                GoogleApiClient.Builder googleApiClientBuilder = new GoogleApiClient.Builder(this);
                googleApiClientBuilder.addConnectionCallbacks(this);
                googleApiClientBuilder.addOnConnectionFailedListener(this);
                googleApiClientBuilder.addApi(Plus.API);
                Scope scope = Plus.SCOPE_PLUS_LOGIN;
                googleApiClientBuilder.addScope(scope);
                // The client registers this application as its connection callbacks, so
                // onConnected runs once the client connects.
                this.googleApiClient = googleApiClientBuilder.build();
                this.googleApiClient.connect();
            }
        }
        // Each tracker is created and registered only while its static slot is null, so repeated
        // calls do not register a tracker twice.
        if (AnalyticsDispatcher.instance == null) {
            AnalyticsDispatcher.instance = new AnalyticsDispatcher();
        }
        if (AnalyticsDispatcher.appsFlyerTracker == null) {
            ForumConfig.AnalyticsOptionsEnum analyticsOption = ForumConfig.AnalyticsOptionsEnum.APPSFLYER;
            if (AppsFlyerTracker.instance == null) {
                AppsFlyerTracker.instance = new AppsFlyerTracker(this);
            }
            AppsFlyerTracker appsFlyerTracker = AppsFlyerTracker.instance;
            AnalyticsDispatcher.appsFlyerTracker = appsFlyerTracker;
            AnalyticsDispatcher.instance.trackers.add(appsFlyerTracker);
        }
        if (AnalyticsDispatcher.facebookTracker == null) {
            ForumConfig.AnalyticsOptionsEnum analyticsOption3 = ForumConfig.AnalyticsOptionsEnum.FACEBOOK;
            if (FacebookTracker.instance == null) {
                FacebookTracker.instance = new FacebookTracker();
                FacebookTracker.context = this;
                FacebookSdk.sdkInitialize(FacebookSdk.getApplicationContext());
                AppEventsLogger.activateApp(instance);
                FacebookTracker.logger = AppEventsLogger.newLogger(FacebookSdk.getApplicationContext());
            }
            AnalyticsDispatcher.facebookTracker = FacebookTracker.instance;
        }
        // The Firebase tracker starts its own session when it is first registered.
        if (AnalyticsDispatcher.firebaseTracker == null) {
            ForumConfig.AnalyticsOptionsEnum analyticsOptionsEnum2 = ForumConfig.AnalyticsOptionsEnum.FIREBASE;
            AnalyticsDispatcher.firebaseTracker = FirebaseTracker.INSTANCE;
            AnalyticsDispatcher.firebaseTracker.startSession();
            AnalyticsDispatcher.instance.trackers.add(AnalyticsDispatcher.firebaseTracker);
        }
        this.analyticsObservable = AnalyticsDispatcher.instance;
    }

    /**
     * Lazily parses the JSON list saved by setDalbeViaHideIds. Returns null when nothing is stored.
     */
    public List<Long> getDalbeViaHideIds() {
        // Parses the stored JSON only while the field is null. If nothing is stored, the field
        // stays null and is read again on the next call.
        if (dalbeViaHideIds == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String cacheData = prefs.getString("dalbeViaHideIds", null);
            Timber.v("dalbeViaHideIds: get cacheData:" + cacheData, new Object[0]);
            if (!TextUtils.isEmpty(cacheData)) {
                Type type = new TypeToken<List<Long>>() {
                }.getType();
                dalbeViaHideIds = (List<Long>) new Gson().fromJson(cacheData, type);
            }
        }
        return dalbeViaHideIds;
    }

    /**
     * Truncates toward zero; for example, 10 dp at density 2.75 gives 27 px.
     */
    public int convertDpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        Timber.d("convertDpToPx - density: " + density, new Object[0]);
        return (int) (((float) dp) * density);
    }

    /**
     * Built once and kept in a static field, so every Retrofit user shares the same DateTime
     * handling.
     */
    public GsonConverterFactory getGsonConverterFactory() {
        if (gsonConverterFactory == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Registers a deserializer that builds a DateTime from the JSON value's string form; the
            // factory is created once and shared.
            gsonBuilder.registerTypeAdapter(DateTime.class, (JsonDeserializer<DateTime>) (json, type, context) -> new DateTime(json.getAsString()));
            gsonConverterFactory = GsonConverterFactory.create(gsonBuilder.create());
        }
        return gsonConverterFactory;
    }

    /**
     * Returns the shared client when the token and sub-platform equal the last ones used;
     * otherwise it builds a new client and records both values.
     */
    public OkHttpClient getRetrofitOkHttp(String apiToken) {
        String sessionKey = ToastUtils.getSubPlatform(this);
        // An empty cached token or sub-platform never matches, so in that case every call builds a
        // new client.
        if (!TextUtils.isEmpty(lastApiToken) && lastApiToken.equals(apiToken) && okHttpClient != null
                && !TextUtils.isEmpty(lastSessionKey) && lastSessionKey.equals(sessionKey)) {
            return okHttpClient;
        }
        Timber.d("getRetrofitOkHttp - create", new Object[0]);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        if (AppUtils.isDebugMode()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        // The lambda captures this token and sub-platform, so a client keeps sending them until a
        // new client replaces it.
        builder.addInterceptor(chain -> addAuthHeaders(apiToken, sessionKey, chain));
        // Connect and read each time out after 30 seconds.
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        // The response cache lives in the app cache directory and is limited to 5242880 bytes,
        // which is 5 × 1024 × 1024.
        builder.cache(new Cache(new File(getCacheDir(), "okhttp-cache"), 5242880L));
        OkHttpClient client = okHttpClient = builder.build();
        lastApiToken = apiToken;
        lastSessionKey = sessionKey;
        return client;
    }

    /**
     * A key from the notification config takes priority, and the string resource is the fallback
     * when the config value is null or empty.
     */
    public String getPubnubPublishKey() {
        String key = ConfigManager.config.notification.publishKey;
        return !TextUtils.isEmpty(key) ? key : getString(R.string.PubnubPublishKey);
    }

    public String getPubnubSubscribeKey() {
        String key = ConfigManager.config.notification.subscribeKey;
        return !TextUtils.isEmpty(key) ? key : getString(R.string.PubnubSubscribeKey);
    }

    /**
     * A missing, zero or negative configured length falls back to 50 items.
     */
    public int getFeedLimit() {
        Integer feedLimit = ConfigManager.config.feed.superstarLength;
        if (feedLimit == null || feedLimit <= 0) {
            return 50;
        }
        return feedLimit;
    }

    /**
     * A missing, zero or negative configured value falls back to 20.
     */
    public int getDalbeViaLimit() {
        Integer dalbeViaLimit = ConfigManager.config.feed.boostAccelerate;
        if (dalbeViaLimit == null || dalbeViaLimit <= 0) {
            return 20;
        }
        return dalbeViaLimit;
    }

    /**
     * Ids of zero or less return null without touching the cache. Otherwise getFeedCache runs, so
     * looking up a new post leaves an empty list behind for it.
     */
    public Comment getFeedItem(int type, long postId, long id) {
        if (postId <= 0 || id <= 0) {
            return null;
        }
        LongSparseArray<Comment> items = getFeedCache(type, postId);
        return items.get(id);
    }

    /**
     * Types 0 and 1 get per-post keys such as "Feed-42" or "DalbeVia-42". Any other type leaves
     * the key at its initial value, so all such calls share one list whatever the postId.
     */
    public LongSparseArray<Comment> getFeedCache(int type, long postId) {
        LongSparseArray<Comment> items;
        String key = "";
        if (type == 0) {
            key = "Feed-" + postId;
        } else if (type == 1) {
            key = "DalbeVia-" + postId;
        }
        items = this.feedCache.get(key);
        if (items == null) {
            items = new LongSparseArray<Comment>();
            this.feedCache.put(key, items);
        }
        return items;
    }

    /**
     * Uses the pixel size measured in onCreate.
     */
    public int getMinScreenDimension() {
        return Math.min(screenWidth, screenHeight);
    }

    /**
     * Created on first use; the same FeedTranslator supplies the language header in
     * addAuthHeaders.
     */
    public FeedTranslator getUserSettings() {
        if (userSettings == null) {
            userSettings = new FeedTranslator();
        }
        return userSettings;
    }

    /**
     * Returns the path of the app's internal files directory.
     */
    public String getAppRootFolder() {
        String rootPath = new ContextWrapper(getApplicationContext()).getFilesDir().getPath();
        Timber.d("getAppRootFolder: " + rootPath, new Object[0]);
        return rootPath;
    }

    /**
     * The official app reports the package name from its forum config once that config is loaded;
     * otherwise, and for artist apps, it reports the real package name.
     */
    public String getAppPackageName() {
        String packageName;
        if (!isOfficialApp) {
            packageName = getPackageName();
        } else {
            if (ConfigManager.legacyConfig != null) {
                packageName = ConfigManager.legacyConfig.getPackageName();
            } else {
                packageName = getPackageName();
            }
        }
        return packageName;
    }

    /**
     * Null or empty input gives an empty string, and a string that already starts with a capital
     * is returned unchanged; for example, "abc x1" becomes "Abc x1".
     */
    public final String capitalize(String stringToCapitalize) {
        if (stringToCapitalize == null || stringToCapitalize.length() == 0) {
            return "";
        }
        char first = stringToCapitalize.charAt(0);
        if (Character.isUpperCase(first)) {
            return stringToCapitalize;
        }
        return Character.toUpperCase(first) + stringToCapitalize.substring(1);
    }

    /**
     * The prefix check is case-sensitive. Manufacturer "abc" with model "abc X1" gives "Abc X1",
     * and with model "X1" gives "Abc X1".
     */
    public String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * The instance id comes from InstanceID and is also sent as the device UUID in
     * updateLoginState.
     */
    public String getAppId() {
        String id = InstanceID.getInstance(appContext).getId();
        Timber.d("getAppId - id: " + id, new Object[0]);
        return id;
    }

    /**
     * Connection suspension and failure are ignored, so the profile simply stays as it was.
     */
    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }
}
