/*
 * Click handler for declining the icon change: it shows a short toast from a string resource, then
 * lets the download screen finish its progress step.
 */
package app.artist;

import android.widget.Toast;
import android.view.View;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.officialApp.OfficialDownloadActivity;

public final class DenyIconChangeListener implements View.OnClickListener {
    public final OfficialDownloadActivity activity;

    public DenyIconChangeListener(OfficialDownloadActivity officialDownloadActivity) {
        this.activity = officialDownloadActivity;
    }

    @Override
    public final void onClick(View view) {
        ToastUtils.makeText(this.activity.getBaseContext(), R.string.OAIconchangeDBDeny, Toast.LENGTH_SHORT).show();
        // This runs after the toast so the flow moves on even though no icon was changed.
        this.activity.completeProgress();
    }
}
