/*
 * Stateless singleton Runnable that empties every upload row through the same UploadDataDB DAO,
 * which it reaches from the global application context, so it needs no arguments.
 */
package app.upload;

import android.content.Context;


import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.architecture.room.UploadDataDB;

public final class ClearFeedUploadsTask implements Runnable {
    public static final ClearFeedUploadsTask INSTANCE = new ClearFeedUploadsTask();

    @Override
    public final void run() {
        Context context = SysApplication.appContext;
        UploadDataDB.getInstance(context).uploadDataDao().deleteAll();
    }
}
