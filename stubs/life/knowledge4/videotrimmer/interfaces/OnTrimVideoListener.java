// Stand-in for K4LVideoTrimmer's OnTrimVideoListener: receives the trimmed video's file.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    /**
     * The library's listener also has onTrimStarted, cancelAction and onError.
     */
    void getResult(Uri uri);
}
