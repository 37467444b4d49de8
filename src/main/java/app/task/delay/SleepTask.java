/*
 * Waits off the UI thread for the given number of milliseconds, then calls the listener's
 * onComplete on the UI thread. Called with no argument, it returns false and never notifies. An
 * interrupted sleep is logged and still counts as completion.
 */
package app.task.delay;

import android.os.AsyncTask;

public class SleepTask extends AsyncTask<Integer, Void, Boolean> {

    public CompleteListener listener;

    public SleepTask(CompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Integer... params) {
        if (params.length == 0) {
            return false;
        } else {
            try {
                Thread.sleep(params[0]);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    @Override
    public void onPostExecute(Boolean res) {
        super.onPostExecute(res);
        if (res)
            listener.onComplete();
    }

    public interface CompleteListener {
        void onComplete();
    }
}
