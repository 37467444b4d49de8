/*
 * Fullscreen control bar that keeps a seek bar and two time labels in step with playback, in
 * milliseconds. setup, run during construction, finds the views and wires the seek listener. The
 * player then feeds setDuration, setPosition and updateProgress. userSeeking is true during a drag
 * and keeps updateProgress from moving the thumb under the finger; the chosen position reaches
 * videoView only when the drag ends.
 */
package app.video.player;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import quarador.android.a826urvashirautela.R;

/**
 * The fullscreen control bar: a seek bar with the played and total time, a loading spinner, and
 * the mute and fullscreen buttons of ControlBar.
 */
public class DefaultControlBar extends ControlBar {
    // Assigned in setup, which runs from the super constructor, so they take no initial value.
    public SeekBar seekBar;
    public TextView currentTimeText;
    public TextView endTimeText;
    public ProgressBar loadingBar;
    /**
     * True from the start to the end of a touch drag on the seek bar.
     */
    public boolean userSeeking;

    public DefaultControlBar(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.video_control_bar;
    }

    @Override
    public void setup(Context context) {
        super.setup(context);
        seekBar = findViewById(R.id.control_seek_bar);
        currentTimeText = findViewById(R.id.control_current_time);
        endTimeText = findViewById(R.id.control_end_time);
        loadingBar = findViewById(R.id.control_loading);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags update the label here; the programmatic setProgress calls set
                // the label themselves.
                if (fromUser) {
                    currentTimeText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                userSeeking = true;
            }

            // The player moves only when the finger lifts, not on every step of the drag.
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Cleared before the seek so the next updateProgress moves the bar again.
                userSeeking = false;
                if (videoView != null) {
                    videoView.seekTo(bar.getProgress());
                }
            }
        });
    }

    @Override
    public void setPosition(long position) {
        currentTimeText.setText(formatTime(position));
        // Positions are milliseconds cast to int, the same unit as the bar's max set by
        // setDuration.
        seekBar.setProgress((int) position);
    }

    @Override
    public void setDuration(long duration) {
        // Skips the work when the max already matches; for example, repeated calls with 180000
        // leave the bar and label untouched after the first.
        if (duration != seekBar.getMax()) {
            endTimeText.setText(formatTime(duration));
            seekBar.setMax((int) duration);
        }
    }

    /**
     * Moves the bar with playback unless the user is dragging it; the buffered share shows as
     * secondary progress.
     */
    @Override
    public void updateProgress(long position, long duration, int bufferPercent) {
        if (!userSeeking) {
            // For example, a max of 200000 and bufferPercent 40 give secondary progress 200000 ×
            // 0.40 = 80000.
            seekBar.setSecondaryProgress((int) (seekBar.getMax() * (bufferPercent / 100F)));
            seekBar.setProgress((int) position);
            currentTimeText.setText(formatTime(position));
        }
    }

    @Override
    protected void animateVisibility(boolean toVisible) {
        // Fades the whole bar over 300 ms by changing only its alpha; its visibility stays as it
        // is.
        animate().alpha(toVisible ? 1F : 0F).setDuration(300L).start();
    }

    // The bar shows no title texts, so there is nothing to hide or show.
    @Override
    protected void updateTextContainerVisibility() {
    }

    @Override
    public void showLoading(boolean initialLoad) {
        // The spinner stays shown until finishLoading hides it with GONE.
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Negative times clamp to 0, and milliseconds become whole seconds for
     * DateUtils.formatElapsedTime; for example, 65400 ms gives 65 s, shown as "01:05".
     */
    public static String formatTime(long millis) {
        return DateUtils.formatElapsedTime(Math.max(0L, millis) / 1000L);
    }
}
