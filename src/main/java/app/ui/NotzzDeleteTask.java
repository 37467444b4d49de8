/*
 * Deletes a post in the background and then updates the UI. doInBackground calls
 * ApiClient.deletePost with the id passed to execute and blocks on a latch until the response
 * callback has parsed the result. onPostExecute either just closes the progress dialog, or shows a
 * success toast, removes the post from the shared broadcast handler, flags NotzzFragment for
 * reload and finishes the activity.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import app.boost.ToastUtils;

import quarador.android.a826urvashirautela.R;

import app.network.ApiClient;

import mobi.quarador.music.standard.NotzzSinglePageActivity;
import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.NotzzFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.CountDownLatch;

public class NotzzDeleteTask extends AsyncTask<Long, String, Boolean> {

    public final NotzzSinglePageActivity activity;
    public final ProgressDialog progressDialog;

    public NotzzDeleteTask(NotzzSinglePageActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public Boolean doInBackground(Long... params) {
        // A one-element array lets the lambda write a result that the waiting background thread
        // reads once the latch opens.
        final boolean[] deleted = new boolean[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Only params[0] is read, so execute must be given the post id.
        ApiClient.deletePost(params[0], response -> {
            if (!TextUtils.isEmpty(response)) {
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    // Only a non-null boolean true under "response" counts as deleted. A false,
                    // missing or null value does not, and unparsable JSON is caught below as not
                    // deleted.
                    deleted[0] = !obj.isNull("response") && obj.getBoolean("response");
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleted[0] = false;
                }
            } else {
                deleted[0] = false;
            }
            // Counted down on every parse outcome, so none of them leaves the background thread
            // blocked.
            done.countDown();
        });
        try {
            // The wait lasts until the callback has set the flag, so it is read after that write.
            done.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted before the callback has run, the flag still holds its
            // initial false.
            e.printStackTrace();
        }
        return deleted[0];
    }

    @Override
    public void onPostExecute(Boolean deleted) {
        super.onPostExecute(deleted);
        // The success toast and local removal run only when the post was deleted.
        if (deleted == null || !deleted) {
            progressDialog.cancel();
            return;
        }
        ToastUtils.makeText(SysApplication.instance, R.string.DeletedSuccessFully, Toast.LENGTH_SHORT).show();

        SysApplication.instance.broadcastHandler.selectedPost.setValue(null);
        SysApplication.instance.broadcastHandler.removePost(activity.post);
        // Tells NotzzFragment to reload its data the next time it checks this flag.
        NotzzFragment.needReloadData = true;
        progressDialog.cancel();
        activity.finish();
    }
}
