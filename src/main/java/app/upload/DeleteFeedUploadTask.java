package app.upload;

import android.content.Context;

import app.upload.db.UploadDataDao;
import app.upload.db.UploadDataDaoImpl;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.architecture.room.UploadDataDB;

public final class DeleteFeedUploadTask implements Runnable {
    public final UploadData upload;

    @Override
    public final void run() {
        Context context = SysApplication.appContext;
        UploadDataDao dao = UploadDataDB.getInstance(context).uploadDataDao();
        UploadData item = upload;
        ((UploadDataDaoImpl) dao).delete(item);
    }

    public DeleteFeedUploadTask(UploadData upload) {
        this.upload = upload;
    }
}
