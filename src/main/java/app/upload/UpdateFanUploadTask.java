/*
 * Runnable that updates one stored upload row. It keeps the row given at construction and, when
 * run, passes it as a one-element array to the DAO update.
 */
package app.upload;

import android.content.Context;

import app.upload.db.UploadDataDao;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.architecture.room.UploadDataDB;

public final class UpdateFanUploadTask implements Runnable {
    public final UploadData item;

    @Override
    public final void run() {
        Context context = SysApplication.appContext;
        UploadDataDao dao = UploadDataDB.getInstance(context).uploadDataDao();
        UploadData[] items = {item};
        dao.update(items);
    }

    public UpdateFanUploadTask(UploadData item) {
        this.item = item;
    }
}
