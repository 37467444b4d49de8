/*
 * Base activity for drawer screens. It inflates the drawer layout, creates a DrawerController, and
 * keeps itself in the application's activity stack from onCreate until onDestroy. onResume
 * refreshes the drawer menu, hiding the server-hint and payment-method items. showEnvDialog offers
 * a single-choice dialog between Development and Production, and changeEnv carries out the switch.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;


import app.artist.ArtistImages;
import app.boost.AuthSession;
import app.boost.ImageSizer;
import app.boost.DisplayForegroundMonitor;
import app.common.util.AppUtils;
import app.common.util.UnsubAllChannelsAction;
import app.config.ConfigManager;
import app.env.EnvManager;
import app.env.ExitHandler;
import app.player.ui.drawer.DrawerController;

import quarador.android.a826urvashirautela.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import com.pubnub.api.enums.PNPushType;
import com.pubnub.api.PubNub;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.pubnub.api.endpoints.push.ListPushProvisions;
import androidx.appcompat.app.AlertDialog;

public class EnvSettingsActivity extends AppCompatActivity {
    public static final String TAG = EnvSettingsActivity.class.getSimpleName();

    public FrameLayout contentFrame;

    /**
     * Nulled in onDestroy once its own references to this activity have been cleared.
     */
    public DrawerController toolbarController;

    /**
     * The application's preference manager; prefs below is taken from it once in onCreate.
     */
    public ImageSizer appState;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.instance.initDefaultConfig();

        // Registers this screen in the application's activity stack. It is removed again in
        // onDestroy.
        SysApplication.instance.activityStack.add(this);

        appState = SysApplication.instance.prefsManager;
        prefs = appState.preferences;

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        DisplayForegroundMonitor monitor = DisplayForegroundMonitor.instance;
        Timber.d("resetLastState", new Object[0]);
        // Creating this screen marks the app as being in the foreground.
        monitor.wasForeground = true;

        setContentView(R.layout.drawer_base);
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        toolbarController = new DrawerController(this);
        SysApplication.instance.initDefaultConfig();
    }

    @Override
    public void onResume() {
        super.onResume();

        SysApplication.instance.initDefaultConfig();
        // This runs on every resume, so the drawer's superfan entry reflects state that changed
        // while the screen was hidden.
        toolbarController.updateSuperfanVisibility();

        MenuItem item = toolbarController.navigationView.getMenu().findItem(R.id.menu_server_hint);
        if (TextUtils.isEmpty("")) {
            item.setVisible(false);
        } else {
            item.setTitle("");
            item.setOnMenuItemClickListener(this::showEnvDialog);
        }
        // The payment-method item is hidden on every resume, whatever the menu resource says.
        toolbarController.navigationView.getMenu().findItem(R.id.menu_payment_method).setVisible(false);
        SysApplication.instance.initDefaultConfig();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // The controller's links to this activity and its views are cut before it is dropped, so
        // the controller holds no reference to the destroyed activity.
        DrawerController controller = toolbarController;
        controller.activity = null;
        controller.drawerLayout = null;
        controller.navigationView = null;
        toolbarController = null;
        if (contentFrame != null) {
            contentFrame = null;
        }
        SysApplication.instance.activityStack.remove(this);

        super.onDestroy();
    }

    /**
     * Looks up the platform's status_bar_height dimension; the identifier is 0 when the resource
     * is not found, and the height then stays 0.
     */
    public int getStatusBarHeight() {
        int height = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }

        return height;
    }

    /**
     * current serves as the checked index into envs, so 0 selects Development and 1 selects
     * Production. Returning true consumes the menu click.
     */
    public boolean showEnvDialog(MenuItem meunItem) {
        int current = EnvManager.isProductionEnv();
        String[] envs = {"Development", "Production"};

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose server env");
        builder.setIcon(new BitmapDrawable(getResources(), ArtistImages.companion.getRoundedBitmap(this)));
        // The listener captures current so that changeEnv can ignore a tap on the environment
        // already in use.
        DialogInterface.OnClickListener listener = (dialog, which) -> changeEnv(current, dialog, which);
        builder.setSingleChoiceItems(envs, current, listener);
        builder.setNegativeButton("Cancel", null);
        builder.show();
        return true;
    }

    /**
     * Switching environment persists the choice, wipes session, config and default preferences,
     * unsubscribes PubNub push channels, then exits the app. Every path ends in the exit handler, either
     * directly or through UnsubAllChannelsAction.
     */
    public static void changeEnv(final int current, DialogInterface dialog, int which) {
        // Picking the environment already in use does nothing, and the dialog stays open.
        if (which == current) {
            return;
        }

        // which indexes the same two labels the dialog shows; for example, which 1 gives
        // "Production".
        String env = (new String[]{"Development", "Production"})[which];

        Timber.d("changeEnv - env: " + env, new Object[0]);
        AppUtils.saveStringToFile("DebugEnv", env);

        if (SysApplication.instance.isOfficialApp) {
            AuthSession.INSTANCE.resetAppData(false);
        } else {
            AuthSession.INSTANCE.onLoginSuccess(false);
        }

        ConfigManager.INSTANCE.reset();

        // commit writes synchronously, so the default preferences are already empty before the
        // exit handler runs.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).edit();
        editor.clear();
        editor.commit();
        ExitHandler exitHandler = ExitHandler.INSTANCE;
        String regId = MainActivity.getLastRegistrationToken();
        // A nonzero isPubnub selects the PubNub cleanup path; zero exits right away.
        if (ConfigManager.config.notification.isPubnub != 0) {
            PubNub pubNub = AppUtils.getPubNub2();
            if (pubNub == null) {
                Timber.w("unsubPubNubAllChannels - pubnub is null!!!", new Object[0]);
                exitHandler.run();
            } else {
                // Unsubscribes every subscribed channel and channel group at once.
                pubNub.unsubscribeAll();

                // Without a registration token no push audit is requested, and the app exits
                // directly.
                if (TextUtils.isEmpty(regId)) {
                    Timber.w("unsubPubNubAllChannels - regId is empty!!!", new Object[0]);
                    exitHandler.run();
                } else {
                    ListPushProvisions request = pubNub.auditPushChannelProvisions();
                    request.deviceId(regId);
                    request.pushType(PNPushType.GCM);
                    request.async(new UnsubAllChannelsAction(pubNub, regId, exitHandler));
                }
            }
        } else {
            Timber.d("PubNub: config setting is close", new Object[0]);
            exitHandler.run();
        }

        // The dialog is dismissed after the exit has been started; on the async path the
        // unsubscription may still be pending.
        dialog.dismiss();
    }
}
