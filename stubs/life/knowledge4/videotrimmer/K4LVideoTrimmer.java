// Stand-in for K4LVideoTrimmer (life.knowledge4:k4l-video-trimmer): previews a video and saves its first part, up to the maximum duration, as a new MP4.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

import life.knowledge4.videotrimmer.interfaces.OnK4LVideoListener;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class K4LVideoTrimmer extends LinearLayout {
    private static final String TAG = "K4LVideoTrimmer";

    public final VideoView videoView;
    public final TextView infoText;
    public final Button saveButton;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Uri src;
    private int maxDurationSec;
    private long durationMs;
    private OnTrimVideoListener onTrimVideoListener;
    private OnK4LVideoListener onK4LVideoListener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        infoText = new TextView(context);
        addView(infoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        saveButton = new Button(context);
        saveButton.setText(android.R.string.ok);
        saveButton.setOnClickListener(v -> trim());
        addView(saveButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        videoView.setOnPreparedListener(mp -> {
            if (onK4LVideoListener != null) {
                onK4LVideoListener.onVideoPrepared();
            }
        });
    }

    // The longest part that is kept, in seconds.
    public void setMaxDuration(int maxDuration) {
        this.maxDurationSec = maxDuration;
        updateInfo();
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.onTrimVideoListener = listener;
    }

    public void setOnK4LVideoListener(OnK4LVideoListener listener) {
        this.onK4LVideoListener = listener;
    }

    public void setVideoURI(Uri videoURI) {
        src = videoURI;
        durationMs = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), videoURI);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                durationMs = Long.parseLong(duration);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Can't read the video's duration", e);
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        videoView.setVideoURI(videoURI);
        updateInfo();
    }

    public void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The whole video's length in milliseconds.
    public long getVideoDuration() {
        return durationMs;
    }

    private long endMs() {
        return maxDurationSec > 0 ? Math.min(durationMs, maxDurationSec * 1000L) : durationMs;
    }

    private void updateInfo() {
        infoText.setText(String.format(Locale.getDefault(), "%s - %s", formatTime(0), formatTime(endMs())));
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void trim() {
        if (src == null) {
            return;
        }
        videoView.pause();
        Uri source = src;
        // The kept part always starts at zero and ends at endMs(), while the library's trimmer
        // lets the user drag both ends on a range bar.
        long endUs = endMs() * 1000L;
        File out = new File(getContext().getCacheDir(), "trimmed_" + System.currentTimeMillis() + ".mp4");
        new Thread(() -> {
            try {
                copyUntil(source, out, endUs);
                mainHandler.post(() -> {
                    if (onTrimVideoListener != null) {
                        onTrimVideoListener.getResult(Uri.fromFile(out));
                    }
                });
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Trimming failed", e);
            }
        }, TAG).start();
    }

    // Copies every track's samples up to endUs into a new MP4 file.
    private void copyUntil(Uri source, File out, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(getContext(), source, null);
            muxer = new MediaMuxer(out.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] muxerTracks = new int[trackCount];
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
                muxerTracks[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0 || extractor.getSampleTime() > endUs) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(muxerTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
    }
}
