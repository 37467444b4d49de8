/*
 * Compares the app's built-in version with the mandatory and newest versions from ConfigManager
 * and shows an upgrade dialog. From there it either opens the store page or downloads the APK
 * itself through DownloadManager and launches the installer. checkForUpdate picks the dialog type;
 * showUpgradeDialog schedules a reminder notification, inflates the dialog and fills the shared
 * view fields. The progress Handler, the TimerTask poller, DownloadReceiver and onPositiveClick
 * all read those fields, so showUpgradeDialog must run before any of them. The positive button's
 * text doubles as state: initial tap, retry or done. The listener hears onDismiss when no upgrade
 * is needed or the user picks Later.
 */
package app.tb.upgrade;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.analytics.EventParams;
import app.artist.ArtistImages;
import app.common.util.AppUtils;
import app.config.ConfigManager;

import quarador.android.a826urvashirautela.R;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.reminder.ReminderNotification;
import timber.log.Timber;

public class UpgradeManager {

    /**
     * Single shared instance; the view fields below belong to whichever dialog was last shown
     * through it.
     */
    public static UpgradeManager instance = new UpgradeManager();

    /**
     * Static, so every caller shares one dialog; the store branch of onPositiveClick dismisses it,
     * and onNegativeClick dismisses and clears it.
     */
    public static AlertDialog dialog;
    /**
     * Polling task from startDownload; it cancels itself once the download reports success.
     */
    public TimerTask timerTask;

