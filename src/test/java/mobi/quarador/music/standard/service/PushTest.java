package mobi.quarador.music.standard.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Collections;
import java.util.Set;

import backend.Store;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.DalbeViaTest;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.NotzzSinglePageActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.reminder.SplashActivity;
import quarador.android.a826urvashirautela.R;

/** Job: a new push token is registered; a push message shows a notification whose tap opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest {
    @Test
    public void pushesOpenTheScreensTheyName() throws Exception {
        AppDriver driver = new AppDriver();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-7");
        // Settling lets the token registration reach the backend before the store is read.
        driver.settle();
        // getOrDefault gives an empty set for an unknown token, so the assertion reports the set
        // rather than throwing.
        Set<String> pushed = driver.server().store.realtime.pushChannels.getOrDefault("token-7", Collections.emptySet());
        assertTrue("push channels of the new token: " + pushed, pushed.contains(driver.app.getPackageName() + "-feed"));
        // Signing in only after the token arrived checks that a token received while signed out
        // still reaches the device list at sign-in.
        DalbeViaTest.signIn(driver, "Tomas");
        assertTrue("device registered with the new token",
                driver.server().store.devices.values().stream().anyMatch(device -> "token-7".equals(device.regId)));

        Notification shown = push(driver, service, "noti_msg", "{\"function\":\"playlist\",\"title\":\"New song\",\"subtitle\":\"Listen now\"}");
        assertEquals("New song", shadowOf(shown).getContentTitle());
        // The intent saved in the pending intent is started, as a tap would start it.
        MainActivity main = (MainActivity) driver.start(shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(MainActivity.imagePage, main.viewPager.getCurrentItem());

        // Any stored post will do; its id forms the deep link and its text is looked for on the
        // page.
        Store.Item post = driver.server().store.posts.values().iterator().next();
        shown = push(driver, service, "meta", "{\"title\":\"New post\",\"context\":\"The artist posted\",\"deeplink\":\"esc://"
                + SysApplication.shortPackName + "/feed/" + post.id + "/\"}");
        assertEquals("The artist posted", shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        driver.start(tap);
        assertEquals(NotzzSinglePageActivity.class, driver.current.getClass());
        assertTrue("single post shows " + driver.visibleText(), driver.visibleText().contains(post.text));
    }

    /** Delivers a message from the app's sender, as the host does, and returns the notification shown. */
    private static Notification push(AppDriver driver, MyFirebaseMessagingService service, String key, String json) {
        Bundle message = new Bundle();
        // The from field holds the app's own project number string resource.
        message.putString("from", driver.app.getString(R.string.Google_Project_Number));
        message.putString("id", "m1");
        message.putString(key, json);
        service.onMessageReceived(new RemoteMessage(message));
        // Returns null if nothing was posted under id 1000, which makes the caller's first check
        // fail.
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
    }
}
