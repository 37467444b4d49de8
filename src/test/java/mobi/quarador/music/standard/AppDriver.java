/*
 * Runs the app end to end under Robolectric against a backend in the same process. The constructor
 * must come first: it clears the app's statics, starts the backend, registers the music service
 * binder and only then creates the application. start, follow, logIn and runDownloads then move
 * the app through its screens and services. Each of them keeps current on the screen in front and
 * adds every controller it builds to screens, while settle and waitFor drain the main looper
 * between steps. Tests read current and visibleText to check what a user would see, and server()
 * to check what reached the backend.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Method;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import app.api.ServiceFacade;
import app.common.util.AppUtils;
import app.env.EnvManager;
import backend.BackendServer;
import mobi.quarador.music.api.LoginActivity;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;
import mobi.quarador.music.standard.service.DownloadContentService;
import mobi.quarador.music.standard.service.MediaBrowserService;
import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;
import quarador.android.a826urvashirautela.R;
import quarador.android.a826urvashirautela.BuildConfig;

/** Drives the app as a user would: starts the backend replacement, then SysApplication, then screens. */
public class AppDriver {
    /**
     * The base URL the backend answered with; tests build raw HTTP requests against it.
     */
    public final String serverUrl;
    public final Application app;
    /**
     * The screen that taps, text reads and follow act on; start moves it forward, and tests set it
     * back by hand after returning a result to an earlier screen.
     */
    public Activity current;
    /** Every screen started, in turn; a singleTask screen that runs gets the new intent instead of a twin. */
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Starts the backend on a free port of 127.0.0.1, points the app at it and creates the application. */
    public AppDriver() throws Exception {
        // Retrofit delivers answers on the main thread only where it sees Android's VM, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // The app keeps its API clients and realtime client in statics, the host its session's metadata; each
        // test's app reaches its own backend and starts with no song.
        ServiceFacade.instance = null;
        AppUtils.pubNub = null;
        HostMediaSession.metadata = null;
        // The property is set before getApplication creates the application, so anything that
        // reads it while starting already sees this backend.
        serverUrl = BackendServer.start();
        System.setProperty(EnvManager.SERVER_URL_PROPERTY, serverUrl);
        // This must run before the application is created, or the bind the application makes while
        // starting would find no binder registered.
        bindMusicService();
        app = RuntimeEnvironment.getApplication();
        // Drains the work the application queued on the main looper while starting, so the first
        // screen starts from a quiet app.
        settle();
    }

