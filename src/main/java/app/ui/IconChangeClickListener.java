package app.ui;

import android.text.TextUtils;
import android.view.View;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.SettingsActivity;

public final class IconChangeClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String packageSuffix;
    public final int iconResId;

    @Override
    public final void onClick(View view) {
        String className = new StringBuilder("mobi.quarador.music.standard.").append(this.packageSuffix).toString();
        if (TextUtils.isEmpty(ToastUtils.getAppIconName(this.activity.getBaseContext()))) {
            SettingsActivity.showIconChangeDialog(this.activity, R.drawable.notzz_icon, this.iconResId, className, "mobi.quarador.music.standard.DefaultIcon", className);
        } else {
            SettingsActivity.showIconChangeDialog(this.activity, this.iconResId, R.drawable.notzz_icon, "", className, "mobi.quarador.music.standard.DefaultIcon");
        }
    }

    public IconChangeClickListener(SettingsActivity activity, String packageSuffix, int iconResId) {
        this.activity = activity;
        this.packageSuffix = packageSuffix;
        this.iconResId = iconResId;
    }
}
