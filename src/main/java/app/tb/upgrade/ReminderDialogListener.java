/*
 * Handles the player dialog's choices on the splash screen: proceeding clears PlaybackManager's
 * fillContainer flag and continues to the main screen, while skipping does nothing.
 */
package app.tb.upgrade;

import app.video.player.PlaybackManager;
import app.video.player.PlayerDialogs;

import mobi.quarador.music.standard.util.reminder.SplashActivity;

public class ReminderDialogListener implements PlayerDialogs.Listener {
    public final SplashActivity activity;

    public ReminderDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProceed() {
        PlaybackManager.getInstance().fillContainer = false;
        SplashActivity.continueToMain(activity);
    }

    @Override
    public void onSkip() {

    }
}