    /**
     * Bound to the main looper because progress arrives from the Timer thread and views may only
     * be touched on the main thread; arg1 carries a percentage from 0 to 100.
     */
    public final Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            int prog = msg.arg1;
            progressBar.setProgress(prog);
            progressText.setText(prog + "%");
        }
    };

    public TextView positiveButton;
    public TextView negativeButton;
    public TextView progressText;
    public TextView statusText;
    public ProgressBar progressBar;

    /**
     * Registered in startDownload, then unregistered and cleared in installApk.
     */
    public DownloadReceiver receiver;
    public DownloadManager downloadManager;
    public boolean dialogShowing;
    /**
     * Set by DownloadReceiver on success; onPositiveClick reuses it when the user taps Done.
     */
    public Uri downloadedUri;
    /**
     * Saved from config on the first Update tap so that Retry restarts the same download.
     */
    public String downloadUrl;
    // days until each successive upgrade reminder
    public static final Integer[] fibonacciDays = {1, 2, 3, 5, 8, 13, 21, 34, 55};

    /**
     * Told through onDismiss when the flow ends without an upgrade, so the caller can carry on.
     */
    public Callback2 listener;

    /**
     * Handles ACTION_DOWNLOAD_COMPLETE for downloads started by startDownload. It looks up the
     * finished row by id and turns it into a status code, then updates the dialog to Done or
     * Retry. On success it also resolves a Uri for the file and launches the installer.
     */
    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Falls back to -1 when the extra is missing, which matches no row, so statusCode
                // stays -1.
                long receiverDownloadId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                // 0 = success, -1 = download not found, otherwise the failure reason
                int statusCode = -1;
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                Cursor c = null;
                try {
                    // A row that is not successful yields COLUMN_REASON, so any non-zero value
                    // means failure; the cursor is closed in finally whatever happens.
                    c = downloadManager.query(new DownloadManager.Query().setFilterById(receiverDownloadId));
                    if (c.moveToFirst()) {
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            statusCode = 0;
                        } else {
                            statusCode = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                        }
                    }
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                Timber.d("onReceive(), status = %s", statusCode);

                if (statusCode == 0) {
                    SysApplication.instance.analyticsObservable.trackEventWithParams("DownloadAppResult", new EventParams()
                            .setSuccess(true));

                    // Forces the bar to 100% even if the last poll saw less.
                    Message message = Message.obtain();
                    message.arg1 = 100;
                    UpgradeManager.this.progressHandler.sendMessage(message);

                    // Setting the text to done is what routes the next positive tap to the install
                    // branch of onPositiveClick.
                    UpgradeManager.this.positiveButton.setText(context.getString(R.string.done));
                    UpgradeManager.this.positiveButton.setVisibility(View.VISIBLE);
                    UpgradeManager.this.statusText.setTextColor(context.getResources().getColor(R.color.alert_dialog_context));
                    UpgradeManager.this.statusText.setText(context.getString(R.string.Completed));

                    Uri fileUri;
                    // Below API 23 the Uri comes straight from DownloadManager. From 23 up to 24
                    // it is rebuilt as a file Uri from COLUMN_LOCAL_URI. From 24 on a FileProvider
                    // content Uri is built for the fixed file name, since file Uris passed to
                    // other apps are rejected there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        fileUri = UpgradeManager.this.downloadManager.getUriForDownloadedFile(receiverDownloadId);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        File apkFile = null;
                        DownloadManager.Query query = new DownloadManager.Query();
                        // Filtering by successful status means any other state leaves apkFile
                        // null; an exception is printed and also leaves it null.
                        try (Cursor resolveCursor = UpgradeManager.this.downloadManager.query(query.setFilterById(receiverDownloadId).setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL))) {
                            if (resolveCursor != null && resolveCursor.moveToFirst()) {
                                String fileUri1 = resolveCursor.getString(resolveCursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (!TextUtils.isEmpty(fileUri1)) {
                                    apkFile = new File(Uri.parse(fileUri1).getPath());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (apkFile != null) {
                            fileUri = Uri.fromFile(apkFile);
                        } else {
                            fileUri = null;
                        }
                    } else {
                        File apkFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "EXApkStore.apk");
                        // getUriForFile needs a FileProvider registered under this authority whose
                        // paths cover the app's external Downloads folder.
                        fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.provider", apkFile);
                    }
                    UpgradeManager.this.downloadedUri = fileUri;
                    if (UpgradeManager.this.downloadedUri != null) {
                        UpgradeManager.this.installApk(context, UpgradeManager.this.downloadedUri);
                    } else {
                        // Without a Uri the installer cannot be started here, so the user is
                        // pointed at the system completion notification instead.
                        AppUtils.createHorizontalAlert(context, null,
                                "Please tap on the \u201cdownload complete\u201d notification to finish the update.",
                                context.getString(R.string.ok), null, false).show();
                    }
                } else {
                    // The code is logged as errorCode, for example -1 when the row was not found.
                    SysApplication.instance.analyticsObservable.trackEventWithParams("DownloadAppResult", new EventParams()
                            .setSuccess(false).setProperty("errorCode", statusCode));

                    // The retry text routes the next positive tap to the restart branch of
                    // onPositiveClick.
                    UpgradeManager.this.positiveButton.setText(context.getString(R.string.MigrationTimeoutRetry));
                    UpgradeManager.this.positiveButton.setVisibility(View.VISIBLE);
                    UpgradeManager.this.statusText.setTextColor(Color.parseColor("#e02020"));
                    UpgradeManager.this.statusText.setText(context.getString(R.string.DownloadFailed));
                }
            }
        }
    }

    /**
     * Decides which dialog to show: mandatory wins over optional, and with neither the listener is
     * released at once. Versions are compared as digit strings with the dots removed. For example,
     * a config must of "1.9464.0002" becomes 194640002, which is above the self value 194640001,
     * so MANDATORY is shown. The chosen version is saved under upgradeVersion; a config value that
     * is not digits and dots makes Long.parseLong throw.
     */
    public void checkForUpdate(Activity activity, Callback2 listener) {
        SysApplication.instance.initDefaultConfig();
        this.listener = listener;

        String selfVersionStr = getSelfVersion();
        long selfVersion = Long.parseLong(selfVersionStr);

        String mandatoryVersionStr = ConfigManager.config.checkVersion.android.must;
        Timber.d("mandatoryVersion = %s", mandatoryVersionStr);
        long mandatoryVersion = Long.parseLong(mandatoryVersionStr.replace(".", ""));

        String optionalVersionStr = ConfigManager.config.checkVersion.android.newest;
        Timber.d("optionalVersion = %s", optionalVersionStr);
        long optionalVersion = Long.parseLong(optionalVersionStr.replace(".", ""));

        Timber.d("selfVersion = %s", selfVersion);
        Timber.d("mandatoryVersion = %s", mandatoryVersion);
        Timber.d("optionalVersion = %s", optionalVersion);

        if (mandatoryVersion > selfVersion) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("upgradeVersion", mandatoryVersion).apply();
            showUpgradeDialog(activity, UpgradeType.MANDATORY);
        } else if (optionalVersion > selfVersion) {
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong("upgradeVersion", optionalVersion).apply();
            showUpgradeDialog(activity, UpgradeType.OPTIONAL);
        } else {
            // Nothing newer, so the caller is released right away.
            notifyDismissed();
        }

        SysApplication.instance.initDefaultConfig();
    }

    /**
     * Returns the built-in version with its dots stripped, giving "194640001", ready for
     * Long.parseLong in checkForUpdate.
     */
    public String getSelfVersion() {
        String selfVersionStr = "1.9464.0001";
        Timber.d("selfVersion = %s", selfVersionStr);

        return selfVersionStr.replace(".", "");
    }

    /**
     * The positive button's current text selects the branch, compared case-insensitively with the
     * string resources. Done means install, retry means restart the download, and anything else is
     * the first tap on Update.
     */
    public void onPositiveClick(Activity activity, UpgradeType type, View view) {
        if (positiveButton.getText().toString().equalsIgnoreCase(activity.getString(R.string.done))) {
            // completed
            SysApplication.instance.analyticsObservable.trackEvent("DownloadAppCompleteNextTap");
            // downloadedUri stays null when the receiver could not resolve the file, so the user
            // is sent to the notification instead.
            if (downloadedUri != null) {
                installApk(activity, downloadedUri);
            } else {
                AppUtils.createHorizontalAlert(activity, null,
                        "Please tap on the \u201cdownload complete\u201d notification to finish the update.",
                        activity.getString(R.string.ok), null, false).show();
            }
        } else if (positiveButton.getText().toString().equalsIgnoreCase(activity.getString(R.string.MigrationTimeoutRetry))) {
            // retry
            SysApplication.instance.analyticsObservable.trackEvent("DownloadAppRetryTap");
            // Swaps the buttons for the progress views and resets the status line before
            // downloading again from the same downloadUrl.
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setTextColor(activity.getResources().getColor(R.color.alert_dialog_context));
            statusText.setText(activity.getString(R.string.loading_title));
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            startDownload(activity, downloadUrl);
        } else {
            if (type == UpgradeType.MANDATORY) {
                SysApplication.instance.analyticsObservable.trackEventWithParams("Upgrade_Version_Reminder", new EventParams()
                        .setProperty("Mandatory", "Y"));
            } else {
                SysApplication.instance.analyticsObservable.trackEventWithParams("Upgrade_Version_Reminder", new EventParams()
                        .setProperty("Optional", "Update"));
            }
            downloadUrl = ConfigManager.config.checkVersion.android.appDownloadLink;
            // A link that does not start with http is not downloaded here; the store page for this
            // package opens instead, and both the dialog and the activity close.
            if (!downloadUrl.startsWith("http")) {
                Timber.d("google play link = " + activity.getString(R.string.store_link) + SysApplication.instance.getPackageName());
                Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.store_link) + SysApplication.instance.getPackageName()));
                storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(storeIntent);
                dialog.dismiss();
                activity.finish();
            } else {
                // A direct download needs permission to install from this app. Without it the user
                // sees a toast, the per-app settings screen opens with request code 9000, and no
                // download starts.
                boolean allowUnknownApp = checkUnknownAppPermission(activity);
                if (allowUnknownApp) {
                    SysApplication.instance.analyticsObservable.trackEvent("DownloadAppPV");

                    positiveButton.setVisibility(View.GONE);
                    negativeButton.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);

                    startDownload(activity, downloadUrl);
                } else {
                    Toast.makeText(activity, R.string.UnknownInstallReminder, Toast.LENGTH_LONG).show();
                    String dataUrl = "package:" + activity.getPackageName();
                    Uri uri = Uri.parse(dataUrl);
                    activity.startActivityForResult(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", uri), 9000);
                }
            }
        }
    }

    /**
     * Below API 26 there is no per-app install permission, so the result is true there; from 26 on
     * it comes from canRequestPackageInstalls. The outcome is logged either way.
     */
    public final boolean checkUnknownAppPermission(Activity activity) {
        boolean allowUnknownApp = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstallApk = activity.getPackageManager().canRequestPackageInstalls();
            allowUnknownApp = canInstallApk;
        }
        SysApplication.instance.analyticsObservable.trackEventWithParams("UnknownAppPermission", new EventParams()
                .setPermission(allowUnknownApp));


        return allowUnknownApp;
    }

    /**
     * Registers the completion receiver, queues the APK into the app's external Downloads folder
     * under a fixed name, then polls progress once a second on a Timer thread. DownloadReceiver's
     * API 24 branch rebuilds the same file name, so the two must change together.
     */
    public void startDownload(Activity activity, String downloadUrl) {
        if (receiver == null) {
            receiver = new DownloadReceiver();
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        activity.registerReceiver(receiver, intentFilter);

        File apkFile = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "EXApkStore.apk");
        // Removing an earlier file keeps the fixed name free, so the path the receiver rebuilds
        // points to this download.
        if (apkFile.exists()) {
            apkFile.delete();
        }
        downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.setTitle(activity.getString(R.string.app_name));
        // The completion notification stays visible, which is what the fallback alert tells the
        // user to tap.
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        req.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "EXApkStore.apk");
        req.setMimeType("application/vnd.android.package-archive");

        long downloadId = downloadManager.enqueue(req);

        DownloadManager.Query query = new DownloadManager.Query();

        // Each call makes a new Timer and replaces timerTask.
        timer = new java.util.Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // The shared query keeps the filter for this id and is reused on every tick.
                Cursor cursor = downloadManager.query(query.setFilterById(downloadId));
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            // Stops further runs, but this tick still reports its progress below.
                            timerTask.cancel();
                        }
                        int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        Timber.d("bytes_downloaded = %s", bytes_downloaded);
                        Timber.d("bytes_total = %s", bytes_total);

                        // Percentage from byte counts: 512000 of 2048000 bytes gives 25.0, sent as
                        // 25, because the int cast drops any fraction.
                        float pro = (float) bytes_downloaded / (float) bytes_total * 100;
                        Timber.d("pro = %s", pro);
                        Message message = Message.obtain();
                        message.arg1 = (int) pro;
                        progressHandler.sendMessage(message);
                    }
                }
                cursor.close();
            }
        };

        // First run at once, then every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Unregisters the receiver first, so a later startDownload registers it afresh, then hands the
     * Uri to the package installer. NEW_TASK lets a non-activity context, such as the receiver's,
     * start it. READ_URI grants the installer access to a FileProvider content Uri.
     */
    public void installApk(Context context, Uri apkUri) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    /**
     * Handles the Later button: closes and clears the dialog, logs the choice and releases the
     * listener.
     */
    public void onNegativeClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        SysApplication.instance.analyticsObservable.trackEventWithParams("Upgrade_Version_Reminder", new EventParams()
                .setProperty("Optional", "Later"));

        notifyDismissed();
    }

    public final void notifyDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Saves the max period for the type, the type code and a reminder index of 0, then schedules
     * the first reminder. commit writes synchronously before scheduleAlarm reads the index back.
     */
    public final void scheduleReminder(Activity activity, UpgradeType type) {
        if (type == UpgradeType.MANDATORY) {
            int maxPeriod = ConfigManager.config.checkVersion.android.mustMaxPeriod;
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("maxPeriod", maxPeriod).commit();
        } else {
            int maxPeriod = ConfigManager.config.checkVersion.android.optionalMaxPeriod;
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("maxPeriod", maxPeriod).commit();
        }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("upgradeType", type.code).commit();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("upgradeReminderIndex", 0).commit();

        Notification notification = buildNotification(activity, type);
        scheduleAlarm(activity, notification);
    }

    /**
     * Fires ReminderNotification, with the built notification as an extra, fibonacciDays[index]
     * days from now; the index comes from upgradeReminderIndex and must stay between 0 and 8. At
     * index 0 the alarm is 1 × 86,400,000 ms past elapsedRealtime, which counts from boot
     * including sleep; ELAPSED_REALTIME does not wake the device. The index is also the
     * PendingIntent request code, so each index keeps its own alarm, and FLAG_UPDATE_CURRENT
     * refreshes the extras of a repeated one.
     */
    public void scheduleAlarm(Context context, Notification notification) {
        Intent reminderAlarmIntent = new Intent(context, ReminderNotification.class);
        Timber.d("SystemClock.elapsedRealtime() = %s", SystemClock.elapsedRealtime());
        int id = PreferenceManager.getDefaultSharedPreferences(context).getInt("upgradeReminderIndex", 0);
        long futureDays = SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY * fibonacciDays[id];
        Timber.d("SystemClock.elapsedRealtime() = %s", SystemClock.elapsedRealtime());
        Timber.d("(AlarmManager.INTERVAL_DAY * FIBONACCI_ARRAY[id]) = %s", AlarmManager.INTERVAL_DAY * fibonacciDays[id]);
        Timber.d("futureDays = %s", futureDays);
        reminderAlarmIntent.putExtra("reminder_notification", notification);
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(
                context, id, reminderAlarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, futureDays, alarmPendingIntent);
        }
    }

    /**
     * Builds the reminder from the rounded artist bitmap scaled to half the system large-icon size
     * and a banner chosen by type. The title comes from the legacy config for the official app and
     * from resources otherwise. Tapping it opens the store page for this package. The channel is
     * created before the builder that names its id.
     */
    public Notification buildNotification(Context context, UpgradeType type) {
        Timber.d("getNotification");
        ArtistImages.Companion artistImage = ArtistImages.companion;
        Bitmap largeIcon = artistImage.getRoundedBitmap(context);
        Resources resources = context.getResources();
        int height = (int) resources.getDimension(android.R.dimen.notification_large_icon_height) / 2;
        int width = (int) resources.getDimension(android.R.dimen.notification_large_icon_width) / 2;
        // A filter flag of false means the bitmap is scaled without smoothing.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(largeIcon, width, height, false);

        String banner;
        if (type == UpgradeType.MANDATORY) {
            banner = context.getString(R.string.reminder_mandatory_banner);
        } else {
            banner = context.getString(R.string.reminder_optional_banner);
        }

        AppUtils.createNotificationChannel(context);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.contentChannelNotify));
        builder.setAutoCancel(true);
        builder.setColor(Color.WHITE);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(banner);

        String artistName;
        if (SysApplication.instance.isOfficialApp) {
            artistName = ConfigManager.legacyConfig.getArtistName();
        } else {
            artistName = context.getString(R.string.artistName);
        }
        style.setBigContentTitle(artistName);

        builder.setStyle(style);

        String title;
        if (SysApplication.instance.isOfficialApp) {
            title = ConfigManager.legacyConfig.getArtistName();
        } else {
            title = context.getString(R.string.artistName);
        }
        builder.setContentTitle(title);
        builder.setContentText(banner);

        builder.setSmallIcon(R.drawable.push_icon);
        builder.setLargeIcon(scaledBitmap);
        builder.setContentIntent((PendingIntent
                .getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_link) + SysApplication.instance.getPackageName())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), PendingIntent.FLAG_UPDATE_CURRENT)));
        Notification notification = builder.build();

        return notification;
    }


    /**
     * Shows the upgrade dialog unless the activity is gone or a dialog is already up. The reminder
     * is scheduled before inflation, so it is set even if building the dialog then fails.
     * Inflation fills the shared view fields, and any exception is logged and clears
     * dialogShowing.
     */
    public final void showUpgradeDialog(Activity activity, UpgradeType type) {
        Timber.d("upgradeDialog(), type = %s", type.name());

        if (activity.isDestroyed()) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        try {
            scheduleReminder(activity, type);

            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_app_upgrade, null);
            positiveButton = (TextView) view.findViewById(R.id.tvPositiveButton);
            negativeButton = (TextView) view.findViewById(R.id.tvNegativeButton);
            TextView labelWhatsNew = (TextView) view.findViewById(R.id.tvWhatsNew);
            TextView tvWhatsNewContent = (TextView) view.findViewById(R.id.tvWhatsNewContent);
            statusText = (TextView) view.findViewById(R.id.tvProgressStatus);
            progressText = (TextView) view.findViewById(R.id.tvProgress);
            progressBar = (ProgressBar) view.findViewById(R.id.pbDownload);

            String whatsNew = ConfigManager.config.checkVersion.android.updateDesc;
            // An empty updateDesc hides both the label and the text.
            if (TextUtils.isEmpty(whatsNew)) {
                labelWhatsNew.setVisibility(View.GONE);
                tvWhatsNewContent.setVisibility(View.GONE);
            } else {
                labelWhatsNew.setVisibility(View.VISIBLE);
                tvWhatsNewContent.setVisibility(View.VISIBLE);
                tvWhatsNewContent.setText(whatsNew);
            }

            positiveButton.setOnClickListener((v) -> {
                onPositiveClick(activity, type, v);
            });
            negativeButton.setOnClickListener(this::onNegativeClick);
            TextView negativeButton = (TextView) view.findViewById(R.id.tvNegativeButton);
            // The Later button is made visible for OPTIONAL dialogs.
            if (type == UpgradeType.OPTIONAL) {
                negativeButton.setVisibility(View.VISIBLE);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            dialog = builder.setView(view).create();
            // Back presses and outside taps cannot close it, so only the buttons and code do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Resets the guard whenever the dialog closes, by any path.
            dialog.setOnDismissListener(d -> dialogShowing = false);
            dialog.show();

            // Set only after show returns without throwing.
            dialogShowing = true;
        } catch (Exception e) {
            Timber.e(e, "upgradeDialog Exception e = ");
            dialogShowing = false;
        }
    }

    /**
     * Timer from the latest startDownload.
     */
    public Timer timer;

    /**
     * code is the value saved under upgradeType in scheduleReminder.
     */
    public enum UpgradeType {
        MANDATORY(0),
        OPTIONAL(1);

        public int code;

        UpgradeType(int code) {
            this.code = code;
        }
    }

    /**
     * Callback for the end of the upgrade check; this nested type is what the listener field uses,
     * not app.api.Callback2.
     */
    public interface Callback2 {

        void onDismiss();
    }

}
