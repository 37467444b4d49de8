package mobi.quarador.music.standard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.flurgle.camerakit.CameraView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.boost.FeedHelper;
import app.feed.ui.HubFragment;
import app.model.DalbeViaBean;
import app.upload.UploadData;
import backend.Store;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.service.DalbeViaUploadService;
import mobi.quarador.music.standard.service.FeedUploadService;
import mobi.quarador.music.standard.subscribe.SubscribeActivity;
import quarador.android.a826urvashirautela.R;

/** Jobs: a fan posts a photo, the artist reposts a fan post and uploads a video, a fan deletes their own post. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UploadTest {
    @Test
    public void fanPostsAPhotoFromTheGalleryToTheFansFeed() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User tomas = DalbeViaTest.signIn(driver, "Tomas");
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());

        DalbeViaTest.tapTab(main, MainActivity.cameraPage);
        // the fan turns to the front camera
        main.cameraLayout.findViewById(R.id.btnCameraSwitch).performClick();
        assertEquals(CameraView.FACING_FRONT, CameraView.getFacing(main));
        main.cameraLayout.findViewById(R.id.rlGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(pickedPhoto(main, "picked.media")));
        driver.follow();
        assertEquals(DalbeViaUploadActivity.class, driver.current.getClass());
        ((EditText) driver.current.findViewById(R.id.etInput)).setText("Front row tonight");
        Activity upload = driver.current;
        upload.findViewById(R.id.header_layout_right).performClick();
        driver.follow();
        // a fan who is not a superfan is offered the subscription first, and may post one of the trial posts
        assertEquals(SubscribeActivity.class, driver.current.getClass());
        driver.current.findViewById(R.id.tvLater).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNegativeButton).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
                shadowOf(driver.current).getResultCode(), shadowOf(driver.current).getResultIntent());
        runService(driver, DalbeViaUploadService.class);

        Store.Item post = driver.server().store.fanPosts.values().stream()
                .filter(p -> p.authorId == tomas.id && p.text.contains("Front row tonight")).findFirst().get();
        assertTrue(post.metadata, driver.server().store.media.keySet().stream().anyMatch(post.metadata::contains));
        driver.current = main;
        main.findViewById(R.id.btnDalbeVia).performClick();
        driver.waitFor();
        List<String> shown = driver.visibleText();
        assertTrue("fan feed shows " + shown, shown.stream().anyMatch(text -> text.endsWith("Front row tonight")));
    }

    @Test
    public void twoFailedFanUploadsEachKeepARowWhoseResendRetriesIt() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User tomas = DalbeViaTest.signIn(driver, "Tomas");
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        DalbeViaTest.tapTab(main, MainActivity.dalbeViaPage);
        main.findViewById(R.id.btnDalbeVia).performClick();
        driver.settle();
        // Tomas has spent his trial posts, so both posts are refused until he subscribes
        driver.server().store.fanPosts.values().stream().limit(Store.TRIAL_QUOTA).forEach(p -> p.authorId = tomas.id);
        Map<String, byte[]> photos = new HashMap<>();
        for (String text : List.of("First try", "Second try")) {
            File picked = new File(main.getCacheDir(), text + ".jpg");
            Bitmap photo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            photo.eraseColor(text.startsWith("First") ? 0xFFFF0000 : 0xFF0000FF);
            try (FileOutputStream out = new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            DalbeViaUploadActivity upload = (DalbeViaUploadActivity) driver.start(new Intent(main, DalbeViaUploadActivity.class)
                    .putExtra("BUNDLE_IS_PHOTO", true).putExtra("BUNDLE_PATH", picked.getPath()));
            upload.previewFragment.etInput.setText(text);
            upload.uploadPost();
            photos.put(text, Files.readAllBytes(new File(upload.previewFragment.photoPath).toPath()));
            runService(driver, DalbeViaUploadService.class);
        }
        driver.settle();

        RecyclerView list = ((HubFragment) MainActivity.fragments.get(MainActivity.dalbeViaPage)).getView().findViewById(R.id.list_view);
        List<View> resend = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.ivResend) != null && row.findViewById(R.id.ivResend).getVisibility() == View.VISIBLE) {
                assertEquals(main.getString(R.string.Pending), ((TextView) row.findViewById(R.id.tvMessage)).getText().toString());
                resend.add(row.findViewById(R.id.ivResend));
            }
        }
        assertEquals(2, resend.size());
        tomas.subscriptionEnd = Long.MAX_VALUE;
        for (View button : resend) {
            button.performClick();
        }
        runService(driver, DalbeViaUploadService.class);
        runService(driver, DalbeViaUploadService.class);

        for (String text : List.of("First try", "Second try")) {
            Store.Item post = driver.server().store.fanPosts.values().stream()
                    .filter(p -> p.authorId == tomas.id && p.text.contains(text)).findFirst().get();
            String media = driver.server().store.media.keySet().stream().filter(post.metadata::contains).findFirst().get();
            assertArrayEquals(text + " posts its own photo", photos.get(text), driver.server().store.media.get(media).bytes);
        }
    }

    @Test
    public void artistRepostsAFanPostToTheArtistsFeed() throws Exception {
        AppDriver driver = new AppDriver();
        DalbeViaTest.signIn(driver, "Mira Vale");
        Store.Item fanPost = driver.server().store.fanPosts.values().iterator().next();
        String fan = driver.server().store.users.get(fanPost.authorId).displayName;
        // the upload screen's photo grid lists the device's images, served by the media provider
        pickedPhoto(driver.app, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        driver.start(fanPostLink(driver, fanPost));

        driver.current.findViewById(R.id.artist_repost_image).performClick();
        driver.follow();
        NotzzUploadActivity upload = (NotzzUploadActivity) driver.current;
        assertTrue(driver.visibleText().contains("@" + fan));
        // the photo grid's first cell shows the camera entry
        assertTrue(((ImageView) upload.photoGridView.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        upload.uploadEditText.setText("Look what my fans made");
        upload.photoGridView.performItemClick(null, 1, 1);
        driver.settle();
        upload.actionButton.performClick(); // keeps the crop
        upload.actionButton.performClick(); // posts
        runService(driver, FeedUploadService.class);

        Store.Item post = driver.server().store.posts.values().stream()
                .max(Comparator.comparingLong(p -> p.createdAt)).get();
        assertTrue(post.text, post.text.contains("@" + fan) && post.text.contains("Look what my fans made"));
        assertTrue(post.deeplink, post.deeplink.endsWith("/" + fanPost.id + "/"));
        assertTrue(post.photoUrl, driver.server().store.media.keySet().stream().anyMatch(post.photoUrl::endsWith));
    }

    @Test
    public void artistUploadsATrimmedVideoToTheFeed() throws Exception {
        AppDriver driver = new AppDriver();
        DalbeViaTest.signIn(driver, "Mira Vale");
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File clip = new File(driver.app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        // what the device's media framework reads from the clip: four seconds of one video track
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.getPath()), MediaFormat.createVideoFormat("video/avc", 64, 64), new byte[4096]);
        driver.start(driver.launcherIntent());
        // the repost button is the app's only starter of the upload screen; the artist's own post starts it plain
        NotzzUploadActivity upload = (NotzzUploadActivity) driver.start(new Intent(driver.app, NotzzUploadActivity.class));

        upload.findViewById(R.id.notzz_choose_video_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked("picked.media", clip, "video/mp4")));
        ShadowActivity.IntentForResult trim = shadowOf(upload).getNextStartedActivityForResult();
        TrimmerActivity trimmer = (TrimmerActivity) driver.start(trim.intent);
        trimmer.videoTrimmer.saveButton.performClick();
        driver.waitFor();
        shadowOf(upload).receiveResult(trim.intent, shadowOf(trimmer).getResultCode(), shadowOf(trimmer).getResultIntent());
        upload.uploadEditText.setText("Soundcheck before the show");
        upload.actionButton.performClick();
        runService(driver, FeedUploadService.class);

        Store.Item post = driver.server().store.posts.values().stream().max(Comparator.comparingLong(p -> p.createdAt)).get();
        assertTrue(post.text, post.text.contains("Soundcheck before the show"));
        assertEquals("VIDEO", post.postType);
        assertTrue(post.mediaUrl, driver.server().store.media.keySet().stream().anyMatch(post.mediaUrl::contains));
    }

    @Test
    public void fanDeletesTheirOwnPost() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User lena = DalbeViaTest.signIn(driver, "Lena");
        Store.Item own = driver.server().store.fanPosts.values().stream().filter(p -> p.authorId == lena.id).findFirst().get();
        driver.start(fanPostLink(driver, own));

        driver.current.findViewById(R.id.more_image).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(shadowOf(menu).getItems().length - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.waitFor();

        assertFalse(driver.server().store.fanPosts.containsKey(own.id));
        assertTrue(driver.current.isFinishing());
        assertEquals(driver.app.getString(R.string.DeletedSuccessFully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "h2400dp")
    public void fanDeletesOneOfTheirPostsInTheFansFeed() throws Exception {
        AppDriver driver = new AppDriver();
        Store.User lena = DalbeViaTest.signIn(driver, "Lena");
        List<Store.Item> own = driver.server().store.fanPosts.values().stream().filter(p -> p.authorId == lena.id).collect(Collectors.toList());
        MainActivity main = (MainActivity) driver.start(driver.launcherIntent());
        DalbeViaTest.tapTab(main, MainActivity.dalbeViaPage);
        main.findViewById(R.id.btnDalbeVia).performClick();
        driver.settle();
        // a pending upload's row sits above the posts
        SysApplication.instance.downloadHandler.uploads.setValue(List.of(new UploadData()));
        driver.settle();

        RecyclerView list = ((HubFragment) MainActivity.fragments.get(MainActivity.dalbeViaPage)).getView().findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView caption = list.getChildAt(i).findViewById(R.id.caption);
            if (caption != null && DalbeViaTest.showsArticle(List.of(caption.getText().toString()), own.get(0))) {
                list.getChildAt(i).findViewById(R.id.more_image).performClick();
            }
        }
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(shadowOf(menu).getItems().length - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositiveButton).performClick();
        driver.waitFor();

        assertFalse(driver.server().store.fanPosts.containsKey(own.get(0).id));
        List<DalbeViaBean> loaded = SysApplication.instance.pushHandler.getFeeds();
        assertEquals(FeedHelper.DELETED_ARTICLE, loaded.stream().filter(p -> p.postId == own.get(0).id).findFirst().get().content.getArticle());
        assertEquals(own.get(1).text, loaded.stream().filter(p -> p.postId == own.get(1).id).findFirst().get().content.getArticle());
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView caption = list.getChildAt(i).findViewById(R.id.caption);
            if (caption != null) {
                captions.add(caption.getText().toString());
            }
        }
        assertTrue("rows show " + captions, captions.stream().anyMatch(text -> text.endsWith(FeedHelper.DELETED_MESSAGE)));
        assertFalse("rows show " + captions, DalbeViaTest.showsArticle(captions, own.get(0)));
        assertTrue("rows show " + captions, DalbeViaTest.showsArticle(captions, own.get(1)));
    }

    /** Closes the screens the test left open, so the next test's screens are the only ones the app updates. */
    @After
    public void closeScreens() {
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            for (Activity activity : new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage))) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
    }

    private static Intent fanPostLink(AppDriver driver, Store.Item post) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("esc://" + SysApplication.shortPackName + "/dalbevia/" + post.id + "/"))
                .setPackage(driver.app.getPackageName());
    }

    /** Runs the last start of the service as the system does. */
    private static void runService(AppDriver driver, Class<? extends Service> type) throws Exception {
        Intent intent = shadowOf(driver.app).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(driver.app).getNextStartedService();
        }
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        driver.waitFor();
    }

    /** A photo in the app's cache, listed by the provider of the authority as a gallery lists a local image. */
    private static Uri pickedPhoto(Context context, String authority) throws Exception {
        File file = new File(context.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picked(authority, file, "image/jpeg");
    }

    /** The document picker's answer for a local file. */
    private static Uri picked(String authority, File file, String type) {
        Robolectric.setupContentProvider(Picked.class, authority);
        Picked.path = file.getAbsolutePath();
        Picked.type = type;
        return Uri.parse("content://" + authority + "/documents/1");
    }

    /** The provider of a picked file: its type and its one row with the file's path. */
    public static class Picked extends ContentProvider {
        static String path;
        static String type;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return type; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.newRow().add(MediaStore.MediaColumns.DATA, path).add(MediaStore.MediaColumns._ID, 1);
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
