package app.ui;

import android.app.AlertDialog;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.SettingsActivity;

public final class UploadFailedRunnable implements Runnable {
    public final SettingsActivity activity;
    public final String detail;

    @Override
    public final void run() {
        String message = new StringBuilder().append(activity.getString(R.string.upload_failed)).append(detail == null ? "" : new StringBuilder().append(' ').append(detail).toString()).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.upload_failed_title).setMessage(message).setNeutralButton(R.string.ok, null);
        if (!activity.isFinishing()) {
            AppUtils.showDialogSafely(builder.create());
        }
    }

    public UploadFailedRunnable(SettingsActivity activity, String str) {
        this.activity = activity;
        this.detail = str;
    }
}
