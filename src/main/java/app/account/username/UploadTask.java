/*
 * Uploads a file as the body of an HTTP PUT on a background thread, reporting percent progress and
 * the outcome to an UploadListener on the UI thread. doInBackground checks the file and URL, then
 * streams the file in 1 KB chunks. It succeeds only on response code 200; every other path,
 * including any exception, returns false. onPostExecute then calls onComplete, or calls onFailed
 * with the server's response message or, if none was read, a generic string resource.
 */
package app.account.username;

import android.os.AsyncTask;
import android.text.TextUtils;

import quarador.android.a826urvashirautela.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class UploadTask extends AsyncTask<Object, Integer, Boolean> {
    public File file;
    public String url;
    /**
     * Set only once a response arrives; it stays null if the task fails earlier, which sends
     * onPostExecute to the string resource fallback.
     */
    public String responseMessage;
    public UploadListener listener;

    public UploadTask(File file, String url, UploadListener listener) {
        this.file = file;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Object... params) {
        try {
            if (file == null || !file.exists()) {
                Timber.d("lost file", new Object[0]);
                return false;
            }

            if (TextUtils.isEmpty(url)) {
                Timber.d("FileUploadTask - mTargetURL is empty", new Object[0]);
                return false;
            }

            long dataLength = file.length();
            URL targetUrl = new URL(url);
            Timber.d("FileUploadTask - fileTotalSize:" + dataLength + ", url: " + targetUrl, new Object[0]);
            HttpURLConnection urlConn = (HttpURLConnection) targetUrl.openConnection();
            urlConn.setRequestProperty("Connection", "close");

            urlConn.setDoOutput(true);
            urlConn.setDoInput(true);
            urlConn.setRequestMethod("PUT");
            // Declares the exact body length up front, so the number of bytes written below must
            // equal file.length().
            urlConn.setFixedLengthStreamingMode((int) dataLength);

            DataOutputStream out = new DataOutputStream(urlConn.getOutputStream());
            FileInputStream fis = new FileInputStream(file);
            long totalSize = 0L;
            byte[] buf = new byte[1024];
            int writeLen = 0;
            while ((writeLen = fis.read(buf)) != -1) {
                out.write(buf, 0, writeLen);
                totalSize += writeLen;
                // Dividing by a double avoids integer division truncating to 0; e.g. the first
                // 1024 bytes of a 5120-byte file give 20. An empty file never enters the loop, so
                // no division by zero happens here.
                int progress = (int) (totalSize / (double) dataLength * 100);
                publishProgress(progress);
            }
            fis.close();
            out.flush();

            int responseCode = urlConn.getResponseCode();
            responseMessage = urlConn.getResponseMessage();
            // Reported after any response, so the bar reaches 100 even when the code is not 200.
            publishProgress(100);
            Timber.d("FileUploadTask - response code " + responseCode + ", responseMsg: " + responseMessage, new Object[0]);
            return responseCode == 200;
        } catch (Exception e) {
            Timber.e(e, "FileUploadTask - Exception e = ", new Object[0]);
            return false;
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        // Runs on the UI thread; only the first published value is forwarded.
        listener.onProgress(progress[0]);
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            listener.onComplete();
        } else {
            if (TextUtils.isEmpty(responseMessage)) {
                listener.onFailed(SysApplication.instance.getString(R.string.err_feed_upload_server_response_format));
            } else {
                listener.onFailed(responseMessage);
            }
        }
    }

    public interface UploadListener {
        void onProgress(Integer progress);

        void onFailed(String msg);

        void onComplete();
    }
}
