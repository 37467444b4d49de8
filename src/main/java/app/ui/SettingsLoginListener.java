/*
 * Tracks a portrait upload on the settings screen, mapping its progress into the 34 to 64 range of
 * the overall bar. On completion it sets the bar to 67 and sends a user update with the new
 * portrait URL, ignoring the reply. On failure it clears the uploading flag and shows the
 * server-failure message.
 */
package app.ui;

import app.account.username.UploadTask;
import app.api.ServiceFacade;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.member.model.MembershipUpdatedUser;

import mobi.quarador.music.standard.SettingsActivity;
import mobi.quarador.music.standard.application.SysApplication;

public final class SettingsLoginListener implements UploadTask.UploadListener {
    public final SettingsActivity activity;
    public final String portraitUrl;

    public SettingsLoginListener(SettingsActivity activity, String portraitUrl) {
        this.activity = activity;
        this.portraitUrl = portraitUrl;
    }

    @Override
    public void onProgress(Integer progress) {
        // The cast truncates, so progress 50 gives 50*0.3+34 = 49.0, which becomes 49, and 100
        // gives 64.
        SettingsActivity.updateProgress(this.activity, (int) (((double) progress) * 0.3d + 34));
    }

    @Override
    public void onFailed(String message) {
        this.activity.setUploading(false);
        SettingsActivity.showFailResult2(this.activity, SysApplication.instance.getString(R.string.err_login_server_fail));
    }

    @Override
    public void onComplete() {
        SettingsActivity.updateProgress(this.activity, 67);
        MembershipUpdatedUser membershipUpdatedUser = new MembershipUpdatedUser();
        membershipUpdatedUser.setPortraitUrl(this.portraitUrl);
        // NoOpCallback discards the update's result, and the uploading flag is cleared without
        // waiting for it.
        ServiceFacade.getInstance().updateUser(membershipUpdatedUser, new NoOpCallback());
        this.activity.setUploading(false);
    }
}
