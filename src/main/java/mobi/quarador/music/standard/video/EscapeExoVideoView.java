/*
 * The player view that PlaybackManager creates, adding only a refresh that measures and redraws
 * it. Hosts call refresh after changing the size of the layout around it.
 */
package mobi.quarador.music.standard.video;

import android.content.Context;

import app.video.player.VideoView2;

/**
 * The shared player's view as PlaybackManager creates it. Hosts that change the size of the
 * layout holding it call refresh so the picture is measured and drawn again at the new size.
 */
public class EscapeExoVideoView extends VideoView2 {

    public EscapeExoVideoView(Context context) {
        super(context);
    }

    public void refresh() {
        // requestLayout makes the view measure itself again for the new size, and invalidate makes
        // it redraw even if its bounds end up unchanged.
        requestLayout();
        invalidate();
    }
}
