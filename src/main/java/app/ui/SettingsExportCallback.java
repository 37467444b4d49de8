package app.ui;

import app.api.ApiError;
import app.api.Callback2;

import java.io.File;

import mobi.quarador.music.standard.SettingsActivity;

public final class SettingsExportCallback implements Callback2 {
    public final SettingsActivity owner;
    public final File exportFile;

    @Override
    public void onError(Object o) {
        SettingsActivity settingsOwner = owner;
        settingsOwner.setUploading(false);
        // A failed export clears the uploading flag before the error dialog shows, so another
        // upload can start. The cast assumes the error object is always an ApiError.
        SettingsActivity activity = owner;
        StringBuilder sb = new StringBuilder();
        sb.append("Fail, ");

        ApiError lastError = (ApiError) o;
        sb.append(lastError.message);

        SettingsActivity.showFailResult2(activity, sb.toString());
    }

    @Override
    public void onSuccess(Object o) {
        // The success value is cast to String and passed on as the upload target. Any exception
        // clears the uploading flag so the screen does not stay stuck mid-upload.
        try {
            SettingsActivity.updateProgress(owner, 34);
            SettingsActivity.uploadAvatarToS3(owner, exportFile, (String) o);
        } catch (Exception e) {
            owner.setUploading(false);
            e.printStackTrace();
        }
    }

    public SettingsExportCallback(SettingsActivity owner, File exportFile) {
        this.owner = owner;
        this.exportFile = exportFile;
    }
}
