/*
 * Checks that the video at the "EXTRA_VIDEO_PATH" extra has a readable, non-zero duration. If not,
 * it finishes at once with result code 108. Otherwise it sets up the trimmer view with a maximum
 * length that depends on whether the user is an artist, and listens to it. When the trimmer calls
 * getResult, the trimmed file's path is returned under "TRIMMER_VIDEO_PATH". The progress dialog
 * is created in onStart and dismissed and dropped in onStop.
 */
package mobi.quarador.music.standard;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.boost.ToastUtils;
import app.boost.UserPrefs;

import quarador.android.a826urvashirautela.R;

import androidx.appcompat.app.AppCompatActivity;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

import mobi.quarador.music.standard.application.SysApplication;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import app.config.ConfigManager;
import timber.log.Timber;

public class TrimmerActivity extends AppCompatActivity implements OnTrimVideoListener, OnK4LVideoListener {

    public ProgressDialog progressDialog;
    public K4LVideoTrimmer videoTrimmer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimmer);

        String videoPath = "";
        Intent extraIntent = getIntent();
        // A missing extra leaves the path null. The exception that setDataSource then throws is
        // caught below and counts as not legal.
        if (extraIntent != null)
            videoPath = extraIntent.getStringExtra("EXTRA_VIDEO_PATH");

        boolean isLegal;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // A duration that is missing or equal to "0" marks the video as not legal.
            if (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null && (!retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).equals("0"))) {
                isLegal = true;
            } else {
                isLegal = false;
            }
        } catch (Exception e) {
            isLegal = false;
        } finally {
            // The retriever is released on every outcome. A failure while releasing is only logged
            // and does not change isLegal.
            try {
                retriever.release();
            } catch (Exception ex) {
                Timber.e(ex, "release retriever - ex: ");
            }
        }

        if (!isLegal) {
            Timber.d("video is NOT Legal");
            setResult(108);
            finish();
            return;
        }

        Timber.d("video is Legal");

        videoTrimmer = findViewById(R.id.timeLine);
        if (videoTrimmer != null) {
            // Artists are capped by misc.videoUploadDuration, others by dalbevia.videoUploadSec.
            if (UserPrefs.isArtist())
                videoTrimmer.setMaxDuration(ConfigManager.config.misc.videoUploadDuration);
            else
                videoTrimmer.setMaxDuration(ConfigManager.config.dalbevia.videoUploadSec);

            videoTrimmer.setOnTrimVideoListener(this);
            videoTrimmer.setOnK4LVideoListener(this);
            videoTrimmer.setVideoURI(Uri.parse(videoPath));
            videoTrimmer.setVideoInformationVisibility(true);

            if (UserPrefs.isArtist()) {
                long videoDuration = videoTrimmer.getVideoDuration();
                // The config value is in seconds and the video duration in milliseconds. For
                // example, 60 becomes 60000L, and the long multiply cannot overflow int. An
                // over-long video only gets a toast; trimming still goes ahead.
                if (videoDuration > ConfigManager.config.misc.videoUploadDuration * 1000L) {
                    ToastUtils.makeText(SysApplication.appContext, R.string.ExceedUploadLimit, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog is created but not shown here. onStop nulls it, so the next onStart builds a
        // fresh one.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.trimming_progress));
        }
    }

    @Override
    public void onStop() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onStop();
    }

    @Override
    public void getResult(final Uri uri) {
        if (progressDialog != null) {
            progressDialog.cancel();
        }

        // pass back the uri result back to initiating component via StartForResult...
        Intent intent = getIntent();
        // Only the path part of the URI is returned, not the full URI string.
        intent.putExtra("TRIMMER_VIDEO_PATH", uri.getPath());
        setResult(RESULT_OK, intent);

        finish();
    }
}
