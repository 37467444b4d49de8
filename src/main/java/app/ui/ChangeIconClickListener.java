package app.ui;

import android.widget.Toast;
import android.content.ComponentName;
import android.view.View;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.SettingsActivity;
import timber.log.Timber;

public final class ChangeIconClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String iconName;
    public final String componentName;
    public final String aliasName;

    @Override
    public final void onClick(View view) {
        try {
            ToastUtils.setAppIconName(activity.getBaseContext(), iconName);
            ToastUtils.makeText(activity.getBaseContext(), R.string.upload_dialog_button_yes, Toast.LENGTH_SHORT).show();
            activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.getBaseContext(), componentName), 2, 1);
            activity.getPackageManager().setComponentEnabledSetting(new ComponentName(activity.getBaseContext(), aliasName), 1, 1);
        } catch (Exception e) {
            Timber.e("change icon error : " + e, new Object[0]);
        }
    }

    public ChangeIconClickListener(SettingsActivity activity, String iconName, String componentName, String aliasName) {
        this.activity = activity;
        this.iconName = iconName;
        this.componentName = componentName;
        this.aliasName = aliasName;
    }
}