    /**
     * The host binds a service only where it is told which binder to hand out. The application binds the
     * music service while it starts, so the binder is registered first and made once the service can be.
     */
    private static void bindMusicService() throws Exception {
        Binder binder = new Binder() {
            // Holds the binder from the first onBind, so every later query reaches the same
            // service instance instead of setting up another.
            private IBinder service;

            @Override
            public IInterface queryLocalInterface(String descriptor) {
                if (service == null) {
                    service = Robolectric.setupService(MediaBrowserService.class)
                            .onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE));
                }
                return service.queryLocalInterface(descriptor);
            }
        };
        // The registration method is not public on the shadow, so it is looked up and opened by
        // reflection; if it does not exist under this name, this throws NoSuchMethodException.
        Method register = ShadowInstrumentation.class.getDeclaredMethod("setComponentNameAndServiceForBindService",
                ComponentName.class, IBinder.class);
        register.setAccessible(true);
        register.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()),
                new ComponentName(BuildConfig.APPLICATION_ID, MediaBrowserService.class.getName()), binder);
    }

    /**
     * The backend instance that BackendServer.start left running; tests read its store to check
     * what the app sent.
     */
    public BackendServer server() {
        return BackendServer.running;
    }

    /** The launcher entry of the manifest, as the home screen starts it. */
    public Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // targetActivity is used when the launcher entry is an activity-alias, so the intent names
        // the class that is actually built; if nothing resolves, info is null and this throws.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        ActivityInfo activity = info.activityInfo;
        return intent.setClassName(app, activity.targetActivity != null ? activity.targetActivity : activity.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the intent's activity, lets the app work, and follows the screens it opens in turn. */
    public Activity start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(app, info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Looks for a live screen of the same class; a screen that is finishing is skipped, so one
        // that closed itself is built again.
        ActivityController<? extends Activity> controller = screens.stream()
                .filter(screen -> screen.get().getClass() == type && !screen.get().isFinishing()).findFirst().orElse(null);
        // Only a singleTask screen gets the intent through onNewIntent. Any other launch mode
        // builds a new controller through setup, which runs create, start and resume, even when a
        // screen of that class is live.
        if (controller != null && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            controller.newIntent(intent);
        } else {
            controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
        }
        current = controller.get();
        settle();
        // At most 5 launches are followed from this level, and an intent without a component ends
        // the chain. Each nested start follows its own chain, and each intent read here is
        // consumed, so a later follow will not see it.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            current = start(next);
        }
        return current;
    }

    /** Runs the main looper while background work (network, tasks) finishes. */
    public void settle() throws InterruptedException {
        // Each of the 30 rounds runs the looper and then sleeps 50 ms, giving threads off the main
        // looper, such as network calls to the backend, about 1.5 s of real time to post their
        // results. The last idle runs whatever arrived during the final sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone login of the current login screen: the number, the code the SMS carries, then a user name. */
    public void logIn(String phoneNumber) throws Exception {
        // The login screen is kept aside because start moves current, while the phone screen's
        // result must go back to this screen.
        Activity login = current;
        login.findViewById(R.id.btLogin2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // Skips any other for-result launches the tap queued until it reaches the phone login
        // request; if the queue runs dry, request becomes null and this throws.
        while (!request.intent.getComponent().getClassName().equals(PhoneLoginActivity.class.getName())) {
            request = shadowOf(login).getNextStartedActivityForResult();
        }
        start(request.intent);
        Activity phone = current;
        assertEquals(PhoneLoginActivity.class, phone.getClass());
        ((EditText) phone.findViewById(R.id.etPhoneNumber)).setText(phoneNumber);
        phone.findViewById(R.id.tvNext).performClick();
        waitFor();
        PhoneLoginConfirmationCodeFragment codePage = (PhoneLoginConfirmationCodeFragment) ((PhoneLoginActivity) phone)
                .getSupportFragmentManager().findFragmentById(R.id.flPhoneLogin);
        // The backend's store holds the code it issued for each number, so the test types that
        // code. Each of the six boxes takes one character, so a code shorter than six characters
        // makes substring throw.
        String code = server().store.pinCodes.get(phoneNumber);
        EditText[] boxes = {codePage.etConfirmationCode1, codePage.etConfirmationCode2, codePage.etConfirmationCode3,
                codePage.etConfirmationCode4, codePage.etConfirmationCode5, codePage.etConfirmationCode6};
        for (int i = 0; i < boxes.length; i++) {
            // No button is tapped after the boxes are filled; the isFinishing check below expects
            // filling them to be enough to submit.
            boxes[i].setText(code.substring(i, i + 1));
        }
        waitFor();
        assertTrue(phone.isFinishing());
        // Robolectric does not return the result by itself, so the phone screen's result code and
        // data are passed to the login screen by hand.
        shadowOf(login).receiveResult(request.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        follow();
        assertEquals("a new user picks a name", EnterUserNameActivtiy.class, current.getClass());
        ((EditText) current.findViewById(R.id.etEnterName)).setText("Mira");
        current.findViewById(R.id.btnContinue).performClick();
        waitFor();
        // Each tap on the name screen gets a full waitFor, so the request it sends is answered
        // before the next tap.
        current.findViewById(R.id.btnCancel).performClick();
        waitFor();
    }

    /** Runs the downloads the app asked for, one after the other, as the system runs started services. */
    public void runDownloads() throws Exception {
        Intent download;
        // Drains every started service in the order it was started. Starts with any other action
        // are consumed and dropped; each download is created, sent one start command with flags 0
        // and start id 1, and waited for before the next one.
        while ((download = shadowOf(app).getNextStartedService()) != null) {
            if ("mobi.quarador.music.standard.DOWNLOAD".equals(download.getAction())) {
                Robolectric.buildService(DownloadContentService.class, download).create().startCommand(0, 1);
                waitFor();
            }
        }
    }

    /** Starts the screen the last tap opened. */
    public void follow() throws Exception {
        // Settles first, so a launch posted by the tap's handler is queued before the queue is
        // read; if nothing is queued, current stays as it was.
        settle();
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null) {
            start(next);
        }
    }

    /** Lets timed steps (page changes, network) run. */
    public void waitFor() throws Exception {
        // Each round moves the looper's clock 500 ms forward, running delayed posts, and then
        // sleeps 100 ms for background threads. Ten rounds move the app's clock 5 s in about 1 s
        // of real time, and settle then drains what is left.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        settle();
    }

    /** The text of every TextView shown on the current screen, top to bottom. */
    public List<String> visibleText() {
        // collect walks depth first from the decor view, so texts come in view-tree order, each
        // parent before its children.
        List<String> texts = new ArrayList<>();
        collect(current.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden view's whole
        // subtree is left out.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, so blank labels never appear in the list; a group that is not a
        // TextView is only searched through.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
