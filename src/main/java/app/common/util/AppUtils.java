/*
 * Static helpers shared across the app's screens and services. Sticker images are unpacked from
 * asset zips into cacheDir/stickers/<album>/<size>/<f|c>, and the name checks, existence checks
 * and path builders below must all agree on that layout. PubNub and the RMS subscribe API are
 * created lazily and cached in static fields, and syncChannels feeds the channel list into push
 * registration. Most "open…Page" helpers build their intent through createIntent, which starts the
 * login screen first when nobody is logged in, and only start the activity for a logged-in user.
 * Every dialog builder inflates a layout, fills or hides its views, and wires buttons to dismiss
 * before calling back.
 */
package app.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.api.InboxService;
import app.api.ServiceFacade;
import app.api.ServiceFacade.FeedEntryType;
import app.garreto.PlaylistController;
import app.garreto.ServerContentSync;
import app.boost.AuthSession;
import app.boost.CancelableCallback;
import app.boost.Orientation;
import app.boost.ReminderCallback;
import app.boost.StringListCallback;
import app.boost.ToastUtils;
import app.boost.TouchAreaExpander;
import app.boost.UserPrefs;
import app.boost.VoidCallback;
import d.a.a.a.callbacks.PendingAction;
import android.util.Base64;
import app.config.SubscriptionGoDeals;
import app.env.EnvManager;
import app.events.EventType;
import app.events.PermissionEvent;
import app.feed.ui.HubFragment;
import app.model.DalbeViaBean;
import app.model.FeedPostBean;
import app.model.image.ImageItem;
import app.config.ConfigManager;
import app.ui.DalbeViaCameraFragment;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.ApiException;
import io.swagger.client.dalbevia.model.DalbeViaComment;
import io.swagger.client.feed.model.FeedComment;
import io.swagger.client.rms.api.SubscribeApi;
import io.swagger.client.rms.model.ChannelInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNPushType;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.CommentReplyActivity;
import mobi.quarador.music.standard.DalbeViaCommentActivity;
import mobi.quarador.music.standard.DalbeViaReplyActivity;
import mobi.quarador.music.standard.MainActivity;
import mobi.quarador.music.standard.NotzzSinglePageActivity;
import mobi.quarador.music.standard.StarBoardActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.ActionFragment;
import mobi.quarador.music.standard.mainView.ImageFragment;
import mobi.quarador.music.standard.mainView.NotzzFragment;
import mobi.quarador.music.standard.subscribe.SubscribeActivity;
import mobi.quarador.music.standard.subscribe.SubscribeGoDealsActivity;

import org.json.JSONObject;

import retrofit2.Retrofit;
import timber.log.Timber;
import org.greenrobot.eventbus.EventBus;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushAddChannelResult;
import com.pubnub.api.models.consumer.push.PNPushListProvisionsResult;
import com.pubnub.api.endpoints.push.AddChannelsToPush;
import com.pubnub.api.endpoints.push.ListPushProvisions;
import com.pubnub.api.builder.SubscribeBuilder;
import androidx.exifinterface.media.ExifInterface;

public class AppUtils {
    /**
     * Time of the last click accepted by shouldProceedClick. It is shared by every caller, so a
     * click anywhere in the app debounces clicks everywhere else.
     */
    public static long lastClickTime;
    /**
     * Cached client built by initPubNub. It stays null while PubNub is disabled in config or the
     * keys are missing, so getPubNub2 retries initialisation on each call.
     */
    public static PubNub pubNub;
    public static SubscribeApi subscribeApi;
    /**
     * Retrofit instance built once by getSubscribeApi. The client ticket read at that moment stays
     * in its HTTP client for the rest of the process.
     */
    public static Retrofit retrofit;
    public static boolean debugFlag;
    /**
     * Cached result of getDefaultBrowserPackage. A null result is not treated as cached, so the
     * lookup runs again on every call until a package is found.
     */
    public static String defaultBrowserPackage;
    /**
     * Reused by buildFragmentList, which clears and refills this same list object on each call, so
     * earlier callers holding it see the new contents.
     */
    public static List<Fragment> fragments;

