/*
 * Links a seek bar in ImageFragment to playback. While the user drags, the elapsed-time label
 * follows the thumb and pending progress updates are removed. When the thumb is released, playback
 * seeks to the chosen position.
 */
package app.feed.ui;

import android.widget.SeekBar;

import app.boost.ToastUtils;
import app.media.session.PlaybackHolder;

import mobi.quarador.music.standard.mainView.ImageFragment;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ImageFragment fragment;

    public SeekBarListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // Runs for every progress change, touch or not, and passes the raw progress straight to
        // formatTime.
        this.fragment.tvMusicCurrentTime.setText(ToastUtils.formatTime(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Removes pending progressUpdater posts from progressHandler for the duration of the drag.
        this.fragment.progressHandler.removeCallbacks(this.fragment.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when transport controls exist, and the bar's progress is used
        // directly as the target position.
        if (PlaybackHolder.mediaController.getTransportControls() != null) {
            PlaybackHolder.mediaController.getTransportControls().seekTo(seekBar.getProgress());
        }
    }
}
