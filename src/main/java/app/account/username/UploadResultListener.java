/*
 * Receives UploadTask events and reflects them in the username activity. Progress goes to its
 * progress dialog, and a failure shows the message prefixed with "Fail, ". On completion it first
 * records the new portrait URL under the stored name, then resyncs the user profile. Failure and
 * completion both clear isUploading.
 */
package app.account.username;

import mobi.quarador.music.standard.util.account.EnterUserNameActivtiy;
import timber.log.Timber;

public class UploadResultListener implements UploadTask.UploadListener {
    public final EnterUserNameActivtiy activity;
    public final String name;

    public UploadResultListener(EnterUserNameActivtiy activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onProgress(Integer progress) {
        // Values arrive as percentages from 0 to 100, computed by UploadTask.
        activity.progressDialog.setProgress(progress);
    }

    @Override
    public void onFailed(String msg) {
        Timber.d("onFailed message = %s", new Object[]{msg});
        activity.isUploading = false;
        String errorMsg = "Fail, " + msg;
        EnterUserNameActivtiy.showUploadError(activity, errorMsg);
    }

    @Override
    public void onComplete() {
        EnterUserNameActivtiy.updatePortraitUrl(activity, name);
        activity.isUploading = false;
        activity.syncUserProfile();
    }
}
