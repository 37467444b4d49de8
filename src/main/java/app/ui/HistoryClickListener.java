package app.ui;

import android.content.Intent;
import android.view.View;

import mobi.quarador.music.standard.SettingsActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.history.HistoryActivity;

public final class HistoryClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View view) {
        // The tap is tracked in analytics before the history screen opens.
        SysApplication sysApplication = SysApplication.instance;
        sysApplication.analyticsObservable.trackEvent("SettingHistoryTap");
        this.activity.startActivity(new Intent().setClass(activity, HistoryActivity.class));
    }

    public HistoryClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
