/*
 * Flips the control bar's mute flag on tap and applies it through PlaybackManager, which sets the
 * volume and the icon.
 */
package app.video.player;

import android.view.View;

public class MuteClickListener implements View.OnClickListener {
    public final ControlBar controlBar;

    public MuteClickListener(ControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void onClick(View v) {
        controlBar.muted = !controlBar.muted;
        PlaybackManager.getInstance().setMuted(controlBar.muted);
    }
}
