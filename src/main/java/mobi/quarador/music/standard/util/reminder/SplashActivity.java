/*
 * Runs the app's first screen. onCreate starts LaunchAppService and reads any deep link into
 * deepLink. It then either sends an official build without a legacy config to artist choice or
 * starts the upgrade check, whose continuation is continueToMain. From there a guest goes to the
 * main screen at once, while a signed-in user goes through createServiceTicket and TicketCallback.
 * openTutorialOrMain picks between the feed tutorial and the main screen, and every route ends by
 * finishing this activity. The static helpers take the activity as a parameter and check
 * isFinishing, so a late callback opens nothing twice.
 */
package mobi.quarador.music.standard.util.reminder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.api.Callback2;
import app.api.ServiceFacade;
import app.boost.UserPrefs;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.model.FeedPostBean;
import app.tb.upgrade.TicketCallback;
import app.tb.upgrade.UpgradeManager;

import io.swagger.client.feed.model.FeedGetPostsResponse;
import io.swagger.client.feed.model.FeedPost;

import java.util.List;
import java.util.Map;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.TutorialActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.officialApp.OfficialChoiceArtistActivity;
import mobi.quarador.music.standard.service.LaunchAppService;

import timber.log.Timber;

/**
 * Launcher screen. It runs the upgrade check, then refreshes a signed-in user's service ticket and
 * opens the main screen (or the feed tutorial for a user who hasn't done it), handing on a deep
 * link from a push ("NOTIFICATION" with "DEEP_LINK_SCHEME") or from the launching link itself. An
 * official build without an artist config picks the artist first.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Filled by readIntent and handed to MainActivity as the "DEEP_LINK_SCHEME" extra; it stays
     * null when the launch carries no link.
     */
    public String deepLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Prepares the sticker watermark and share text for this launch.
        startService(new Intent(this, LaunchAppService.class));

        // Read before the branches, though only the main-screen route passes the link on; artist
        // choice doesn't take it.
        readIntent(getIntent());

        if (SysApplication.instance.isOfficialApp && ConfigManager.legacyConfig == null) {
            startActivity(new Intent(this, OfficialChoiceArtistActivity.class));
            finish();
            return;
        }

        // A mandatory upgrade keeps its dialog up; otherwise the dialog's dismissal, or no
        // upgrade at all, leads on to the main screen.
        UpgradeManager.instance.checkForUpdate(this, () -> continueToMain(this));
    }

    public final void readIntent(Intent intent) {
        // The push action takes precedence over the intent's data URI; with neither, deepLink
        // keeps its previous value.
        if ("NOTIFICATION".equals(intent.getAction())) {
            Timber.d("SplashActivity - notification, messageId: " + intent.getStringExtra("MESSAGE_ID")
                    + ", context: " + intent.getStringExtra("CONTEXT"));
            deepLink = intent.getStringExtra("DEEP_LINK_SCHEME");
        } else if (intent.getData() != null) {
            deepLink = intent.getDataString();
        }
        Timber.d("SplashActivity - deepLink: " + deepLink);
    }

    /**
     * A guest subscribes to the guest channels and goes straight on to the main screen. A signed-in
     * user's service ticket is refreshed first; TicketCallback opens the next screen on either
     * outcome, subscribing to the user's channels once the ticket is fresh.
     */
    public static void continueToMain(SplashActivity activity) {
        // Once a screen has been opened, or the activity was closed, later callbacks stop here.
        if (activity.isFinishing()) {
            return;
        }
        if (!UserPrefs.isLoggedIn()) {
            AppUtils.syncChannels(0, false);
            openMainActivity(activity);
            return;
        }
        // Nothing is opened here; TicketCallback is given the activity and continues from it.
        ServiceFacade.getInstance().createServiceTicket(new TicketCallback(activity));
    }

    public static void openMainActivity(SplashActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // The extra is added only for a non-empty link, so MainActivity gets no empty deep link.
        if (!TextUtils.isEmpty(activity.deepLink)) {
            intent.putExtra("DEEP_LINK_SCHEME", activity.deepLink);
        }
        activity.startActivity(intent);
        // Finishing keeps Back from returning to the splash screen.
        activity.finish();
    }

    /**
     * While the user's FEED_TUTORIAL_COUNT preference is 0 the feed tutorial opens on the newest
     * post; otherwise, with a deep link, or when either request fails, the main screen.
     */
    public static void openTutorialOrMain(SplashActivity activity) {
        // A deep link always skips the tutorial, so the link isn't lost behind it.
        if (!TextUtils.isEmpty(activity.deepLink)) {
            openMainActivity(activity);
            return;
        }
        ServiceFacade.getInstance().getUserPreferences("FEED_TUTORIAL_COUNT", new Callback2() {
            @Override
            public void onSuccess(Object data) {
                // Reads the answer as a map with "data", holding a map with a numeric
                // "preferenceValue"; any non-zero count means the tutorial has been seen.
                if (((Number) ((Map) ((Map) data).get("data")).get("preferenceValue")).intValue() != 0) {
                    openMainActivity(activity);
                    return;
                }
                ServiceFacade.getInstance().getPosts(0, 1, new Callback2() {
                    @Override
                    public void onSuccess(Object posts) {
                        List<FeedPost> newest = ((FeedGetPostsResponse) posts).getData();
                        // An empty feed has no post to show the tutorial on, so the main screen
                        // opens instead.
                        if (newest.isEmpty()) {
                            openMainActivity(activity);
                            return;
                        }
                        FeedPostBean post = new FeedPostBean(newest.get(0));
                        // The post is handed to the broadcast handler before TutorialActivity
                        // starts, and its id also travels as the "postId" extra.
                        SysApplication.instance.broadcastHandler.selectPost(post);
                        activity.startActivity(new Intent(activity, TutorialActivity.class).putExtra("postId", post.getPostId().longValue()));
                        activity.finish();
                    }

                    @Override
                    public void onError(Object error) {
                        openMainActivity(activity);
                    }
                });
            }

            @Override
            public void onError(Object error) {
                openMainActivity(activity);
            }
        });
    }
}
