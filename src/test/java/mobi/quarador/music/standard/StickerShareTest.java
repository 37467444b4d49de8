/*
 * Launches the app and runs the launch service by hand so the watermark file is prepared. It then
 * registers an image-sharing app with the shadow package manager, opens the sticker gallery and
 * shares its one sticker through the bottom share sheet. Finally it checks the intent sent to that
 * app, the cached watermark and the shared copy's width. The service and the share target are set
 * up before the gallery opens, so both are already in place when the share sheet asks which apps
 * accept images.
 */
package mobi.quarador.music.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.flipboard.bottomsheet.BottomSheetLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.fragment.tabs.TabPagerAdapter;
import app.torbetro.share.StickerShareFragment;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.LaunchAppService;
import quarador.android.a826urvashirautela.R;

/** Job: pick a sticker from the gallery and share it, watermarked, to another app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StickerShareTest {
    @Test
    public void stickerIsSharedToAnotherApp() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(driver.launcherIntent());
        // The launch service the splash screen started prepares the watermark.
        Intent service = shadowOf(driver.app).getNextStartedService();
        // Started services wait in a queue. This drains it in order until the launch service's
        // start is reached, and it ends in a NullPointerException if that service was never
        // started.
        while (!service.getComponent().getClassName().equals(LaunchAppService.class.getName())) {
            service = shadowOf(driver.app).getNextStartedService();
        }
        // onHandleIntent is called directly on the test thread, so the watermark is written before
        // the next step instead of on the service's worker thread.
        Robolectric.buildIntentService(LaunchAppService.class, service).create().get().onHandleIntent(service);
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "org.chat";
        chat.activityInfo.name = "org.chat.ShareActivity";
        chat.nonLocalizedLabel = "Chat";
        // Only intents matching ACTION_SEND with an image type resolve to this entry, so "Chat"
        // appears only if the share uses that action and type.
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), chat);

        driver.current.findViewById(R.id.emoji).performClick();
        driver.follow();
        assertEquals(TorbetroActivity.class, driver.current.getClass());
        ViewPager pager = driver.current.findViewById(R.id.articons_pager);
        // The adapter hands back the fragment of the page currently shown, whose stickerFiles
        // later give the expected file names.
        StickerShareFragment page = (StickerShareFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        GridView grid = page.getView().findViewById(R.id.sticker_grid);
        assertEquals("the bundled generic set shows its sticker", 1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.shareButton).performClick();
        driver.settle();
        assertTrue("share sheet shows " + driver.visibleText(), driver.visibleText().contains("Chat"));
        BottomSheetLayout sheet = driver.current.findViewById(R.id.bottomsheet);
        // The sheet's last child is the view it is showing, and that view's second child is the
        // grid of target apps. Position 0 is the only registered target.
        GridView targets = (GridView) ((ViewGroup) sheet.getChildAt(sheet.getChildCount() - 1)).getChildAt(1);
        targets.performItemClick(targets.getChildAt(0), 0, 0);

        Intent share = shadowOf(driver.current).getNextStartedActivity();
        assertEquals("org.chat.ShareActivity", share.getComponent().getClassName());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must name the temporary copy, "temp-" plus the sticker's file name, not the
        // bundled file itself.
        assertTrue(stream.toString(), stream.toString().endsWith("temp-" + page.stickerFiles.get(0).getName()));
        assertTrue(new File(driver.app.getCacheDir(), "watermark/" + SysApplication.shortPackName + "/torbetro_tag_android.png").exists());
        File shared = new File(driver.app.getCacheDir(), "temp_stickers/temp-" + page.stickerFiles.get(0).getName());
        // Since the message says the copy is doubled, 128 holds when the bundled sticker is 64
        // pixels wide.
        assertEquals("the shared copy is doubled in size", 128, BitmapFactory.decodeFile(shared.getPath()).getWidth());
    }
}
