/*
 * Shows a loading dialog once and stores it in the activity's loadingDialog field. Later runs find
 * the field already set and show nothing, until something else clears the field.
 */
package app.history;

import app.ui.widget.LoadingDialog;
import app.common.util.AppUtils;

import mobi.quarador.music.standard.history.HistoryActivity;

public final class DialogShowRunnable implements Runnable {
    public final HistoryActivity activity;

    @Override
    public final void run() {
        if (this.activity.loadingDialog == null) {
            this.activity.loadingDialog = LoadingDialog.show(this.activity, "", "");
            AppUtils.showDialogSafely(this.activity.loadingDialog);
        }
    }

    public DialogShowRunnable(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }
}
