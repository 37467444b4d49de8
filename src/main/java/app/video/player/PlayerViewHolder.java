/*
 * Exposes the views a list row uses to show a video: the cover image, the aspect-ratio frame that
 * holds the player, and a loading spinner.
 */
package app.video.player;

import android.widget.ProgressBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

public interface PlayerViewHolder {

    SimpleDraweeView getCoverImage();

    AspectRatioFrameLayout getVideoFrame();

    ProgressBar getProgressBar();
}
