package app.ui;

import app.api.Callback2;
import app.model.DalbeViaBean;

import mobi.quarador.music.standard.DalbeViaSingleActivity;
import mobi.quarador.music.standard.application.SysApplication;

/**
 * On success the post id is recorded as hidden app-wide before the screen closes. An error only
 * hides the loading indicator and keeps the screen open.
 */
public class DalbeViaFinishCallback implements Callback2 {
    public final DalbeViaSingleActivity activity;
    public final DalbeViaBean action;

    public DalbeViaFinishCallback(DalbeViaSingleActivity activity, DalbeViaBean action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onSuccess(Object o) {
        SysApplication.instance.addDalbeViaHideId(action.postId);
        DalbeViaSingleActivity.setLoadingVisible(activity, false);
        activity.finish();
    }

    @Override
    public void onError(Object o) {
        DalbeViaSingleActivity.setLoadingVisible(activity, false);
    }
}
