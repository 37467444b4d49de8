/*
 * Toggles fullscreen for the shared player when its fullscreen button is tapped. The flag
 * PlaybackManager.landscape is flipped on each tap, and how it is applied depends on the clip
 * shape from PlaybackManager.isPortrait: portrait and square clips keep portrait orientation,
 * while wider clips rotate the activity. The host activity is then told directly when it is a
 * CommentActivity or DalbeViaCommentActivity, and any other host gets an OrientationEvent on the
 * default EventBus.
 */
package app.video.player;

import android.content.pm.ActivityInfo;
import android.view.View;

import app.events.OrientationEvent;

import mobi.quarador.music.standard.CommentActivity;
import mobi.quarador.music.standard.DalbeViaCommentActivity;

import org.greenrobot.eventbus.EventBus;

public class FullscreenClickListener implements View.OnClickListener {
    public final ControlBar controlBar;

    public FullscreenClickListener(ControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public void onClick(View v) {

        PlaybackManager pm = PlaybackManager.getInstance();

        // Portrait and square clips never rotate; the flipped flag is passed on as the fullscreen
        // state instead.
        if (pm.isPortrait()) {
            pm.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            pm.landscape = !pm.landscape;
            if (pm.activity instanceof CommentActivity) {
                ((CommentActivity) pm.activity).setFullscreenVideo(pm.landscape);
            } else if (pm.activity instanceof DalbeViaCommentActivity) {
                ((DalbeViaCommentActivity) pm.activity).setFullscreen(pm.landscape);
            } else {
                EventBus.getDefault().post(new OrientationEvent(100, pm.landscape));
            }
        } else {

            // Flipped first so the branch below reads the new state: false becoming true means
            // enter landscape.
            pm.landscape = !pm.landscape;
            if (pm.landscape) {
                pm.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (pm.activity instanceof CommentActivity) {
                    ((CommentActivity) pm.activity).cancelAutoHide();
                } else if (pm.activity instanceof DalbeViaCommentActivity) {
                    ((DalbeViaCommentActivity) pm.activity).cancelAutoRotate();
                } else {
                    EventBus.getDefault().post(new OrientationEvent(102, false));
                }
            } else {
                pm.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (pm.activity instanceof CommentActivity) {
                    ((CommentActivity) pm.activity).scheduleAutoHide();
                } else if (pm.activity instanceof DalbeViaCommentActivity) {
                    ((DalbeViaCommentActivity) pm.activity).scheduleAutoRotate();
                } else {
                    EventBus.getDefault().post(new OrientationEvent(101, false));
                }
            }
        }
    }
}