    /**
     * Numbers are truncated, never rounded, to one decimal for values under 10K and 10M and to
     * whole units above. For example 999 gives "999", 1999 gives "1.9K", 1000 gives "1K", 12345
     * gives "12K", 1250000 gives "1.2M" and 12000000 gives "12M". Negative counts fall into the
     * first branch and print as they are.
     */
    public static String formatCount(final int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // For 1234, thousand is 1 and remainder is 234/100 = 2, which gives "1.2K". A zero
            // tenth digit drops the decimal, so 1050 gives "1K" rather than "1.0K".
            final int thousand = count / 1000;
            final int remainder = count % 1000 / 100;
            return remainder > 0 ? String.valueOf(thousand + "." + remainder + "K") : String.valueOf(thousand + "K");
        } else if (count < 1000000) {
            return String.valueOf((count / 1000) + "K");
        } else if (count < 10000000) {
            final int million = count / 1000000;
            final int remainderMillion = count % 1000000 / 100000;
            return remainderMillion > 0 ? String.valueOf(million + "." + remainderMillion + "M") : String.valueOf(million + "M");
        } else {
            return String.valueOf((count / 1000000) + "M");
        }
    }

    /**
     * Remote URLs, drawable names and empty input pass through unchanged. Any other name is
     * treated as a sticker file name and mapped to a local file URI, or to "" when no unpacked
     * copy exists.
     */
    public static String resolveImagePath(String rawPath) {
        if (!TextUtils.isEmpty(rawPath) && !rawPath.startsWith("http") && !rawPath.startsWith("drawable")) {
            return getLocalTorbetroPath(rawPath);
        }
        return rawPath;
    }

    public static String getLocalTorbetroPath(String rawPath) {
        String path = "";
        if (TextUtils.isEmpty(rawPath)) {
            return path;
        }
        rawPath = rawPath.trim();
        // Group 1 is the album code, group 2 the size folder and group 3 the image-type digit. The
        // greedy \w* backtracks so the code keeps its own underscores. For example
        // "a123abc_36_15_02_2_73.png" gives code "a123abc", size "36" and type "2".
        String pattern = "^([a-z]\\d{3}\\w*)_(\\d{2})_\\d{2}_\\d{2}_([0-2])_\\d+\\.png$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(rawPath);
        if (m.find()) {
            String identifyCode = m.group(1);
            String size = m.group(2);
            // Type "2" maps to the "c" folder and types 0 and 1 map to "f". This matches the zip
            // suffixes in unpackAssetStickers, where "02" is unpacked into "c" and "01" into "f".
            String imageTypePath = "2".equals(m.group(3)) ? "c" : "f";

            if (identifyCode.contains("generic")) {
                identifyCode = "generic";
            }
            boolean isExistsTorbetroFolder = (new File(SysApplication.appContext.getCacheDir() + "/stickers/" + identifyCode)).exists();
            Timber.d("isExistsTorbetroFolder - isExists:" + isExistsTorbetroFolder + ", albumName: " + identifyCode);
            // When the album folder is missing, a code such as "a123abc" drops its first four
            // characters and becomes "abc". The lookup then uses that shorter folder name.
            if (!isExistsTorbetroFolder && identifyCode.startsWith("a") && identifyCode.length() > 4) {
                identifyCode = identifyCode.substring(4);
            }
            boolean isExistsTorbetroImage = isTorbetroImageExists(identifyCode, size, imageTypePath, rawPath);
            // Falls back to the other type folder, so a name whose type digit points to "f" is
            // still found if the file was unpacked into "c", and the reverse.
            if (!isExistsTorbetroImage) {
                imageTypePath = ("f".equals(imageTypePath) ? "c" : "f");
                isExistsTorbetroImage = isTorbetroImageExists(identifyCode, size, imageTypePath, rawPath);
            }

            if (isExistsTorbetroImage) {
                path = new StringBuilder("file://").append(SysApplication.appContext.getCacheDir())
                        .append("/stickers").append("/").append(identifyCode).append("/").append(size).append("/").append(imageTypePath).append("/").append(rawPath).toString();
            }
        }
        Timber.d("getLocalTorbetroPath: " + path);
        return path;
    }

    /**
     * Generate single button dialog with horizontal layout.
     */
    public static AlertDialog createHorizontalAlert(final Context context, final String title, final String message, final String buttonText,
            final View.OnClickListener aOnClickListener, final boolean cancelable) {
        // A single button is made by passing the text as the right button and no left text, which
        // hides the left button. The message argument fills the message view.
        return createTwoButtonDialogWithLayout(context, title, message, buttonText, aOnClickListener, null, null, Orientation.HORIZONTAL, cancelable);
    }

    /**
     * Generate two button dialog; the layout turns vertical when the button texts are long.
     */
    public static AlertDialog createTwoButtonDialog(final Context context, final String title, final String positiveText, final String rightText,
            final View.OnClickListener aOnRightClickListener, final String leftText, final View.OnClickListener aOnLeftClickListener) {
        // Null or empty texts count as zero length. For example "Cancel" (6) plus "Continue
        // without saving" (23) gives 29, which is over 20, so the buttons are stacked vertically.
        final int totalWidth = (TextUtils.isEmpty(rightText) ? 0 : rightText.length()) + (TextUtils.isEmpty(leftText) ? 0 : leftText.length());
        final Orientation orientation = totalWidth > 20 ? Orientation.VERTICAL : Orientation.HORIZONTAL;
        return createTwoButtonDialogWithLayout(context, title, positiveText, rightText, aOnRightClickListener, leftText, aOnLeftClickListener, orientation, true);
    }

    /**
     * The positiveText argument is shown as the message body, not as a button label. An empty
     * title or button text hides that view instead of leaving an empty slot.
     */
    public static AlertDialog createTwoButtonDialogWithLayout(final Context context, final String title, final String positiveText, final String rightText,
            final View.OnClickListener aOnRightClickListener, final String leftText, final View.OnClickListener aOnLeftClickListener, final Orientation orientation,
            final boolean cancelable) {
        final View dialogView = LayoutInflater.from(context).inflate(orientation == Orientation.HORIZONTAL ? R.layout.dialog_two_horizontal_buttons
                : R.layout.dialog_two_vertical_buttons, null);
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        final TextView tvRightButton = (TextView) dialogView.findViewById(R.id.tvPositiveButton);
        final TextView tvLeftButton = (TextView) dialogView.findViewById(R.id.tvNegativeButton);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        tvMessage.setText(positiveText);
        if (TextUtils.isEmpty(rightText)) {
            tvRightButton.setVisibility(View.GONE);
        } else {
            tvRightButton.setText(rightText);
            tvRightButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(leftText)) {
            tvLeftButton.setVisibility(View.GONE);
        } else {
            tvLeftButton.setText(leftText);
            tvLeftButton.setVisibility(View.VISIBLE);
        }

        final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        // setCanceledOnTouchOutside(true) also turns cancelable on, so the setCancelable call
        // further down must stay after it for a false value to take effect.
        dialog.setCanceledOnTouchOutside(true);

        // Each button dismisses the dialog before running its listener, so a listener that opens
        // another dialog does not stack on top of this one.
        tvRightButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (aOnRightClickListener != null) {
                aOnRightClickListener.onClick(v);
            }
        });
        tvLeftButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (aOnLeftClickListener != null) {
                aOnLeftClickListener.onClick(v);
            }
        });
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Lists every activity that accepts an image share. Synchronized on the class, so concurrent
     * callers run one at a time.
     */
    public static synchronized List<ImageItem> getShareTargets(final Activity aActivity) {
        final Intent mIntent = new Intent(Intent.ACTION_SEND);
        mIntent.setType("image/*");
        final List<ResolveInfo> list = aActivity.getPackageManager().queryIntentActivities(mIntent, 0);

        final ArrayList<ImageItem> targetImageList = new ArrayList<ImageItem>();

        if (!list.isEmpty()) {
            ImageItem targetImage;
            for (final ResolveInfo reInfo : list) {
                targetImage = new ImageItem();

                // ImageItem fields are reused: name holds the package, url holds the visible app
                // label, and description holds the activity class name. Readers of these items
                // must use that mapping.
                targetImage.name = reInfo.activityInfo.packageName;
                targetImage.icon = reInfo.loadIcon(aActivity.getPackageManager());
                targetImage.url = reInfo.loadLabel(aActivity.getPackageManager()).toString();
                targetImage.description = reInfo.activityInfo.name;

                targetImageList.add(targetImage);
            }
        }

        return targetImageList;
    }

    public static Bitmap rotateBitmap(final Bitmap sourceBitmap, final float rotateValue) {
        final Matrix matrix = new Matrix();
        matrix.postRotate(rotateValue);
        // Returns a new bitmap rotated about the origin with filtering on. For 90 or 270 degrees,
        // width and height swap. The source bitmap is left for the caller to recycle.
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
    }

    /**
     * Unpacks the sticker zip files of the given type from an assets folder into the cache.
     *
     * @param context   context
     * @param assetPath folder name inside the assets
     * @param type      prefix of the zip file names
     */
    public static void unpackAssetStickers(final Context context, final String assetPath, final String type) {
        final String albumName = type;
        try {
            final String[] assetFileNames = context.getAssets().list(assetPath);
            for (final String assetFileName : assetFileNames) {
                // Only zips named "<type>_NN_01.zip" or "<type>_NN_02.zip" are taken. NN becomes
                // the size folder, and the suffix selects the "f" or "c" folder.
                String patternStr = "^" + type + "_(\\d{2})_(0[12])\\.zip$";
                Pattern p = Pattern.compile(patternStr);
                Matcher m = p.matcher(assetFileName);
                // Skips zips whose target folder already holds files. isTorbetroZipUnpacked only
                // recognises names matching its own album-code pattern, so other names are
                // unpacked on every run.
                if (m.find() && !isTorbetroZipUnpacked(assetFileName)) {
                    Timber.d("assetFileName: " + assetFileName + " unpack......");
                    String size = m.group(1);
                    String folderName = type.contains("generic") ? "generic" : albumName;
                    String imageTypePath = "01".equals(m.group(2)) ? "f" : "c";
                    String folder = new File(context.getCacheDir() + "/stickers/" + folderName + "/" + size, imageTypePath).getPath();
                    try {
                        // A failure on one zip is logged and the loop moves on to the next asset
                        // file.
                        unzipStream(context.getAssets().open(assetPath + File.separator + assetFileName), folder);
                    } catch (IOException e) {
                        Timber.e(e, "IOException ==");
                    }
                }
            }
        } catch (IOException e) {
            Timber.e(e, "IOException ==");
        }
    }

    /**
     * Unpacks the bundled sticker zips of this app.
     */
    public static void unpackStickerAssets(final Context context) {
        unpackAssetStickers(context, "sticker_files", SysApplication.shortPackName);
    }

    /**
     * Extracts every entry directly under targetPath, creating that folder first. It returns true
     * only when the whole archive was read, and false after the first IOException.
     */
    public static boolean unzipStream(final InputStream is, final String targetPath) {
        Timber.i("rootPath ==" + targetPath);
        try {
            final File rootFile = new File(targetPath);

            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            final ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));

            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;

            while ((ze = zis.getNextEntry()) != null) {
                final String filename = ze.getName();

                Timber.i("filename==" + filename);

                // tab icons go one level up, next to the size folders
                final File file = filename.contains("tab_") ? new File(rootFile.getParent(), filename) : new File(rootFile, filename);

                // Entry names are used as plain file names and no subfolders are created for them,
                // so the archives are expected to be flat.
                final FileOutputStream fout = new FileOutputStream(file);

                while ((count = zis.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();

            return true;
        } catch (IOException e) {
            Timber.e(e, "IOException ==");
            return false;
        }
    }

    /**
     * Creates missing parent folders, then overwrites rootFile with the stream's bytes. Only the
     * output is closed here; the input stream stays with the caller.
     */
    public static boolean copyStreamToFile(final InputStream is, final File rootFile) {
        Timber.i(new StringBuilder("rootPath ==").append(rootFile.getParent()).toString());
        OutputStream output = null;
        try {
            if (!rootFile.getParentFile().exists()) {
                rootFile.getParentFile().mkdirs();
            }

            output = new FileOutputStream(rootFile);
            byte[] buffer = new byte[1024];
            int size = 0;
            while ((size = is.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
        } catch (final IOException e) {
            Timber.e(e, "IOException ==");
            return false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Timber.e(e, "IOException ==");
                }
            }
        }
        return true;
    }

    /**
     * Deletes children depth first, then the node itself. The return value reflects only that last
     * deletion, so it is false when the path did not exist or a child could not be removed.
     */
    public static boolean deleteRecursively(final File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
        }

        return fileOrDirectory.delete();
    }

    /**
     * Deletes the unpacked stickers of this app from the cache.
     *
     * @param context context
     */
    public static void clearStickerCache(final Context context) {
        deleteRecursively(new File(context.getCacheDir() + "/stickers/" + SysApplication.shortPackName));
    }

    /**
     * Copies only the first asset in water_mark whose name contains the watermark tag, into
     * cache/watermark/<shortPackName>. An existing copy is overwritten on each call.
     */
    public static void copyWatermarkAsset(final Context context) {
        try {
            final String[] assetFileNames = context.getAssets().list("water_mark");
            for (final String assetFileName : assetFileNames) {
                if (assetFileName.contains("torbetro_tag_android")) {
                    final File file = new File(context.getCacheDir() + "/watermark" + File.separator + SysApplication.shortPackName, assetFileName);

                    Timber.d("TORBETRO rootFile==" + file.getPath());

                    copyStreamToFile(context.getAssets().open("water_mark" + File.separator + assetFileName), file);
                    break;
                }
            }

        } catch (IOException e) {
            Timber.e(e, "IOException ==");
        }

    }

    /**
     * Initialize PubNub
     */
    public static PubNub initPubNub() {
        // An isPubnub value of 0 disables PubNub entirely, and every PubNub helper below then sees
        // a null client and returns early.
        if (ConfigManager.config.notification.isPubnub == 0) {
            Timber.d("PubNub: config is OFF");
            return null;
        }
        String subKey = SysApplication.instance.getPubnubSubscribeKey();
        String pubKey = SysApplication.instance.getPubnubPublishKey();
        Timber.d("initPubNub");
        if (!TextUtils.isEmpty(subKey) && !TextUtils.isEmpty(pubKey)) {
            PNConfiguration mConfig = new PNConfiguration();
            mConfig.setSubscribeKey(subKey);
            mConfig.setPublishKey(pubKey);
            // The server setting that replaces the API's hosts also serves the realtime channels.
            String serverUrl = System.getProperty(EnvManager.SERVER_URL_PROPERTY);
            if (!TextUtils.isEmpty(serverUrl)) {
                mConfig.setOrigin(serverUrl.substring(serverUrl.indexOf("://") + 3));
                mConfig.setSecure(serverUrl.startsWith("https:"));
            }

            // Stored statically, so later getPubNub2 calls reuse this client instead of creating
            // another.
            pubNub = new PubNub(mConfig);
            return pubNub;
        }
        return null;
    }

    /**
     * Get PubNub instance.
     *
     * @return PubNub
     */
    public static PubNub getPubNub2() {
        Timber.v("PubNub: getPubNub()");
        try {
            // Initialisation is retried on each call while pubNub is null. Any exception during it
            // is logged, and callers get null.
            if (pubNub == null) {
                return initPubNub();
            }
            return pubNub;
        } catch (Exception e) {
            Timber.e(e, "getPubNub Exception: ");
        }
        return null;
    }

    public static List<String> getSubscribedChannels() {
        final PubNub pubnub = getPubNub2();
        if (pubnub == null) {
            Timber.w("getSubscribedChannels - pubnub is null!!!");
            return null;
        }
        // Returns null rather than an empty list when PubNub is unavailable, so callers must check
        // for null.
        List<String> channels = pubnub.getSubscribedChannels();
        return channels;
    }

    /**
     * Unsubscribe PubNub channels.
     *
     * @param unSubChannels channels
     */
    public static void unsubPubNubChannels(List<String> unSubChannels) {
        if (unSubChannels == null || unSubChannels.size() == 0) {
            Timber.d("unsubPubNubChannels - channelNames is empty");
            return;
        }
        final PubNub pubnub = getPubNub2();
        if (pubnub == null) {
            Timber.w("unsubPubNubChannels - pubnub is null!!!");
            return;
        }

        Timber.d("unsubPubNubChannels: " + unSubChannels);

        final ArrayList<String> subChannels = new ArrayList<>();
        final ArrayList<String> groupUnSubChannelName = new ArrayList<>();
        subChannels.addAll(unSubChannels);

        // The caller's list is copied, and an empty channel-group list is passed, so only the
        // named channels are left.
        pubnub.unsubscribe().channels(subChannels).channelGroups(groupUnSubChannelName).execute();
    }

    /**
     * Reports true only when the folder that this zip name would unpack into exists and holds at
     * least one file. An empty or missing folder, or a name that does not match the pattern, gives
     * false.
     */
    public static boolean isTorbetroZipUnpacked(final String aZipName) {
        final String zipReg = "^([a-z]\\d{3}\\w*)_(\\d{2})_(0[12])\\.zip$";
        final Pattern zipPattern = Pattern.compile(zipReg);
        final Matcher zipMatcher = zipPattern.matcher(aZipName);
        if (zipMatcher.find()) {
            String identifyCode = zipMatcher.group(1);
            // Any name containing "generic" goes to the shared "generic" album folder, matching
            // the folder choice in unpackAssetStickers and getLocalTorbetroPath.
            final String albumName = aZipName.contains("generic") ? "generic" : identifyCode;
            final String size = zipMatcher.group(2);
            final String tab = zipMatcher.group(3);
            final String imageTypePath = "01".equals(tab) ? "f" : "c";
            final File torbetroZipFile = new File(new StringBuilder().append(SysApplication.appContext.getCacheDir())
                    .append("/stickers").append(File.separator).append(albumName).append(File.separator).append(size).append(File.separator).append(imageTypePath).toString());

            if (torbetroZipFile.exists()) {
                final File[] files = torbetroZipFile.listFiles();
                if (files != null && files.length > 0) {
                    Timber.v("torbetroZipFileName: " + torbetroZipFile + " already unpack");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds cacheDir/stickers/<album>/<size>/<tab>/<imageName> and checks that the file exists.
     * No name parsing is done here, so callers must pass the parts already split.
     */
    public static boolean isTorbetroImageExists(final String albumName, final String size, final String tab, final String imageName) {
        final String path = new StringBuilder().append(SysApplication.appContext.getCacheDir()).append("/stickers")
                .append("/").append(albumName)
                .append("/").append(size)
                .append("/").append(tab).append("/").append(imageName).toString();

        boolean isExists = (new File(path)).exists();
        Timber.d("isExistsTorbetroImage - isExists:" + isExists + ", path: " + path);

        return isExists;
    }

    /**
     * Sorts the caller's array in place by path, then appends only regular files whose names match
     * the sticker pattern. Directories are skipped and not searched.
     */
    public static void collectTorbetroFiles(final File[] files, final List<File> list) {
        Arrays.sort(files);
        final String fileRegEx = "^[a-z]\\d{3}\\w*_\\d{2}_\\d{2}_\\d{2}_[0,2]_\\d+\\.png$";
        final Pattern pattern = Pattern.compile(fileRegEx);
        Matcher matcher;
        for (final File file : files) {
            if (file.isFile()) {
                matcher = pattern.matcher(file.getName());
                if (matcher.find()) {
                    list.add(file);
                }
            }
        }
    }

    /**
     * Fits the bitmap inside the view while keeping its aspect ratio, and shrinks it only, never
     * enlarges it. The result is centred in view coordinates. For example a 2000x1000 bitmap in a
     * 1000x1000 view gives rw 0.5 and rh infinity, so the size is 1000x500 and the result is
     * Rect(0, 250, 1000, 750).
     */
    public static Rect computeCenterCropRect(final Bitmap bZoomVideoImage, final View vTarget) {
        final int srcWidth = bZoomVideoImage.getWidth();
        final int srcHeight = bZoomVideoImage.getHeight();
        final int dstWidth = vTarget.getWidth();
        final int dstHeight = vTarget.getHeight();

        final double rw, rh;

        // An axis where the view is at least as large as the bitmap gets infinity, so the smaller
        // finite ratio decides which side limits the scale.
        rw = (dstWidth < srcWidth) ? ((double) dstWidth / (double) srcWidth) : Double.POSITIVE_INFINITY;
        rh = (dstHeight < srcHeight) ? ((double) dstHeight / (double) srcHeight) : Double.POSITIVE_INFINITY;

        double resultWidth, resultHeight;
        // When the bitmap fits on both axes it keeps its own size. It is then centred by the last
        // branch below.
        if (rw == Double.POSITIVE_INFINITY && rh == Double.POSITIVE_INFINITY) {
            resultWidth = srcWidth;
            resultHeight = srcHeight;
        } else if (rw <= rh) {
            resultWidth = dstWidth;
            resultHeight = ((resultWidth * srcHeight) / srcWidth);
        } else {
            resultHeight = dstHeight;
            resultWidth = (resultHeight * srcWidth) / srcHeight;
        }

        int left = 0;
        int top = 0;
        if (resultWidth == dstWidth) {
            left = 0;
            top = (int) Math.round((dstHeight - resultHeight) / 2);
        } else if (resultHeight == dstHeight) {
            left = (int) Math.round((dstWidth - resultWidth) / 2);
            top = 0;
        } else {
            left = (int) Math.round((dstWidth - resultWidth) / 2);
            top = (int) Math.round((dstHeight - resultHeight) / 2);
        }

        // The size is rounded up, so a fractional height such as 333.3 becomes 334 pixels.
        return new Rect(left, top, left + (int) Math.ceil(resultWidth), top + (int) Math.ceil(resultHeight));
    }

    public static String encodeEncrypted(final String sSrc) throws Exception {
        // URL-encodes the Base64 text, since it can contain '+', '/' and '=', which have other
        // meanings in a query string.
        return URLEncoder.encode(encryptDes(sSrc), "UTF-8");
    }

    /**
     * Reverses encryptDes: it decodes Base64, then decrypts with triple DES in CBC mode using the
     * same fixed key and vector. Wrong input surfaces as an exception to the caller.
     */
    public static String decryptDes(final String sSrc) throws Exception {
        String vector = "UMEcIsum";

        DESedeKeySpec dks = new DESedeKeySpec("REPLACE_WITH_24_BYTE_KEY".getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(vector.getBytes()));

        byte[] results = cipher.doFinal(Base64.decode(sSrc, Base64.DEFAULT));

        return new String(results, "UTF-8");
    }

    /**
     * Produces single-line Base64 (NO_WRAP) of the triple-DES ciphertext of the UTF-8 bytes. The
     * key and vector match decryptDes, so the two round-trip.
     */
    public static String encryptDes(final String sSrc) throws Exception {
        String vector = "UMEcIsum";

        DESedeKeySpec dks = new DESedeKeySpec("REPLACE_WITH_24_BYTE_KEY".getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(vector.getBytes()));

        byte[] results = cipher.doFinal(sSrc.getBytes("UTF-8"));

        return Base64.encodeToString(results, Base64.NO_WRAP);
    }

    /**
     * Decodes the image in two passes over the content resolver, first reading bounds only and
     * then loading a subsampled bitmap, and finally applies the EXIF rotation. It returns null on
     * a null URI, an empty path, an undecodable image or an IO failure.
     */
    public static Bitmap loadScaledBitmap(Uri uri, int maxSize) {
        if (uri == null)
            return null;

        String path = uri.getPath();
        if (TextUtils.isEmpty(path))
            return null;

        try {
            InputStream stream;
            /* check bounds and calculate scale */
            stream = SysApplication.instance.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated. The stream is then used up, which is why a second stream is opened
            // below.
            BitmapFactory.decodeStream(stream, null, bmOptions);

            if (stream != null)
                stream.close();

            // Limits below 512 are raised to 512, so callers cannot request a smaller decode than
            // that.
            if (maxSize < 512)
                maxSize = 512;

            int inSampleSize = 1;
            // The sample size is 2 raised to round(log2(largest side / maxSize)). For example a
            // 4000 px side with maxSize 1024 gives a ratio of 3.9, log2 of 1.97, which rounds to
            // 2, so inSampleSize is 4 and the image decodes at about 1000 px.
            if (bmOptions.outHeight > maxSize || bmOptions.outWidth > maxSize)
                inSampleSize = (int) Math.pow(2, (int) Math.round(Math.log(maxSize / (double) Math.max(bmOptions.outHeight, bmOptions.outWidth))
                        / Math.log(0.5)));

            /* load bitmap */
            BitmapFactory.Options bmOptions0 = new BitmapFactory.Options();
            bmOptions0.inSampleSize = inSampleSize;

            stream = SysApplication.instance.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, bmOptions0);

            if (stream != null)
                stream.close();

            if (bitmap == null) {
                return null;
            }

            //获取图片旋转角度
            ExifInterface ei = new ExifInterface(path);
            // A missing or unreadable tag keeps the default orientation.
            int orientationint = ei.getAttributeInt("Orientation", 1);

            // Orientation values 3, 6 and 8 are the standard EXIF rotations of 180, 90 and 270
            // degrees. Any other value returns the decoded bitmap as it is. After a rotation the
            // unrotated copy is recycled, so only the returned bitmap is valid.
            final Bitmap rotatedBitmap;
            switch (orientationint) {
                case 3:
                    rotatedBitmap = rotateBitmap(bitmap, 180);
                    break;
                case 6:
                    rotatedBitmap = rotateBitmap(bitmap, 90);
                    break;
                case 8:
                    rotatedBitmap = rotateBitmap(bitmap, 270);
                    break;
                default:
                    return bitmap;
            }
            bitmap.recycle();
            return rotatedBitmap;
        } catch (final FileNotFoundException e) {
            Timber.e(e, "getBitmap(uri).FileNotFoundException = ");
        } catch (final IOException e) {
            Timber.e(e, "getBitmap(uri).IOException = ");
        }
        return null;
    }

    /**
     * Returns true and logs the given name when the object is null, so callers can guard and bail
     * out in one line.
     */
    public static boolean isNull(final Object aObj, final String name) {
        if (aObj == null) {
            Timber.w("isNull: " + name);
            return true;
        }
        return false;
    }

    /**
     * Overwrites the file under the app root's .escapex folder, using the platform default
     * charset. A missing folder makes createNewFile throw, which is only logged.
     */
    public static void saveStringToFile(final String aFileName, final String aBody) {
        Timber.d("saveStringToFile - body: " + aBody);
        try {
            FileOutputStream fOut;
            final File file = new File(SysApplication.instance.getAppRootFolder() + File.separator + ".escapex" + File.separator + aFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            fOut.write(aBody.getBytes());
            fOut.close();
        } catch (IOException e) {
            Timber.e(e, "saveStringToFile - IOException: ");
        }
    }

    /**
     * Runs the callback when the user is logged in, otherwise starts the login page.
     *
     * @param aContext  Context
     * @param type      entry type for the login page
     * @param aCallback action to run when logged in
     */
    public static void openWithCallback(final Context aContext, FeedEntryType type, final PendingAction aCallback) {
        // When logged in, the callback runs at once. Otherwise only the login screen is started,
        // and the callback is not stored or run later here.
        if (UserPrefs.isLoggedIn()) {
            if (aCallback != null) {
                aCallback.run();
            }
        } else {
            if (isNull(aContext, "Context")) {
                return;
            }
            AuthSession.INSTANCE.startLoginActivity(type);
        }
    }

    /**
     * Swallows any exception from show(), for example when the owning activity is already gone, so
     * a late dialog cannot crash the caller.
     */
    public static void showDialogSafely(final Dialog aDialog) {
        if (aDialog != null) {
            try {
                aDialog.show();
            } catch (Exception e) {
                Timber.e(e, "show - e: ");
            }
        }
    }

    /**
     * Uses shared external storage when it is mounted, and otherwise falls back to the app's
     * private files folder under the same name.
     */
    public static File getExternalOrInternalFile(final Context context, final String name) {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return new File(Environment.getExternalStorageDirectory(), name);
        } else {
            return new File(context.getFilesDir(), name);
        }
    }

    public static void openStarBoardPageFromFeed(Context context, FeedPostBean feedBean) {
        if (isNull(feedBean, "feedBean")) {
            return;
        }
        // Posts without a positive id are ignored before any state changes or navigation.
        long feedId = feedBean.getPostId();
        if (feedId <= 0) {
            return;
        }
        // The post is handed to the broadcast handler before navigation, so the opened activity
        // can read it along with the "feedId" extra.
        SysApplication.instance.broadcastHandler.selectPost(feedBean);
        Intent intent = createIntent(context, StarBoardActivity.class, FeedEntryType.TYPE_NONE);
        intent.putExtra("feedId", feedId);

        // When logged out, createIntent has already started the login screen and stored a handler
        // for this intent, so only logged-in users launch it directly.
        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openStarBoardPage(Context context, DalbeViaBean dalbeViaBean) {
        if (isNull(dalbeViaBean, "DalbeViaBean")) {
            return;
        }
        long dalbeViaId = dalbeViaBean.postId;
        if (dalbeViaId <= 0) {
            return;
        }
        // As in the feed variant, the selected item is handed to pushHandler before the intent,
        // and the activity gets the id in "dalbeViaId".
        SysApplication.instance.pushHandler.selectFeed(dalbeViaBean);
        Timber.d("openStarBoardPage dalbeViaId: " + dalbeViaId);
        if (isNull(context, "Context")) {
            return;
        }

        Intent intent = createIntent(context, StarBoardActivity.class, FeedEntryType.TYPE_NONE);
        intent.putExtra("dalbeViaId", dalbeViaId);

        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openFeedSinglePage(Context context, long postId, HashMap<String, Object> params) {
        Timber.d("openFeedSinglePage feedId: " + postId);
        if (isNull(context, "Context")) {
            return;
        }

        Intent intent = createIntent(context, NotzzSinglePageActivity.class, FeedEntryType.TYPE_NONE);
        intent.putExtra("postId", postId);
        // The "isPopupSuperstarExplain" value must be a Boolean, and a null value there throws
        // when unboxed. "source" is passed as its String.valueOf text.
        if (params != null) {
            if (params.containsKey("source")) {
                intent.putExtra("source", String.valueOf(params.get("source")));
            }
            if (params.containsKey("isPopupSuperstarExplain")) {
                intent.putExtra("isPopupSuperstarExplain", ((Boolean) params.get("isPopupSuperstarExplain")).booleanValue());
            }
        }

        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openSubscribePage(final Context aFrom, final int aPageId) {
        if (aFrom == null) {
            return;
        }
        // The deals variant of the subscribe screen replaces the default one whenever the config
        // enables it.
        Class subscriptionClass = SubscribeActivity.class;

        final SubscriptionGoDeals goDeals = ConfigManager.config.subscriptionGoDeals;

        if (goDeals != null && goDeals.enable) {
            subscriptionClass = SubscribeGoDealsActivity.class;
        }

        if (UserPrefs.isLoggedIn()) {
            Intent intent = new Intent(aFrom, subscriptionClass);
            intent.putExtra("INTENT_EXTRA_PAGE", aPageId);
            aFrom.startActivity(intent);
        } else {
            final Class finalSubscriptionClass = subscriptionClass;
            // For logged-out users, the stored handler opens the subscribe page only if, when it
            // runs, the user is neither subscribed nor an artist. This avoids showing the page to
            // someone who gained access by logging in.
            SysApplication.instance.appEventHandler = () -> {
                if (!UserPrefs.isSubscribed() && !UserPrefs.isArtist()) {
                    Intent intent = new Intent(aFrom, finalSubscriptionClass);
                    intent.putExtra("INTENT_EXTRA_PAGE", aPageId);
                    aFrom.startActivity(intent);
                }
            };
            AuthSession.INSTANCE.startLoginActivity(FeedEntryType.TYPE_NONE);
        }
    }

    /**
     * Sync PubNub channels from the RMS server (guest channels when the user id is 0).
     *
     * @param aNeedSyncArtist Need to sync the artist channels or not.
     */
    public static void syncChannels(final long aUserId, final boolean aNeedSyncArtist) {
        // Does nothing offline or when PubNub is disabled. Otherwise it starts two independent
        // syncs: push channels through an AsyncTask, and realtime channels through InboxService.
        // They have no ordering between them.
        boolean netConnected = SysApplication.instance.isNetworkAvailable();
        if (!netConnected) {
            Timber.d("PubNub: network is disconnected");
            return;
        }
        if (ConfigManager.config.notification.isPubnub == 0) {
            Timber.d("PubNub: config setting is close");
            return;
        }
        Timber.d("sync: " + aUserId);

        new AsyncTask<String, Void, Object>() {
            @Override
            protected Object doInBackground(final String... aStrs) {
                List<ChannelInfo> channelList;
                // A user id of 0 means a guest, so channels are fetched by store package name
                // instead of by user.
                if (aUserId == 0) {
                    try {
                        channelList = getSubscribeApi().guestStorePackageNameChannelsGet(SysApplication.instance.getAppPackageName()).execute().body();
                    } catch (Exception e) {
                        Timber.e(e, "getGuestChannels error: ");
                        channelList = null;
                    }

                } else {
                    try {
                        channelList = getSubscribeApi().usersUserIdChannelsGet(aUserId, SysApplication.instance.getAppPackageName()).execute().body();
                    } catch (Exception e) {
                        Timber.e(e, "getEscapexChannels error: ");
                        channelList = null;
                    }
                }

                if (channelList != null && channelList.size() > 0) {
                    String channelName;
                    boolean isPushNotifyChannel;
                    boolean isArtistChannel;
                    ArrayList<String> subscribeChannels = new ArrayList<>();
                    for (ChannelInfo channelInfo : channelList) {
                        Timber.d(new StringBuilder("sync: channelInfo: ").append(channelInfo.toString()).toString());
                        // A null flag counts as true. For example a channel with
                        // forPushNotification null and forArtist true is a push channel and an
                        // artist channel, so it is added only when aNeedSyncArtist is true. A
                        // channel with forPushNotification false is always skipped.
                        isPushNotifyChannel = channelInfo.getForPushNotification() == null || channelInfo.getForPushNotification();
                        isArtistChannel = channelInfo.getForArtist() == null || channelInfo.getForArtist();
                        if (!isPushNotifyChannel) {
                            continue;
                        }
                        channelName = channelInfo.getName();
                        if (!isArtistChannel || aNeedSyncArtist) {
                            subscribeChannels.add(channelName);
                        }
                    }

                    // aStrs[0] is the registration token passed to execute(). When it is empty,
                    // the subscribe and audit helpers below return without contacting PubNub.
                    final String regId = aStrs[0];
                    if (subscribeChannels.size() > 0) {
                        subPubNubGcmChannel(subscribeChannels, regId);
                    }
                    // The audit runs even when no channels were added. Its callback receives the
                    // wanted channel list and the token together with the device's current
                    // provisions.
                    checkGcmChannel(new GcmChannelUnsubCallback(subscribeChannels, regId), regId);
                }

                return null;
            }
        }.execute(MainActivity.getLastRegistrationToken());

        final ServiceFacade serviceFacade = ServiceFacade.getInstance();
        final SubChannelSyncCallback callback = new SubChannelSyncCallback();
        // The shared InboxService is created on first use and then reused from the ServiceFacade
        // singleton.
        if (serviceFacade.inboxService == null) {
            serviceFacade.inboxService = new InboxService();
        }
        final InboxService repository = serviceFacade.inboxService;
        Timber.d("getRTMChannels");
        repository.create(callback, () -> repository.getChannelsCall());
    }

    /**
     * Creates or truncates destFile and copies all bytes. Errors while closing are ignored, but
     * read and write failures propagate to the caller.
     */
    public static void copyFile(final File sourceFile, final File destFile) throws IOException {
        FileInputStream source = null;
        FileOutputStream destination = null;
        try {
            source = new FileInputStream(sourceFile);
            destination = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = source.read(buffer)) > 0) {
                destination.write(buffer, 0, read);
            }
        } finally {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException mE) {
                }
            }
            if (destination != null) {
                try {
                    destination.close();
                } catch (IOException mE) {
                }
            }
        }
    }

    /**
     * Subscribe GCM PubNub channel.
     *
     * @param pnChannelNames channel names
     * @param regId          Google service registration id(token).
     */
    public static void subPubNubGcmChannel(final List<String> pnChannelNames, final String regId) {
        // Any of an empty list, no client or no registration token returns early and logs a
        // warning. Nothing is registered for push in those cases.
        if (pnChannelNames == null || pnChannelNames.size() <= 0) {
            Timber.w("subPubNubGCMChannel - channelNames is empty!!!");
            return;
        }
        final PubNub pubnub = getPubNub2();
        if (pubnub == null) {
            Timber.w("subPubNubGCMChannel - pubnub is null!!!");
            return;
        }
        if (TextUtils.isEmpty(regId)) {
            Timber.w("subPubNubGCMChannel - regId is empty!!!");
            return;
        }
        Timber.d("subPubNubGCMChannel - regId: " + regId);
        Timber.d("subPubNubGCMChannel - add: " + pnChannelNames);

        final AddChannelsToPush addPushNotificationsOnChannelsOperation = pubnub.addPushNotificationsOnChannels();
        addPushNotificationsOnChannelsOperation.pushType(PNPushType.GCM);
        addPushNotificationsOnChannelsOperation.channels(pnChannelNames);
        addPushNotificationsOnChannelsOperation.deviceId(regId);

        // The outcome is reported as a "SystemPbnbResponse" analytics event carrying only the
        // error flag. Failures are not retried.
        addPushNotificationsOnChannelsOperation.async(new PNCallback<PNPushAddChannelResult>() {
            @Override
            public void onResponse(final PNPushAddChannelResult aO, final PNStatus aStatus) {
                final PNPushAddChannelResult result = aO;
                AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
                EventParams params = new EventParams();
                params.setAction("addPushNotificationsOnChannels");
                params.setErrorFlag(aStatus.isError());
                analyticsDispatcher.trackEventWithSession("SystemPbnbResponse", params, true);
                Timber.d("status.isError(): " + aStatus.isError());
                Timber.v("result: " + result);
            }
        });
    }

    /**
     * Asks PubNub for all channels the device token is registered on for GCM push, and delivers
     * the list to aCallback asynchronously. Nothing happens without a client or a token.
     */
    public static void checkGcmChannel(final PNCallback<PNPushListProvisionsResult> aCallback, final String regId) {
        final PubNub pubnub = getPubNub2();

        if (pubnub == null) {
            Timber.w("checkGCMChannel - pubnub is null!!!");
            return;
        }

        if (TextUtils.isEmpty(regId)) {
            Timber.w("checkGCMChannel - regId is empty!!!");
            return;
        }

        final ListPushProvisions removeDeviceFromPushNotificationOperation = pubnub.auditPushChannelProvisions();
        removeDeviceFromPushNotificationOperation.deviceId(regId);
        removeDeviceFromPushNotificationOperation.pushType(PNPushType.GCM);
        removeDeviceFromPushNotificationOperation.async(aCallback);
    }

    public static void subPubNubChannel(final List<String> aChannelList) {
        // A null list throws here rather than returning.
        if (aChannelList.size() == 0) {
            return;
        }
        Timber.d("syncSubChannels - add: " + aChannelList);
        final PubNubStatusCallback statusCallback = new PubNubStatusCallback();
        if (aChannelList.size() == 0) {
            Timber.w("subPubNubChannel - channelName is empty!!!");
            return;
        }
        final PubNub pubnub = getPubNub2();
        if (pubnub == null) {
            Timber.w("subPubNubChannel - pubnub is null!!!");
            return;
        }
        Timber.d("PubNub: subPubNubChannel channels: " + aChannelList);
        // Subscribe to an array of channels
        final SubscribeBuilder subscribeOperation = pubnub.subscribe();
        // Starts a realtime subscription to the given channels. A new status listener is added to
        // the shared client on every call.
        subscribeOperation.channels(aChannelList);
        subscribeOperation.execute();
        pubnub.addListener(statusCallback);
    }

    /**
     * Set difference on a HashSet, so duplicates collapse and order is not kept. For example [a,
     * b, b, c] minus [b] gives a and c in hash order.
     */
    public static ArrayList<String> subtractLists(final List<String> aYours, final List<String> aOthers) {
        AbstractSet<String> set = new HashSet<>(aYours);
        set.removeAll(aOthers);
        return new ArrayList<>(set);
    }

    /**
     * Builds the main tabs, each created with its position. In RTL layouts the same tabs come in
     * reverse order.
     */
    public static List<Fragment> buildFragmentList() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (SysApplication.instance.isRtl()) {
            int i = 0;
            // The image tab appears when the config keeps it for subscribers or the user is not
            // premium. Artists get no camera tab. For example a premium non-artist in LTR, with
            // the flag off, gets camera 0, Notzz 1, Action 2 and Hub 3.
            if (ConfigManager.config.subscription.enableMusicTabForSubscriptionListen || !SysApplication.instance.isPremium) {
                fragments.add(ImageFragment.newInstance(i++));
            }
            fragments.add(HubFragment.newInstance(i++));
            fragments.add(ActionFragment.newInstance(i++));
            fragments.add(NotzzFragment.newInstance(i++));
            if (!UserPrefs.isArtist()) {
                fragments.add(DalbeViaCameraFragment.newInstance(i++));
            }
        } else {
            int i = 0;
            if (!UserPrefs.isArtist()) {//Do not add for artist
                fragments.add(DalbeViaCameraFragment.newInstance(i++));
            }
            fragments.add(NotzzFragment.newInstance(i++));
            fragments.add(ActionFragment.newInstance(i++));
            fragments.add(HubFragment.newInstance(i++));
            if (ConfigManager.config.subscription.enableMusicTabForSubscriptionListen || !SysApplication.instance.isPremium) {
                fragments.add(ImageFragment.newInstance(i++));
            }
        }
        return fragments;
    }

    /**
     * Returns quietly on a null context or class. A logged-out user is routed through login by
     * createIntent instead of being launched directly.
     */
    public static void startActivityWithClass(Context context, Class<?> cls, FeedEntryType entryType) {
        if (isNull(context, "Context")) {
            return;
        }
        if (isNull(cls, "cls")) {
            return;
        }

        final Intent intent = createIntent(context, cls, entryType);
        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openSubscribeActivity(Context context, FeedEntryType entryType) {
        Class cls = SubscribeActivity.class;
        final SubscriptionGoDeals goDeals = ConfigManager.config.subscriptionGoDeals;

        if (goDeals != null && goDeals.enable) {
            cls = SubscribeGoDealsActivity.class;
        }
        AppUtils.startActivityWithClass(context, cls, entryType);
    }

    /**
     * Logs the cancel tap with action "back" and closes the dialog. trackSubsOrderCancel and
     * trackSubsOrderDismiss log the same event and action, so all three exits count as one event
     * name.
     */
    public static void cancelSubsOrderDialog(AlertDialog d, View btnCancel) {
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setAction("back");
        analyticsDispatcher.trackEventWithParams("SubsOrderCancelDialogTap", params);

        d.dismiss();
    }

    /**
     * Closes the dialog, announces the drawer on the event bus, scrolls the shared playlist to the
     * top, forces a dynamic-config download and logs the sync event, in that order.
     */
    public static void onPlaylistDrawerClick(AlertDialog d, View btnBulkDownload) {
        d.dismiss();
        EventBus.getDefault().post(new PermissionEvent(EventType.playlistDrawerOpen));
        PlaylistController.instance.listView.smoothScrollToPosition(0);
        ServerContentSync.instance.downloadDynamicConfig2(true);
        SysApplication.instance.analyticsObservable.trackEvent("Music_Playlist_Sync");
    }

    /**
     * Save historical stickers to file.
     *
     * @param aHistoryStickers historical stickers' local path
     */
    public static void saveHistoryStickers(final String aHistoryStickers) {
        // The list is written with Java serialization as one String object. loadHistoryStickers
        // reads it back with readObject. The .escapex folder must already exist, since it is not
        // created here.
        final File file = new File(new StringBuilder().append(SysApplication.instance.getAppRootFolder()).append(File.separator).append(".escapex").toString(),
                "HistoryStickerFiles");

        ObjectOutputStream output = null;

        try {
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(aHistoryStickers);
        } catch (final FileNotFoundException e) {
            Timber.e(e, "FileNotFoundException ==");
        } catch (final IOException e) {
            Timber.e(e, "IOException ==");
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (final IOException e) {
                    Timber.e(e, "IOException ==");
                }
            }
        }
    }

    public static void trackSubsOrderCancel(DialogInterface d) {
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setAction("back");
        analyticsDispatcher.trackEventWithParams("SubsOrderCancelDialogTap", params);
    }

    /**
     * Load historical stickers from file.
     *
     * @return Historical stickers' local path
     */
    public static String loadHistoryStickers() {
        final File file = new File(new StringBuilder().append(SysApplication.instance.getAppRootFolder()).append(File.separator).append(".escapex").toString(),
                "HistoryStickerFiles");

        // A missing or unreadable file yields "[]", the text of an empty list, so callers always
        // receive parsable text.
        String historyStickerFiles = "[]";
        if (!file.exists()) {
            return historyStickerFiles;
        }
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new FileInputStream(file));
            historyStickerFiles = input.readObject().toString();
            Timber.i("historyStickerFiles ==" + historyStickerFiles);
        } catch (final FileNotFoundException e) {
            Timber.e(e, "FileNotFoundException ==");
        } catch (final IOException e) {
            Timber.e(e, "IOException ==");
        } catch (final ClassNotFoundException e) {
            Timber.e(e, "ClassNotFoundException ==");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e) {
                    Timber.e(e, "IOException ==");
                }
            }
        }
        return historyStickerFiles;
    }

    /**
     * Accepts a click only when 500 ms have passed since the last accepted one. For example clicks
     * at 1000, 1300 and 1600 ms give true, false and true, because rejected clicks do not move
     * lastClickTime.
     */
    public static boolean shouldProceedClick() {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 500l) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * When logged out, it stores a handler on the application that would start this same intent,
     * and launches login with the entry type. When logged in, it clears any stored handler. Either
     * way the caller gets the intent and decides whether to start it.
     */
    public static Intent createIntent(Context context, Class<?> cls, FeedEntryType entryType) {
        final Intent intent = new Intent(context, cls);
        SysApplication.instance.appEventHandler = UserPrefs.isLoggedIn() ? null : () -> {
            context.startActivity(intent);
        };

        if (!UserPrefs.isLoggedIn()) {
            AuthSession.INSTANCE.startLoginActivity(entryType);
        }
        return intent;
    }

    /**
     * Returns 1 for a connected Wi-Fi network, 2 for a connected mobile network and 0 for no
     * connection. Other network types also give 0.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifi = false;
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifi = true;
        }

        if (!isWifi) {
            manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            activeNetwork = manager.getActiveNetworkInfo();
            // The flag named isWifi is reused here to mean mobile data.
            if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                isWifi = true;
            }
            // 2 = mobile data, 0 = no connection
            return isWifi ? 2 : 0;
        }

        // 1 = wifi
        return 1;
    }

    public static String formatTimeAgo(long nowTime, long targetTimeInMillis) {
        return formatTimeAgoInternal(nowTime, targetTimeInMillis, true);
    }

    /**
     * Reports only the largest whole unit. A target of 0 means unknown and gives "", and a future
     * target is treated as 0 elapsed. For example 9 days gives "1w", and 90 minutes gives "1h" or
     * "1 HOUR AGO", with the extra 30 minutes dropped.
     */
    public static String formatTimeAgoInternal(long nowTime, long targetTimeInMillis, boolean shortString) {
        if (targetTimeInMillis == 0) {
            return "";
        }

        long timeSpentInMillis = nowTime - targetTimeInMillis;
        if (timeSpentInMillis < 0) {
            timeSpentInMillis = 0;
        }

        // Weeks are checked first, so 13 days still gives "1w". Each later modulo only applies
        // once the larger units are already zero.
        long weeks = TimeUnit.MILLISECONDS.toDays(timeSpentInMillis) / 7;
        if (weeks > 0) {
            return weeks + (shortString ? "w" : (weeks > 1 ? " WEEKS AGO" : " WEEK AGO"));
        }

        long days = TimeUnit.MILLISECONDS.toDays(timeSpentInMillis) % 7;
        if (days > 0) {
            return days + (shortString ? "d" : (days > 1 ? " DAYS AGO" : " DAY AGO"));
        }

        long hours = TimeUnit.MILLISECONDS.toHours(timeSpentInMillis) % 24;
        if (hours > 0) {
            return hours + (shortString ? "h" : (hours > 1 ? " HOURS AGO" : " HOUR AGO"));
        }

        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeSpentInMillis) % 60;
        if (minutes > 0) {
            return minutes + (shortString ? "m" : (minutes > 1 ? " MINUTES AGO" : " MINUTE AGO"));
        }

        long seconds = TimeUnit.MILLISECONDS.toSeconds(timeSpentInMillis) % 60;
        // Singular is used for values up to 1, so an elapsed time under one second gives "0 SECOND
        // AGO" in the long form.
        return String.valueOf(seconds) + (shortString ? "s" : (seconds > 1 ? " SECONDS AGO" : " SECOND AGO"));
    }

    public static String decodeUnicodeEscapes(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        Pattern p = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");
        Matcher m = p.matcher(str.trim());
        int ival = 0;
        while (m.find()) {
            try {
                ival = Integer.parseInt(m.group(1), 16);
                // An empty replacement copies the text before the match into the buffer without
                // the escape itself, and the code point is then added by hand.
                m.appendReplacement(stringBuffer, "");
                stringBuffer.appendCodePoint(ival);
            } catch (NumberFormatException e) {
                Timber.d("NumberFormatException = " + e);
            }
        }
        m.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    /**
     * Serializes the text to a fixed file name inside .escapex/stickers/<filePath>, creating the
     * folders first. Each call replaces the previous content.
     */
    public static void saveShareText(String aHistoryStickers, String filePath) {
        String statusDownloadPath = SysApplication.instance.getAppRootFolder() +
                File.separator +
                ".escapex/stickers/" + filePath;
        File file = new File(statusDownloadPath, "TorbetroShareTextFiles");

        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        ObjectOutputStream output = null;

        try {
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(aHistoryStickers);
        } catch (final FileNotFoundException e) {
            Timber.e(e, "FileNotFoundException ==");
        } catch (final IOException e) {
            Timber.e(e, "IOException ==");
        } finally {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (final IOException e) {
                    Timber.e(e, "IOException ==");
                }
            }
        }
    }

    public static void setPaddingDp(final View aTarget, final int aLeft, final int aTop, final int aRight, final int aBottom, final Context aContext) {
        // Dp values become pixels by screen density, with 2.0 assumed when no context is given.
        // For example 50 dp at density 3 gives 150 px.
        final float scale = aContext == null ? 2.0f : aContext.getResources().getDisplayMetrics().density;
        final int dpLeft = (int) (aLeft * scale);
        final int dpTop = (int) (aTop * scale);
        final int dpRight = (int) (aRight * scale);
        final int dpBottom = (int) (aBottom * scale);
        // The target must already have a parent View. The expander is posted to the parent's
        // queue, so it runs after the current UI work instead of at once.
        final View parent = (View) aTarget.getParent();
        parent.post(new TouchAreaExpander(aTarget, dpLeft, dpTop, dpRight, dpBottom, parent));
    }

    public static void trackSubsOrderDismiss(DialogInterface dialog) {
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setAction("back");
        analyticsDispatcher.trackEventWithParams("SubsOrderCancelDialogTap", params);
    }

    /**
     * Creates the Retrofit client and API on first use, against the legacy domain's /rms/v1/ path.
     * Later calls return the same instance.
     */
    public static SubscribeApi getSubscribeApi() {
        if (subscribeApi == null) {
            if (retrofit == null) {
                String lastTicket = ServiceFacade.getInstance().getClientTicket();
                Timber.v("setClientTicket");
                retrofit = new Retrofit.Builder().baseUrl(String.format("%s/rms/v1/", EnvManager.getLegacyDomain()))
                        .addConverterFactory(SysApplication.instance.getGsonConverterFactory())
                        .client(SysApplication.instance.getRetrofitOkHttp(lastTicket)).build();
            }
            subscribeApi = retrofit.create(SubscribeApi.class);
        }
        return subscribeApi;
    }

    /**
     * Logs the "continue" tap, closes the dialog, and reports the checked reasons in checkbox
     * order together with the free-text reason. A reason list with nothing checked is still
     * delivered.
     */
    public static void submitReportReasons(AlertDialog alertDialog, CheckBox checkBoxError1, CheckBox checkBoxError2,
                                           CheckBox checkBoxError3, CheckBox checkBoxError4, StringListCallback callback,
                                           EditText editTextOtherReasons, View view) {
        AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
        EventParams params = new EventParams();
        params.setAction("continue");
        analyticsDispatcher.trackEventWithParams("SubsOrderCancelDialogTap", params);

        alertDialog.dismiss();
        ArrayList<String> errors = new ArrayList<String>();
        if (checkBoxError1.isChecked()) {
            errors.add("Not enough content");
        }
        if (checkBoxError2.isChecked()) {
            errors.add("Cost-related issue");
        }
        if (checkBoxError3.isChecked()) {
            errors.add("Technical issues");
        }
        if (checkBoxError4.isChecked()) {
            errors.add("Other");
        }
        if (callback != null) {
            callback.onResult(errors, editTextOtherReasons.getText().toString());
        }
    }

    /**
     * Gaining focus on the free-text field checks its checkbox. Losing focus leaves the checkbox
     * as it is.
     */
    public static void checkOnFocus(CheckBox checkBox, View view, boolean hasFocus) {
        if (hasFocus) {
            checkBox.setChecked(true);
        }
    }

    /**
     * Each change handler writes its own slot, 0 to 3, in the selections list, so the list must
     * hold at least four entries before any box changes.
     */
    public static void onNotEnoughContentChanged(ArrayList<Boolean> selections, TextView tvSubmit, int enabledColor, int disabledColor,
                                                 EditText editTextOtherReasons, CompoundButton button, boolean isChecked) {
        updateReasonSelection(selections, 0, isChecked, tvSubmit, enabledColor, disabledColor);
        editTextOtherReasons.clearFocus();
    }

    public static void onCostIssueChanged(ArrayList<Boolean> selections, TextView tvSubmit, int enabledColor, int disabledColor,
                                          EditText editTextOtherReasons, CompoundButton button, boolean isChecked) {
        updateReasonSelection(selections, 1, isChecked, tvSubmit, enabledColor, disabledColor);
        editTextOtherReasons.clearFocus();
    }

    public static void onTechnicalIssueChanged(ArrayList<Boolean> selections, TextView tvSubmit, int enabledColor, int disabledColor,
                                               EditText editTextOtherReasons, CompoundButton button, boolean isChecked) {
        updateReasonSelection(selections, 2, isChecked, tvSubmit, enabledColor, disabledColor);
        editTextOtherReasons.clearFocus();
    }

    /**
     * Checking "Other" moves focus to its text field, and unchecking clears it. The other boxes
     * only clear focus.
     */
    public static void onOtherReasonChanged(ArrayList<Boolean> selections, TextView tvSubmit, int enabledColor, int disabledColor,
                                            EditText editTextOtherReasons, CompoundButton button, boolean isChecked) {
        updateReasonSelection(selections, 3, isChecked, tvSubmit, enabledColor, disabledColor);
        if (isChecked) {
            editTextOtherReasons.requestFocus();
        } else {
            editTextOtherReasons.clearFocus();
        }
    }

    /**
     * Stores the checked state and enables the submit button while any reason is checked.
     */
    public static void updateReasonSelection(ArrayList<Boolean> selections, int index, boolean isChecked, TextView tvSubmit,
                                             int enabledColor, int disabledColor) {
        // For example selections [false, true, false, false] with index 1 unchecked become all
        // false, so submit is disabled and greyed. Checking any box enables it again.
        selections.set(index, isChecked);
        boolean anyChecked = selections.contains(Boolean.TRUE);
        tvSubmit.setEnabled(anyChecked);
        tvSubmit.setTextColor(!anyChecked ? disabledColor : enabledColor);
    }

    public static void showBlockReasonDialog(Context context, String eventName, EventParams params) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.feed_block_message);
        builder.setItems(R.array.block_reason, (dialog, which) -> onBlockReasonSelected(context, eventName, params, dialog, which));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        showDialogSafely(dialog);
    }

    public static void onBlockReasonSelected(Context context, String eventName, EventParams params, DialogInterface dialog, int which) {
        // The clicked position is mapped to a string resource id through the typed array. Only the
        // abusive and spam entries log an event and show a toast, and other entries just close the
        // dialog.
        int resourceId = context.getResources().obtainTypedArray(R.array.block_reason).getResourceId(which, 0);
        if (resourceId == R.string.feed_block_abusive) {
            AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
            // Writes the reason into the caller's params object, so that object keeps the
            // "message" key after this call.
            params.put("message", "abusive");
            analyticsDispatcher.trackEventWithParams(eventName, params);
            ToastUtils.makeText(context, context.getResources().getText(R.string.Comment_Report_Toast_Text), Toast.LENGTH_SHORT).show();
        } else if (resourceId == R.string.feed_block_spam) {
            AnalyticsDispatcher analyticsDispatcher = SysApplication.instance.analyticsObservable;
            params.put("message", "spam");
            analyticsDispatcher.trackEventWithParams(eventName, params);
            ToastUtils.makeText(context, context.getResources().getText(R.string.Comment_Report_Toast_Text), Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }

    /**
     * 返回图标改变对话框
     */
    public static AlertDialog createIconChangeDialog(final Context context, final String subTxt, int mCurIcon, int mChangeIcon, final View.OnClickListener oLeftClickListener, final View.OnClickListener oRightClickListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.oa_icon_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        final TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);

        tvMessage.setText(String.format(context.getString(R.string.OAIconchangeDBText), subTxt));

        ImageView ivCurrentIcon = (ImageView) dialogView.findViewById(R.id.ivCurrentIcon);
        ImageView ivNewIcon = (ImageView) dialogView.findViewById(R.id.ivNewIcon);
        ivCurrentIcon.setImageResource(mCurIcon);
        ivNewIcon.setImageResource(mChangeIcon);

        TextView tvLeft = (TextView) dialogView.findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) dialogView.findViewById(R.id.tvRight);
        setPaddingDp(tvLeft, 50, 20, 20, 20, context);
        setPaddingDp(tvRight, 50, 20, 20, 20, context);
        tvLeft.setOnClickListener(v -> {
            dialog.dismiss();
            if (oLeftClickListener != null) {
                oLeftClickListener.onClick(v);
            }
        });
        tvRight.setOnClickListener(v -> {
            dialog.dismiss();
            if (oRightClickListener != null) {
                oRightClickListener.onClick(v);
            }
        });
        // Set after setCanceledOnTouchOutside(true), which had turned cancelable on. Together with
        // the next line, this dialog can only be closed through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Asks whether to apply the content updates waiting for the artist; left skips, right applies.
     */
    public static AlertDialog createUpdateDialog(final Context context, final String artistName, int icon, int count, final View.OnClickListener oLeftClickListener, final View.OnClickListener oRightClickListener) {
        // The icon change dialog's layout and buttons, with the update text and one icon.
        AlertDialog dialog = createIconChangeDialog(context, artistName, icon, icon, oLeftClickListener, oRightClickListener);
        // create() must run before findViewById, because the view given to the builder is only
        // installed into the dialog when it is created.
        dialog.create();
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(String.format(context.getString(R.string.OAUpdateDBText), artistName, count));
        dialog.findViewById(R.id.ivNewIcon).setVisibility(View.GONE);
        return dialog;
    }

    /**
     * Accepts URLs and drawable names as well as sticker file names. The last check uses the same
     * name pattern as getLocalTorbetroPath.
     */
    public static boolean isTorbetroName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (name.startsWith("http") || name.startsWith("drawable")) {
            return true;
        }
        //globalname_2_36_15_2_73.png
        if (name.matches("^[a-z]\\d{3}\\w*_\\d{2}_\\d{2}_\\d{2}_[0-2]_\\d+\\.png$")) {
            return true;
        }
        return false;
    }

    /**
     * Debug mode is on when a file named "exdebug" exists in the public Downloads folder or when
     * debugFlag was set in code.
     */
    public static final boolean isDebugMode() {
        final File mCacheFolder = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        final String pathName = "exdebug";
        final File mCacheFile = new File(mCacheFolder, pathName);
        return mCacheFile.exists() || debugFlag;
    }

    public static void createNotificationChannel(final Context aContext) {
        // Notification channels exist only on API 26 and later. The id and visible name come from
        // string resources, so changing the id resource creates a separate channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            final NotificationManager notificationManager = (NotificationManager) aContext.getSystemService(Context.NOTIFICATION_SERVICE);
            final String id = aContext.getString(R.string.contentChannelNotify);
            final String name = aContext.getString(R.string.SettingPushNotiMessage);
            final NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Does nothing for a finishing activity or when the HTTP code is 404. Code 999 shows a
     * no-response toast. For other codes, the server's code is read from the JSON body, first from
     * "code" and then from "error", and the HTTP code is used when neither is present.
     */
    public static void showApiException(final Activity aActivity, final ApiException aE) {
        if (aActivity != null && aE != null && !aActivity.isFinishing()) {
            int aapCode = aE.getCode();
            if (aapCode == 999) {
                ToastUtils.makeText(SysApplication.instance,
                        SysApplication.instance.getString(R.string.err_feed_upload_server_no_response) + "(" + aapCode + ")",
                        Toast.LENGTH_SHORT).show();
            } else if (aapCode != 404) {
                int aCode = 0;
                try {
                    final JSONObject obj = new JSONObject(aE.getResponseBody());
                    aCode = obj.optInt("code");
                    if (aCode == 0) {
                        aCode = obj.optInt("error");
                    }
                } catch (Exception e) {
                    Timber.e(e, "showApiException: ");
                }
                if (aCode == 0) {
                    aCode = aapCode;
                }
                // For example HTTP 400 with body {"error":220004} shows the not-enough-stars
                // dialog. A body that is not JSON falls back to the HTTP code and then to the
                // generic error dialog. A code of 0 from both sources shows nothing.
                if (aapCode == 989 || aCode == 110001) {
                    ToastUtils.makeText(SysApplication.instance, SysApplication.instance.getString(R.string.ReLogin) + "(" + aCode + ")",
                            Toast.LENGTH_SHORT).show();
                } else if (aCode == 220004) {
                    createOkDialog(aActivity, "Not enough stars ", aActivity.getString(R.string.ok), null).show();
                } else if (aCode == 220005) {
                    createOkDialog(aActivity, "Username is not allowed", aActivity.getString(R.string.ok), null).show();
                } else if (aCode > 0) {
                    createOkDialog(aActivity, aActivity.getString(R.string.err_feed_upload_server_no_response) + "(" + aCode + ")", aActivity.getString(R.string.ok), null)
                            .show();
                }
            }
        }
    }

    public static AlertDialog createConfirmDialog(final Context context, final String title, final String msg,
                                                  final String buttonText, int aColor, boolean cancelable,
                                                  final VoidCallback oClickListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.common_comfirm_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        if (cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        } else {
            dialog.setCancelable(false);
        }
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMessage);
        final TextView tvOk = (TextView) dialogView.findViewById(R.id.tvOk);

        // A colour of -1 keeps the button colour from the layout.
        if (aColor != -1) {
            tvOk.setTextColor(aColor);
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        tvOk.setText(TextUtils.isEmpty(buttonText) ? "" : buttonText);
        setPaddingDp(tvOk, 50, 20, 20, 20, context);

        tvOk.setOnClickListener(view -> {
            dialog.dismiss();
            if (oClickListener != null) {
                oClickListener.onDone();
            }
        });
        // The cancel callback fires on back press or outside touch only. A button press dismisses
        // the dialog, which does not count as a cancel.
        if (oClickListener instanceof CancelableCallback) {
            dialog.setOnCancelListener(d -> ((CancelableCallback) oClickListener).onCancel());
        }
        return dialog;
    }

    public static AlertDialog createConfirmDialogDefault(final Context context, final String title, final String msg,
                                                         final String buttonText, final VoidCallback oClickListener) {
        return createConfirmDialog(context, title, msg, buttonText, -1, true, oClickListener);
    }

    public static AlertDialog createOkDialog(final Context context, final String msg, final String buttonText, final VoidCallback oClickListener) {
        return createConfirmDialogDefault(context, null, msg, buttonText, oClickListener);
    }

    public static void onConfirmButtonClick(AlertDialog dialog, VoidCallback callback, View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onDone();
        }
    }

    /**
     * The callback must be a CancelableCallback, since it is cast without a check.
     */
    public static void onConfirmCancel(VoidCallback callback, DialogInterface dialog) {
        ((CancelableCallback) callback).onCancel();
    }

    public static void onOkButtonClick(AlertDialog dialog, VoidCallback callback, View view) {
        dialog.dismiss();
        if (callback != null) {
            callback.onDone();
        }
    }

    public static void onOkCancel(VoidCallback callback, DialogInterface dialog) {
        ((CancelableCallback) callback).onCancel();
    }

    /**
     * The left button runs onSecondary and the right runs onPrimary, each after dismissing. A
     * colour of -1 keeps both buttons' layout colour.
     */
    public static AlertDialog createHorizontalDialog(final Context context, final String title, final String msg,
                                                     final String aNegativeBtnTxt, final String aPositiveBtnTxt, int aColor,
                                                     final ReminderCallback OnClickListener) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_two_horizontal_buttons, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        final TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        final TextView tvMsg = (TextView) dialogView.findViewById(R.id.tvMessage);
        final TextView btnLeft = (TextView) dialogView.findViewById(R.id.tvNegativeButton);
        final TextView btnRight = (TextView) dialogView.findViewById(R.id.tvPositiveButton);

        if (aColor != -1) {
            btnLeft.setTextColor(aColor);
            btnRight.setTextColor(aColor);
        }

        setPaddingDp(btnLeft, 50, 20, 20, 20, context);
        setPaddingDp(btnRight, 50, 20, 20, 20, context);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        btnLeft.setText(TextUtils.isEmpty(aNegativeBtnTxt) ? "" : aNegativeBtnTxt);
        btnRight.setText(TextUtils.isEmpty(aPositiveBtnTxt) ? "" : aPositiveBtnTxt);

        btnLeft.setOnClickListener(view -> {
            dialog.dismiss();
            if (OnClickListener != null) {
                OnClickListener.onSecondary();
            }
        });
        btnRight.setOnClickListener(view -> {
            dialog.dismiss();
            if (OnClickListener != null) {
                OnClickListener.onPrimary();
            }
        });

        return dialog;
    }

    public static AlertDialog createHorizontalDialogDefault(final Context context, final String title, final String msg,
                                                            final String aNegativeBtnTxt, final String aPositiveBtnTxt,
                                                            final ReminderCallback OnClickListener) {
        return createHorizontalDialog(context, title, msg, aNegativeBtnTxt, aPositiveBtnTxt, -1, OnClickListener);
    }

    public interface Action {
        void run();
    }

    public static Uri getFileUri(File file) {
        // From API 24 a content URI from FileProvider is returned, and its authority
        // "<package>.file.provider" must match a declared provider. Older versions return a plain
        // file URI.
        return Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(SysApplication.instance, SysApplication.instance.getPackageName() + ".file.provider", file)
                : Uri.fromFile(file);
    }

    public static void openFeedComment(Context context, long postId, HashMap<String, Object> params) {
        Timber.d("openFeedComment postId: " + postId);
        if (isNull(context, "Context")) {
            return;
        }
        Intent intent = createIntent(context, CommentActivity.class, FeedEntryType.TYPE_FEED_CONTENT);
        intent.putExtra("postId", postId);
        if (params != null) {
            if (params.containsKey("source")) {
                intent.putExtra("source", String.valueOf(params.get("source")));
            }
            // A mention needs both keys and a non-null name, and mentionUserId must be a Long. A
            // mention also forces zoomVideoToSmall on, ignoring any value passed for it.
            if (params.containsKey("mentionUserId") && params.containsKey("mentionName") && params.get("mentionName") != null) {
                intent.putExtra("mentionUserId", ((Long) params.get("mentionUserId")).longValue());
                intent.putExtra("mentionName", String.valueOf(params.get("mentionName")));
                intent.putExtra("zoomVideoToSmall", true);
            } else if (params.containsKey("zoomVideoToSmall")) {
                intent.putExtra("zoomVideoToSmall", ((Boolean) params.get("zoomVideoToSmall")).booleanValue());
            }
            if (params.containsKey("isPopupKeyboard")) {
                intent.putExtra("isPopupKeyboard", ((Boolean) params.get("isPopupKeyboard")).booleanValue());
            }
        }

        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openFeedReply(Context context, long postId, long commentId, HashMap<String, Object> params) {
        Timber.d(new StringBuilder("openFeedReply postId: ").append(postId).append(", commentId: ").append(commentId).toString());
        if (isNull(context, "Context")) {
            return;
        }

        Intent intent = createIntent(context, CommentReplyActivity.class, FeedEntryType.TYPE_NONE);
        intent.putExtra("postId", postId);
        intent.putExtra("commentId", commentId);
        if (params != null) {
            if (params.containsKey("source")) {
                intent.putExtra("source", String.valueOf(params.get("source")));
            }
            if (params.containsKey("mentionUserId") && params.containsKey("mentionName")
                    && params.get("mentionName") != null) {
                intent.putExtra("mentionUserId", ((Long) params.get("mentionUserId")).longValue());
                intent.putExtra("mentionName", String.valueOf(params.get("mentionName")));
            }
            if (params.containsKey("isPopupKeyboard")) {
                intent.putExtra("isPopupKeyboard", ((Boolean) params.get("isPopupKeyboard")).booleanValue());
            }
        }

        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openFeedCommentFromBean(Context context, FeedPostBean feedBean, HashMap<String, Object> params) {
        if (isNull(feedBean, "feedBean")) {
            return;
        }
        // The bean is handed to the broadcast handler first, so the comment screen opened by post
        // id can read the full post.
        SysApplication.instance.broadcastHandler.selectPost(feedBean);
        openFeedComment(context, feedBean.getPostId(), params);
    }

    public static void openFeedReplyWithComment(Context context, FeedComment feedComment, HashMap<String, Object> params) {
        if (isNull(context, "Context") || isNull(feedComment, "feedComment")) {
            return;
        }

        openFeedReply(context, feedComment.getPostId(), feedComment.getCommentId(), params);
    }

    public static void openDalbeViaComment(Context context, long dalbeViaId, HashMap<String, Object> params) {
        Timber.d("openDalbeViaComment dalbeViaId: " + dalbeViaId);
        if (isNull(context, "Context")) {
            return;
        }
        Intent intent = createIntent(context, DalbeViaCommentActivity.class, FeedEntryType.TYPE_DALBEVIA);
        intent.putExtra("dalbeViaId", dalbeViaId);
        if (params != null) {
            if (params.containsKey("source")) {
                intent.putExtra("source", params.get("source").toString());
            }
            if (params.containsKey("mentionUserId") && params.containsKey("mentionName") &&
                    params.get("mentionName") != null) {
                intent.putExtra("mentionUserId", ((Long) params.get("mentionUserId")).longValue());
                intent.putExtra("mentionName", (String) params.get("mentionName"));
                intent.putExtra("zoomVideoToSmall", true);
            } else if (params.containsKey("zoomVideoToSmall")) {
                intent.putExtra("zoomVideoToSmall", ((Boolean) params.get("zoomVideoToSmall")).booleanValue());
            }
        }

        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openDalbeViaReply(Context context, long dalbeViaId, long dalbeViaCommentId, HashMap<String, Object> params) {
        Timber.d(new StringBuilder("openDalbeViaReply dalbeViaId: ").append(dalbeViaId).append(", dalbeViaCommentId: ").append(dalbeViaCommentId).toString());
        if (isNull(context, "Context")) {
            return;
        }

        Intent intent = createIntent(context, DalbeViaReplyActivity.class, FeedEntryType.TYPE_NONE);
        intent.putExtra("dalbeViaId", dalbeViaId);
        intent.putExtra("dalbeViaCommentId", dalbeViaCommentId);
        if (params != null) {
            if (params.containsKey("source")) {
                intent.putExtra("source", String.valueOf(params.get("source")));
            }
            if (params.containsKey("mentionUserId") && params.containsKey("mentionName") &&
                    params.get("mentionName") != null) {
                intent.putExtra("mentionUserId", ((Long) params.get("mentionUserId")).longValue());
                intent.putExtra("mentionName", String.valueOf(params.get("mentionName")));
            }
            if (params.containsKey("isPopupKeyboard")) {
                intent.putExtra("isPopupKeyboard", ((Boolean) params.get("isPopupKeyboard")).booleanValue());
            }
        }

        if (UserPrefs.isLoggedIn()) {
            context.startActivity(intent);
        }
    }

    public static void openDalbeViaCommentFromBean(Context context, DalbeViaBean dalbeViaBean, HashMap<String, Object> params) {
        if (isNull(dalbeViaBean, "DalbeViaBean")) {
            return;
        }
        SysApplication.instance.pushHandler.selectFeed(dalbeViaBean);
        openDalbeViaComment(context, dalbeViaBean.postId, params);
    }

    /**
     * Opens the reply screen for the given comment, not the comment list, and passes no extra
     * params.
     */
    public static void openDalbeViaCommentWithComment(Context context, DalbeViaComment dalbeViaComment) {
        if (isNull(context, "Context")) {
            return;
        }
        if (isNull(dalbeViaComment, "DalbeViaComment")) {
            return;
        }
        openDalbeViaReply(context, dalbeViaComment.getPostId(), dalbeViaComment.getCommentId(), null);
    }

    public static void openInCustomTab(Context context, Uri uri) {
        try {
            String packageName = AppUtils.getDefaultBrowserPackage(context);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Bundle extras = new Bundle();
            // A null session binder under this key, as defined by the Custom Tabs protocol, asks a
            // supporting browser to open the page as a custom tab instead of a full browser
            // window.
            extras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(extras);
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

            // With no detected custom-tab browser, the package is left open and the system picks
            // the handler. ActivityNotFoundException then means nothing can open the URI.
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            intent.setData(uri);
            ContextCompat.startActivity(context, intent, null);
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeText(context, "No browser found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap, so recycling the result affects the drawable. Other
     * drawables are drawn at their intrinsic size, which must be positive for createBitmap to
     * succeed.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 to halve memory, and anything with transparency keeps
        // ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static AlertDialog createNeverAskAgainDialog(Context context, String message, VoidCallback callback) {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.never_ask_again, null);
        final CheckBox cbNeverAsk = (CheckBox) dialogView.findViewById(R.id.cbNeverAsk);
        //Show permission dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setView(dialogView)
                .setCancelable(false);
        // The dialog cannot be cancelled, so OK is the only exit. The never-ask choice is saved
        // only after the callback has run.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> onNeverAskConfirm(callback, cbNeverAsk, context, dialog, which));
        return builder.create();
    }

    public static void onNeverAskConfirm(VoidCallback callback, CheckBox cbNeverAsk, Context context, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (callback != null) {
            callback.onDone();
        }
        if (cbNeverAsk.isChecked()) {
            // Only a checked box writes the preference, so unchecking later never resets an
            // earlier true.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("backgroundUploadNeverRemind", true).apply();
        }
    }

    /**
     * Picks a browser package that supports custom tabs. A single candidate wins. With several,
     * the system default wins unless some app has a handler for specific URL paths. Otherwise a
     * fixed list of known package names is tried in order.
     */
    public static String getDefaultBrowserPackage(Context context) {
        if (defaultBrowserPackage != null) {
            return defaultBrowserPackage;
        }

        PackageManager pm = context.getPackageManager();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        ResolveInfo resolveInfo = pm.resolveActivity(browserIntent, 0);
        String defaultBrowserPackageName = null;
        if (resolveInfo != null) {
            defaultBrowserPackageName = resolveInfo.activityInfo.packageName;
        }
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(browserIntent, 0);
        List<String> possibleBrowserPackages = new ArrayList<>();
        for (ResolveInfo mResolveInfo : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(mResolveInfo.activityInfo.packageName);
            // Only handlers of the generic web intent that also provide a custom tabs service
            // become candidates.
            if (pm.resolveService(serviceIntent, 0) != null) {
                possibleBrowserPackages.add(mResolveInfo.activityInfo.packageName);
            }
        }
        if (possibleBrowserPackages.isEmpty()) {
            defaultBrowserPackage = null;
        } else if (possibleBrowserPackages.size() == 1) {
            defaultBrowserPackage = possibleBrowserPackages.get(0);
        } else {
            if (!TextUtils.isEmpty(defaultBrowserPackageName)) {
                boolean hasSpecializedHandlerIntents = false;
                try {
                    List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(browserIntent, PackageManager.GET_RESOLVED_FILTER);
                    if (handlers != null && handlers.size() != 0) {
                        for (ResolveInfo mResolveInfo : handlers) {
                            IntentFilter mFilter = mResolveInfo.filter;
                            // A filter with both data authorities and paths marks an app
                            // registered for particular sites. Finding one skips the
                            // default-browser shortcut and goes to the fixed list.
                            if (mFilter != null && mFilter.countDataAuthorities() != 0 && mFilter.countDataPaths() != 0) {
                                if (mResolveInfo.activityInfo != null) {
                                    hasSpecializedHandlerIntents = true;
                                    break;
                                }
                            }
                        }
                    }
                } catch (RuntimeException e) {
                    Timber.e("Runtime exception while getting specialized handlers");
                }
                if (!hasSpecializedHandlerIntents) {
                    if (possibleBrowserPackages.contains(defaultBrowserPackageName)) {
                        defaultBrowserPackage = defaultBrowserPackageName;
                        return defaultBrowserPackage;
                    }
                }
            }
            // When none of these packages is installed, defaultBrowserPackage keeps its earlier
            // null, and openInCustomTab then leaves the choice to the system.
            if (possibleBrowserPackages.contains("com.android.chrome")) {
                defaultBrowserPackage = "com.android.chrome";
            } else if (possibleBrowserPackages.contains("com.chrome.beta")) {
                defaultBrowserPackage = "com.chrome.beta";
            } else if (possibleBrowserPackages.contains("com.chrome.dev")) {
                defaultBrowserPackage = "com.chrome.dev";
            } else if (possibleBrowserPackages.contains("com.google.android.apps.chrome")) {
                defaultBrowserPackage = "com.google.android.apps.chrome";
            }
        }
        return defaultBrowserPackage;
    }
}
