/*
 * Walks a new phone-number user from the login screen to a finished profile. The SMS login helper
 * reads the PIN the backend stored for the number, types it into the code boxes and hands the
 * phone activity's result back to the login activity, which leads on to the user-name screen.
 * There the name is saved, storage permission is granted, and the avatar crop activity is run by
 * hand with a JPEG written to the cache directory. Each activity result is fed back by hand to the
 * activity that asked for it, since Robolectric does not return results by itself; the uploaded
 * portrait is then checked.
 */
package mobi.quarador.music.standard.util.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.boost.UserPrefs;
import backend.Store;
import mobi.quarador.music.api.LoginActivity;
import mobi.quarador.music.standard.AppDriver;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginActivity;
import mobi.quarador.music.standard.phoneLogin.PhoneLoginConfirmationCodeFragment;
import quarador.android.a826urvashirautela.R;

/** Job: a new fan picks a user name, then crops and uploads an avatar; both reach the backend. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTest {
    private static final String PHONE = "+33612345678";

    @Test
    public void newFanSetsNameAndAvatar() throws Exception {
        AppDriver driver = new AppDriver();
        EnterUserNameActivtiy name = logInAsNewFan(driver);
        ((EditText) name.findViewById(R.id.etEnterName)).setText("Noor");
        // The first continue, with a name typed, saves the name; later taps of the same button go
        // on to the avatar.
        name.continueButton.performClick();
        driver.waitFor();
        Store.User fan = driver.server().store.users.get(UserPrefs.getUserId());
        assertEquals("Noor", fan.displayName);

        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage granted, continue now starts the crop activity for a result.
        name.continueButton.performClick();
        ShadowActivity.IntentForResult cropRequest = shadowOf(name).getNextStartedActivityForResult();
        Activity crop = driver.start(cropRequest.intent);
        assertEquals(AvatarCropActivity.class, crop.getClass());
        File picked = new File(driver.app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 400 by 300 bitmap written as JPEG at quality 90 gives the crop page a real image
            // file.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        // The crop page's own picker request is answered with the file's URI, as if the image had
        // been chosen.
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop.findViewById(R.id.btnChoose).performClick();
        // The crop page's result code and intent are handed to the name screen under its original
        // request.
        shadowOf(name).receiveResult(cropRequest.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Starting the crop page moved the driver's current activity, so it is pointed back at the
        // name screen.
        driver.current = name;
        // This third continue, now holding a cropped avatar, uploads it.
        name.continueButton.performClick();
        driver.waitFor();

        assertTrue("portrait " + fan.portraitUrl, fan.portraitUrl != null && fan.portraitUrl.contains("/media/up/user-"));
        // One of the stored media keys must appear in the portrait URL, which ties the URL to the
        // uploaded bytes.
        assertTrue("avatar stored", driver.server().store.media.keySet().stream().anyMatch(fan.portraitUrl::contains));
        // The name screen finishes itself once both the name and the avatar are done.
        assertTrue(name.isFinishing());
    }

    /** The SMS login of the login screen, up to the user name screen a new phone user gets. */
    private static EnterUserNameActivtiy logInAsNewFan(AppDriver driver) throws Exception {
        LoginActivity login = (LoginActivity) driver.start(new Intent(driver.app, LoginActivity.class));
        login.phoneButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        PhoneLoginActivity phone = (PhoneLoginActivity) driver.start(request.intent);
        ((EditText) phone.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        phone.findViewById(R.id.tvNext).performClick();
        driver.waitFor();
        PhoneLoginConfirmationCodeFragment codePage = (PhoneLoginConfirmationCodeFragment) phone
                .getSupportFragmentManager().findFragmentById(R.id.flPhoneLogin);
        // The PIN is read from the backend store, where it was kept when the SMS was requested.
        String code = driver.server().store.pinCodes.get(PHONE);
        EditText[] boxes = codePage.codeBoxes();
        for (int i = 0; i < boxes.length; i++) {
            // One digit goes in each box, so the code needs at least as many characters as there
            // are boxes, or substring throws.
            boxes[i].setText(code.substring(i, i + 1));
        }
        // No button is pressed, so the login is set going by the typed code itself; waiting lets
        // it finish.
        driver.waitFor();
        // The phone activity's result is handed to the login activity under its original request,
        // which leads on to the next screen.
        shadowOf(login).receiveResult(request.intent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        driver.follow();
        return (EnterUserNameActivtiy) driver.current;
    }
}
