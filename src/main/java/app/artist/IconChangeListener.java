/*
 * Click handler that applies a chosen launcher icon. It records the alias name and shows a toast.
 * It then enables the component named by componentSuffix, disables the DefaultIcon component, and
 * ends the progress step. On any exception it logs the error and still ends the progress step.
 */
package app.artist;

import android.widget.Toast;
import android.content.ComponentName;
import android.view.View;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;
import timber.log.Timber;

/**
 * Switches the launcher icon to the alias named by componentSuffix under the
 * mobi.quarador.music.standard package.
 */
public final class IconChangeListener implements View.OnClickListener {
    public final OfficialDownloadActivity activity;
    /**
     * The suffix is appended to the same package prefix both for the stored icon name and for the
     * enabled component, so the two always name the same class.
     */
    public final String componentSuffix;

    public IconChangeListener(OfficialDownloadActivity officialDownloadActivity, String componentSuffix) {
        this.activity = officialDownloadActivity;
        this.componentSuffix = componentSuffix;
    }

    @Override
    public final void onClick(View view) {
        try {
            ToastUtils.setAppIconName(this.activity.getBaseContext(), "mobi.quarador.music.standard." + this.componentSuffix);
            ToastUtils.makeText(this.activity.getBaseContext(), R.string.upload_dialog_button_yes, Toast.LENGTH_SHORT).show();
            // Enable the chosen launcher alias and disable the default one.
            this.activity.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(this.activity.getBaseContext(),
                    "mobi.quarador.music.standard." + this.componentSuffix), 1, 1);
            // In both calls, state 1 is COMPONENT_ENABLED_STATE_ENABLED, 2 is
            // COMPONENT_ENABLED_STATE_DISABLED, and flag 1 is DONT_KILL_APP, so the process keeps
            // running while the icons switch.
            this.activity.getPackageManager()
                    .setComponentEnabledSetting(new ComponentName(this.activity.getBaseContext(),
                    "mobi.quarador.music.standard.DefaultIcon"), 2, 1);
            this.activity.completeProgress();
        } catch (Exception e) {
            String message = "change icon error : " + e;
            Object[] args = new Object[0];
            Timber.e(message, args);
            // Progress also completes on failure, so the download flow goes on after a failed
            // change instead of waiting.
            this.activity.completeProgress();
        }
    }
}
