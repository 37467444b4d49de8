/*
 * Writes a downloaded HTTP body to a file and reports the result through a Callback2. A successful
 * response is streamed to the file in 4096-byte chunks, and onSuccess then receives a Boolean that
 * says whether writing and closing both worked. An unsuccessful status or a transport failure
 * reaches onError(null) instead. Callers therefore have to check the Boolean as well as which
 * method was called.
 */
package app.feed;

import app.api.Callback2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import timber.log.Timber;

public final class DownloadCallback implements Callback<ResponseBody> {
  public final File file;
  public final String url;
  public final Callback2 callback;

  /**
   * A non-successful response is reported as a failed download, as onFailure does.
   */
  @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    boolean ok = false;
    if (response.isSuccessful()) {
      ResponseBody body = response.body();
      File f = this.file;
      InputStream i = null;
      OutputStream o = null;
      try {
        byte[] buff = new byte[4096];
        long sum = 0;
        // total is used only for logging; OkHttp reports -1 when the length is unknown.
        long total = body.contentLength();
        i = body.byteStream();
        // FileOutputStream truncates any existing file at this path before writing.
        o = new FileOutputStream(f);
        for (; ; ) {
          int read = i.read(buff);
          if (read == -1) {
            Timber.v(sum + " of " + total);
            o.flush();
            break;
          }
          o.write(buff, 0, read);
          sum += read;
        }
        // Set only after the loop reaches end of stream; an error while closing below can still
        // turn it back to false.
        ok = true;
      } catch (IOException e) {
        ok = false;
      } finally {
        try {
          if (i != null) i.close();
          if (o != null) o.close();
        } catch (IOException e) {
          ok = false;
        }
      }
      Timber.d(
          "downloadFile - success: " + ok + ", url: " + this.url);
      if (this.callback != null) {
        // onSuccess is called even when ok is false.
        this.callback.onSuccess(ok);
      }
    } else {
      // Routing through onFailure gives non-2xx replies the same onError(null) as network errors.
      // The status code goes only into the exception, and onFailure does not pass it on.
      onFailure(call, new IOException("HTTP " + response.code()));
    }
  }

  @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
    Timber.d(
        "downloadFile - failure, url: " + this.url);
    if (this.callback != null) {
      this.callback.onError(null);
    }
  }

  public DownloadCallback(File file, String url, Callback2 callback) {
    this.file = file;
    this.url = url;
    this.callback = callback;
  }
}
