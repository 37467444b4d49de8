package app.ui;

import app.api.Callback2;

import mobi.quarador.music.standard.DalbeViaSingleActivity;

/**
 * Callback for a delete request: success goes to the activity's delete handler, while failure only
 * hides the loading indicator.
 */
public class DalbeViaHideLoadingCallback implements Callback2 {
    public final DalbeViaSingleActivity activity;

    public DalbeViaHideLoadingCallback(DalbeViaSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        DalbeViaSingleActivity.onDeleteSuccess(activity);
    }

    @Override
    public void onError(Object o) {
        DalbeViaSingleActivity.setLoadingVisible(activity, false);
    }
}
