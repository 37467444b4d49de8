/*
 * AsyncTask that sends one file's bytes as the body of an HTTP PUT to a given URL and reports to a
 * FileUploadListener. onPreExecute calls onStart, and the background loop streams the file in
 * 1024-byte chunks while publishing percent progress. onPostExecute then calls onSuccess or
 * onFailure with the stored responseCode and responseMessage. Those two fields are written in the
 * background and read afterwards, an order that AsyncTask guarantees.
 */
package app.feed;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import timber.log.Timber;

public class FileUploadTask extends AsyncTask<Object, Integer, Boolean> {

    public File file;
    public String url;
    public FileUploadListener listener;
    public String responseMessage;
    /**
     * Stays -1 when an exception occurs before a status is read, so onFailure then gets -1 and the
     * exception's simple class name.
     */
    public int responseCode = -1;

    public FileUploadTask(File file, String url, FileUploadListener listener) {
        this.file = file;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
    }

    @Override
    public Boolean doInBackground(Object... o) {
        try {
            long fileTotalSize = file.length();
            Timber.d("FileUploadTask - fileTotalSize:" + fileTotalSize, new Object[0]);
            URL ralink = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) ralink.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("PUT");
            // Fixed-length streaming gives the connection the body size up front, so the bytes are
            // streamed instead of the whole file being buffered.
            connection.setFixedLengthStreamingMode((int)fileTotalSize);

            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());

            FileInputStream fileInputStream = new FileInputStream(file);
            int bytesRead;
            long totalRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                dataOutputStream.write(buffer, 0, bytesRead);
                totalRead += bytesRead;
                // Percent of bytes sent so far; for example, 3072 of 10240 bytes gives 30.
                publishProgress((int) ((totalRead / (double) fileTotalSize) * 100));
            }
            fileInputStream.close();
            dataOutputStream.flush();

            // Get the response from the server.
            responseCode = connection.getResponseCode();
            responseMessage = connection.getResponseMessage();
            publishProgress(100);
            Timber.d("FileUploadTask - response code " + responseCode + ", msg: " + responseMessage, new Object[0]);
            // Any 2xx status counts as success: 201 returns true and 304 returns false.
            return (responseCode >= HttpURLConnection.HTTP_OK && responseCode < 300);

        } catch (Exception ex) {
            responseMessage = ex.getClass().getSimpleName();
            Timber.e(ex, "FileUploadTask - doInBackground", new Object[0]);
            return false;
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        listener.onProgress(values[0]);
    }

    @Override
    public void onPostExecute(Boolean result) {
        if (result) {
            listener.onSuccess(responseCode);
        } else {
            listener.onFailure(responseCode, responseMessage);
        }
    }

    public interface FileUploadListener {
        void onStart();
        void onSuccess(int responseCode);
        void onProgress(Integer progress);
        void onFailure(int responseCode, String responseMessage);
    }
}
