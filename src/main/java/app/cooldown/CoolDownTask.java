/*
 * Timer task that ends a cool down started by CoolDownManager.showCoolDownView. When the delay
 * passes it posts to the activity's UI thread, sets both buttons back to full opacity, hides the
 * manager's notice layout and removes the oldest stored message record. With one record gone the
 * list is below its limit, so the rate check is skipped until it fills again.
 */
package app.cooldown;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.TimerTask;
import timber.log.Timber;

public class CoolDownTask extends TimerTask {
    public final CoolDownManager manager;
    public final Activity activity;
    public final ImageView firstImageView;
    public final ImageView secondImageView;

    public CoolDownTask(CoolDownManager pCoolDownManager, Activity pActivity, ImageView pFirstImageView, ImageView pSecondImageView) {
        manager = pCoolDownManager;
        activity = pActivity;
        firstImageView = pFirstImageView;
        secondImageView = pSecondImageView;
    }

    @Override
    public void run() {
        // Timer threads may not touch views, so all the work is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // re-enable send button
                firstImageView.setAlpha(1.0f);
                secondImageView.setAlpha(1.0f);
                // hide cool down layout
                manager.coolDownLayout.setVisibility(View.GONE);

                // remove the oldest message record
                try {
                    if (manager.messageRecords != null
                            && manager.messageRecords.size() > 0) {
                        // Freeing one slot lets the next checkCoolDown call pass the rate check.
                        manager.messageRecords.remove(0);
                    }
                } catch (IndexOutOfBoundsException pE) {
                    Timber.e(pE, "IndexOutOfBoundsException e = ", new Object[0]);
                }
            }
        });
    }
}
