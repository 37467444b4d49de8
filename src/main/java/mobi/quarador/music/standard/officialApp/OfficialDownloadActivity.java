/*
 * Shows a loading screen that starts the config download service and animates a progress value
 * toward targets broadcast by that service. After the first layout of rlDownload it shows the
 * ProgressWindow and calls startDownload, which sets a target of 30 and starts the service with
 * the forum id. The receiver, registered only between onResume and onPause, updates
 * targetProgress. updateProgress then moves the shown value one unit per 50 ms on the main-thread
 * Handler. Reaching 90 reloads the app config and may show an update dialog, and reaching 100
 * shows a DownloadPopup. A negative broadcast, or no network, shows a message with a retry button.
 */
package mobi.quarador.music.standard.officialApp;

import android.view.Gravity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.config.ConfigManager;
import app.music.core.ui.official.ConfirmClickListener;
import app.artist.ContinueClickListener;
import app.artist.DownloadCallback;
import app.artist.RetryClickListener;
import app.music.core.ui.official.SkipClickListener;
import app.music.core.ui.player.DownloadPopup;
import app.video.player.PlaybackManager;
import app.boost.ToastUtils;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import androidx.appcompat.app.AppCompatActivity;

import io.swagger.client.forum.model.ForumConfig;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.util.extendobject.ProgressWindow;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public final class OfficialDownloadActivity extends AppCompatActivity {
    /**
     * Forum id read at creation and passed to the service as the "forumId" extra.
     */
    public String forumId;
    /**
     * Set when startDownload launches the service so a second call does nothing, and cleared by
     * the first non-negative broadcast.
     */
    public boolean loading;
    /**
     * Waits for the first layout so the progress window can be anchored at the top of rlDownload.
     * It then starts the download and removes itself, so this runs once per activity.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            OfficialDownloadActivity.this.mProgressView
                    .showAtLocation((View) OfficialDownloadActivity.this.findViewById(R.id.rlDownload), Gravity.TOP, 0, 0);
            OfficialDownloadActivity.startDownload(OfficialDownloadActivity.this);
            View findViewById = OfficialDownloadActivity.this.findViewById(R.id.rlDownload);
            findViewById.getViewTreeObserver().removeOnGlobalLayoutListener(OfficialDownloadActivity.this.layoutListener);
        }
    };
    public DownloadPopup mDownloadPopup;
    public ProgressWindow mProgressView;
    /**
     * Intermediate stage the animation is heading toward; the value actually shown is
     * mProgressView.getProgress().
     */
    public int progress;
    /**
     * True when no chain of posted steps is running; the receiver starts a new chain only in that
     * case and otherwise just moves the target.
     */
    public boolean updateReady = true;
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int intProcess = intent.getIntExtra("IntentProcess", 0);
                // A negative value from the service means failure: the bar is hidden and an error
                // footer with a retry action is shown.
                if (intProcess < 0) {
                    OfficialDownloadActivity.this.mProgressView.setShowProgress(false);
                    OfficialDownloadActivity.this.mProgressView.setProgressMessage(null);
                    OfficialDownloadActivity.this.mProgressView.setFooterTitle(OfficialDownloadActivity.this.getString(R.string.err_feed_upload_server_no_response));
                    OfficialDownloadActivity.this.mProgressView.setFooterMessage(OfficialDownloadActivity.this.getString(R.string.feed_block_notify));
                    OfficialDownloadActivity.this.mProgressView.setButtonAction(OfficialDownloadActivity.this.getString(R.string.MigrationTimeoutRetry), new ContinueClickListener(OfficialDownloadActivity.this));
                    return;
                }
                OfficialDownloadActivity.this.loading = false;
                // Only the target changes here; a chain that is already running picks it up when
                // it reaches its current stage.
                OfficialDownloadActivity.this.targetProgress = intProcess;
                if (OfficialDownloadActivity.this.updateReady) {
                    OfficialDownloadActivity.this.updateReady = false;
                    OfficialDownloadActivity.this.updateProgress();
                }
            }
        }
    };
    /**
     * Created during activity construction, so posted steps run on the main thread where the views
     * may be touched.
     */
    public Handler handler = new Handler();
    public int targetProgress;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_official_download);
        this.forumId = ToastUtils.getForumId(this);
        this.mProgressView = new ProgressWindow(this);
        View findViewById = findViewById(R.id.rlDownload);
        findViewById.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending animation steps so none of them runs against the destroyed activity.
        this.handler.removeCallbacksAndMessages(null);
        ProgressWindow progressWindow = this.mProgressView;
        progressWindow.dismiss();
    }

    // Moves the shown progress one step toward the target every 50 ms.
    public final void updateProgress() {
        // Each step first walks the shown value by 1 toward progress, then moves progress to
        // targetProgress and repeats. The chain stops when all three values agree. Example: shown
        // 0, progress 0, target 30. The first tick sets progress to 30, then 30 ticks of +1 (about
        // 1.5 s) end the chain with updateReady true.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OfficialDownloadActivity activity = OfficialDownloadActivity.this;
                int currentProgress = activity.progress;
                if (currentProgress == activity.mProgressView.getProgress()) {
                    int target = activity.targetProgress;
                    if (activity.progress == target) {
                        activity.updateReady = true;
                        // The service stops itself once it publishes 90 or more, so 90 marks the
                        // download as finished and triggers the config reload.
                        if (activity.mProgressView.getProgress() == 90) {
                            SysApplication.instance.reloadConfig();
                            SysApplication.instance.isReady = true;
                            ForumConfig config = ConfigManager.legacyConfig;
                            String artistName = config.getArtistName();
                            String message = ConfigManager.INSTANCE.getUpdateMessage();
                            int count = ConfigManager.INSTANCE.getUpdateCount();
                            // An update dialog appears only when the count is positive; without
                            // one, or if building or showing it throws, completeProgress animates
                            // on to 100.
                            if (count > 0) {
                                try {
                                    AppUtils.createUpdateDialog(activity, artistName, R.drawable.notzz_icon, count, new SkipClickListener(activity),
                                            new ConfirmClickListener(activity, message)).show();
                                } catch (NullPointerException e) {
                                    activity.completeProgress();
                                } catch (Exception e) {
                                    activity.completeProgress();
                                }
                            } else {
                                activity.completeProgress();
                            }
                        } else if (activity.mProgressView.getProgress() == 100) {
                            (activity.mDownloadPopup = new DownloadPopup(activity, new DownloadCallback(activity)))
                                    .show((RelativeLayout) activity.findViewById(R.id.rlDownload));
                        }
                    } else {
                        // Jumps the stage straight to the new target; the shown value still moves
                        // one unit per tick toward it.
                        activity.progress = target;
                        activity.updateProgress();
                    }
                } else if (activity.progress > activity.mProgressView.getProgress()) {
                    activity.mProgressView
                            .setProgress(activity.mProgressView.getProgress() + 1);
                    activity.updateProgress();
                } else {
                    activity.mProgressView
                            .setProgress(activity.mProgressView.getProgress() - 1);
                    activity.updateProgress();
                }
            }
        }, 50L);
    }

    /**
     * Called after the chain has stopped at 90, so setting the target to 100 and posting one step
     * runs 10 more ticks (about 500 ms) and then shows the popup.
     */
    public final void completeProgress() {
        this.targetProgress = 100;
        updateProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Broadcasts sent while the activity is paused are not received, and the popup's periodic
        // update stops along with its video.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.downloadReceiver);
        DownloadPopup downloadPopup = this.mDownloadPopup;
        if (downloadPopup != null) {
            downloadPopup.handler.removeCallbacks(downloadPopup.updateRunnable);
            VideoView player = downloadPopup.player;
            if (player != null && downloadPopup.playerReady) {
                player.pause(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action name must match the one publishProgress uses in the service.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.downloadReceiver, new IntentFilter("OfficialDownloadIntent"));
        DownloadPopup downloadPopup = this.mDownloadPopup;
        if (downloadPopup != null) {
            VideoView player = downloadPopup.player;
            if (player != null && downloadPopup.playerReady) {
                player.start();
                PlaybackManager.getInstance().register(downloadPopup.playbackListener);
            }
        }
    }

    /**
     * With no network it only shows an error footer and a retry action and does not start the
     * service. Otherwise it resets the animation and starts the service with the "downloadConfig"
     * action, which onStartCommand dispatches on.
     */
    public static final void startDownload(OfficialDownloadActivity officialDownloadActivity) {
        if (!SysApplication.instance.isNetworkAvailable()) {
            ProgressWindow progressWindow = officialDownloadActivity.mProgressView;
            progressWindow.setShowProgress(false);
            progressWindow.setProgressMessage(null);
            progressWindow.setFooterTitle(officialDownloadActivity.getString(R.string.WebstoreReceivedError));
            progressWindow.setFooterMessage(officialDownloadActivity.getString(R.string.Live_Streaming_No_Internet));
            progressWindow.setButtonAction(officialDownloadActivity.getString(R.string.MigrationTimeoutRetry), new RetryClickListener(officialDownloadActivity));
        } else if (!officialDownloadActivity.loading) {
            officialDownloadActivity.progress = 0;
            // The first target of 30 lets the bar move before the service reports anything.
            officialDownloadActivity.targetProgress = 30;
            // Marks a chain as running so a broadcast arriving now does not start a second one.
            officialDownloadActivity.updateReady = false;
            officialDownloadActivity.updateProgress();
            officialDownloadActivity.loading = true;
            ProgressWindow progressWindow = officialDownloadActivity.mProgressView;
            progressWindow.setFooterTitle(null);
            progressWindow.setFooterMessage(null);
            progressWindow.setButtonAction(null, null);
            progressWindow.setShowProgress(true);
            progressWindow.setProgressMessage(officialDownloadActivity.getString(R.string.OAAppContentloadingtext));
            progressWindow.setProgress(0);
            Intent intent = new Intent(officialDownloadActivity, OfficialDownloadConfigService.class);
            String str = officialDownloadActivity.forumId;
            officialDownloadActivity.startService(intent.putExtra("forumId", str).setAction("downloadConfig"));
        }
    }
}
