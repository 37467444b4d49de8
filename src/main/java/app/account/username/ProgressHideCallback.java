/*
 * Callback that only dismisses the activity's loading indicator, doing the same thing on success
 * and on error and ignoring the result object in both cases.
 */
package app.account.username;

import app.api.Callback2;

import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;

public class ProgressHideCallback implements Callback2 {
    public final EnterUserNameActivtiy activity;

    public ProgressHideCallback(EnterUserNameActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object o) {
        EnterUserNameActivtiy.dismissLoadingFor(activity);
    }

    @Override
    public void onSuccess(Object o) {
        EnterUserNameActivtiy.dismissLoadingFor(activity);
    }
}
