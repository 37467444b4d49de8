/*
 * Base player controls that add a mute button and a fullscreen toggle to the library's control
 * view. Setup wires both buttons to listeners that go through the shared PlaybackManager, swaps in
 * the app's play and pause icons, and draws the initial play state from the attached video view,
 * if there is one.
 */
package app.video.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import quarador.android.a826urvashirautela.R;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public abstract class ControlBar extends VideoControls {

    public ImageView fullscreenButton;
    public boolean muted;

    public ControlBar(Context context) {
        super(context);
    }

    public void setFullscreenIcon(boolean isFullscreen) {

        // Fullscreen shows the feed icon; otherwise the fullscreen icon is shown.
        fullscreenButton.setBackgroundResource(isFullscreen ? R.drawable.ico_player_feed : R.drawable.ico_player_fullscreen);

        PlaybackManager pm = PlaybackManager.getInstance();
        // Video is square
        boolean isSquare = pm.clipWidth == pm.clipHeight;
        // INVISIBLE keeps the button's space in the layout; a clip whose sizes are still both 0
        // also counts as square and hides it.
        fullscreenButton.setVisibility(isSquare ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void setup(Context context) {
        super.setup(context);

        ImageView muteButton = findViewById(R.id.control_mute_btn);

        muteButton.setBackgroundResource(muted ? R.drawable.ico_player_mute : R.drawable.ico_player_unmute);

        muteButton.setOnClickListener( new MuteClickListener(this));

        fullscreenButton = findViewById(R.id.control_to_fullscreen_btn);
        fullscreenButton.setOnClickListener( new FullscreenClickListener(this));

        Drawable play = getResources().getDrawable(R.drawable.ico_player_play);
        Drawable pause = getResources().getDrawable(R.drawable.ico_player_pause);

        // play and pause icons of the controls
        playDrawable = play;
        pauseDrawable = pause;

        VideoView currentVideoView = this.videoView;

        // With no video view attached yet, the bar starts in the paused image.
        updatePlayPauseImage(currentVideoView != null && currentVideoView.isPlaying());
    }
}
