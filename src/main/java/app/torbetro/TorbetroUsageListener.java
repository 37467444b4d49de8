/*
 * Callback through which a picked sticker file is recorded as recently used; the keyboard and the
 * recent page implement it.
 */
package app.torbetro;

import android.content.Context;

import java.io.File;

public interface TorbetroUsageListener {
    void recordUsage(Context context, File file);
}
