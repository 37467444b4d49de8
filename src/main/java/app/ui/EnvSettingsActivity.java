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

import androidx.appcompat.app.AlertController;

import app.artist.ArtistImages;
import app.boost.AuthSession;
import app.boost.DealsConfig;
import app.boost.DisplayForegroundMonitor;
import app.common.util.AppUtils;
import app.common.util.UnsubAllChannelsAction;
import app.config.ConfigManager;
import app.env.EnvManager;
import app.env.ExitHandler;
import app.player.ui.drawer.DrawerController;

import quarador.android.a826urvashirautela.R;

import i.b.k.i_2;

import java.util.List;

import l.n.a.h.d_2;
import l.n.a.j.h_2;

import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.application.SysApplication;

/**
 * Base screen that sets up the drawer layout and keeps the drawer menu in step with config on
 * every resume.
 */
public class EnvSettingsActivity extends i_2 {
    public static final String TAG = EnvSettingsActivity.class.getSimpleName();

    public FrameLayout contentFrame;

    public DrawerController toolbarController;

    public DealsConfig appState;
    public SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysApplication.instance.initDefaultConfig();

        // Registers this screen in the application's activity stack. It is never removed in
        // onDestroy here.
        SysApplication.instance.activityStack.add(this);

        appState = SysApplication.instance.prefsManager;
        prefs = appState.sharedPreferences;

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        DisplayForegroundMonitor monitor = DisplayForegroundMonitor.instance;
        w.a.a.d.a("resetLastState", new Object[0]);
        // Marks the app as having been in the foreground so a later foreground check does not
        // treat this launch as a return from background.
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
        toolbarController.updateSuperfanVisibility();

        MenuItem item = toolbarController.navigationView.getMenu().findItem(R.id.menu_server_hint);
        // The hint text is an empty literal, so this branch always hides the server hint item and
        // the dialog listener is never attached.
        if (TextUtils.isEmpty("")) {
            item.setVisible(false);
        } else {
            item.setTitle("");
            item.setOnMenuItemClickListener(this::showEnvDialog);
        }
        toolbarController.navigationView.getMenu().findItem(R.id.menu_payment_method).setVisible(false);
        SysApplication.instance.initDefaultConfig();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onDestroy() {
        // Drops the controller's references to the activity and views so they are not held after
        // destroy. toolbarController must not be used after this point.
        DrawerController controller = toolbarController;
        controller.activity = null;
        controller.drawerLayout = null;
        controller.navigationView = null;
        toolbarController = null;
        if (contentFrame != null) {
            contentFrame = null;
        }

        super.onDestroy();
    }

    /**
     * Returns 0 when the platform defines no status_bar_height dimension.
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
     * Shows a single-choice dialog with the current environment preselected. Returning true
     * consumes the menu click.
     */
    public boolean showEnvDialog(MenuItem meunItem) {
        int current = EnvManager.isProductionEnv();
        String[] envs = {"Development", "Production"};

        final i.b.k.h_2.a builder = new i.b.k.h_2.a(this);
        builder.a.f = "Choose server env";
        builder.a.d = new BitmapDrawable(getResources(), ArtistImages.companion.getIconBitmap(this));
        DialogInterface.OnClickListener listener = (dialog, which) -> changeEnv(current, dialog, which);
        AlertController.b params = builder.a;
        params.q = envs;
        params.s = listener;
        // The checked index doubles as the index into envs, so the order "Development",
        // "Production" must stay aligned with what isProductionEnv returns.
        params.v = current;
        params.u = true;
        params.k = "Cancel";
        params.l = null;
        builder.d();
        return true;
    }

    /**
     * Switching environment persists the choice, wipes session, config and default preferences,
     * unsubscribes PubNub push channels, then exits the app. Every path ends in onAppExit, either
     * directly or through UnsubAllChannelsAction.
     */
    public static void changeEnv(final int current, DialogInterface dialog, int which) {
        // Picking the environment already in use does nothing and leaves the dialog open.
        if (which == current) {
            return;
        }

        String env = (new String[]{"Development", "Production"})[which];

        w.a.a.d.a("changeEnv - env: " + env, new Object[0]);
        // Saved to a file rather than to preferences, because default preferences are cleared a
        // few steps later.
        AppUtils.saveStringToFile("DebugEnv", env);

        if (SysApplication.instance.isOfficialApp) {
            AuthSession.INSTANCE.resetAppData(false);
        } else {
            AuthSession.INSTANCE.onLoginSuccess(false);
        }

        ConfigManager.INSTANCE.reset();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(SysApplication.instance).edit();
        editor.clear();
        // commit is used instead of apply so the clear is on disk before the app exits.
        editor.commit();
        ExitHandler exitHandler = ExitHandler.INSTANCE;
        String regId = MainActivity.getLastRegistrationToken();
        if (l.l.a.s.f.a.c_3.i.a != 0) {
            l.n.a.b pubNub = AppUtils.getPubNub2();
            if (pubNub == null) {
                w.a.a.d.k("unsubPubNubAllChannels - pubnub is null!!!", new Object[0]);
                exitHandler.onAppExit();
            } else {
                h_2 eventStorage = pubNub.d;
                // Snapshot and unsubscribe the channel lists under the storage lock so they cannot
                // change between the two reads.
                synchronized (eventStorage) {
                    List<String> firstChannels = eventStorage.i.b(false);
                    List<String> secondChannels = eventStorage.i.c(false);
                    eventStorage.b(new l.n.a.e.d.a(secondChannels, firstChannels));
                }

                // Without a registration token there is no push registration to remove, so the app
                // exits straight away.
                if (TextUtils.isEmpty(regId)) {
                    w.a.a.d.k("unsubPubNubAllChannels - regId is empty!!!", new Object[0]);
                    exitHandler.onAppExit();
                } else {
                    l.n.a.g.d.b request = new l.n.a.g.d.b(pubNub, pubNub.f.e);
                    request.g = regId;
                    request.f = d_2.GCM;
                    // The exit happens in the unsubscribe action's callback so the push removal
                    // can be sent first.
                    request.a(new UnsubAllChannelsAction(pubNub, regId, exitHandler));
                }
            }
        } else {
            w.a.a.d.a("PubNub: config setting is close", new Object[0]);
            exitHandler.onAppExit();
        }

        dialog.dismiss();
    }
}
