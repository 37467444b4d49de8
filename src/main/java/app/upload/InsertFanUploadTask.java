/*
 * Runnable that inserts one upload row. The row is fixed at construction, and run wraps it in a
 * one-element array for the DAO insert, reaching UploadDataDB through the global application
 * context.
 */
package app.upload;

import android.content.Context;

import app.upload.db.UploadDataDao;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.architecture.room.UploadDataDB;

public final class InsertFanUploadTask implements Runnable {
    public final UploadData upload;

    @Override
    public final void run() {
        Context context = SysApplication.appContext;
        UploadDataDao dao = UploadDataDB.getInstance(context).uploadDataDao();
        UploadData[] uploads = {upload};
        dao.insert(uploads);
    }

    public InsertFanUploadTask(UploadData upload) {
        this.upload = upload;
    }
}
