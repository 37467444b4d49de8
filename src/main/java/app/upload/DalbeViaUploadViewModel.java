package app.upload;

import android.content.Context;

import app.upload.db.UploadDataDaoImpl;

import i.q.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.architecture.room.UploadDataDB;

import w.a.a;

public final class DalbeViaUploadViewModel extends i.q.a {
    public final m_2<List<UploadData>> uploads;

    public final void cancelUpload(final UploadData upload) {
        List<UploadData> current = this.uploads.d();
        if (current != null) {
            int index = 0;

            Iterator<UploadData> iterator = current.iterator();

            while (iterator.hasNext()) {
                UploadData item = iterator.next();
                if (item.id == upload.id) {
                    item.postCreationStatus = UploadData.PostCreationStatus.CANCEL;
                    ((ArrayList) current).remove(index);
                    this.uploads.j(current);
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            Context context = SysApplication.appContext;
                            ((UploadDataDaoImpl) UploadDataDB.getInstance(context).uploadDataDao()).delete(upload);
                        }
                    }).start();
                    a.d.a("Remove dalbevia upload item: " + item.id, new Object[0]);
                    break;
                }

                ++index;
            }

        }
    }

    public final void saveUpload(UploadData upload) {
        if (upload.postCreationStatus == UploadData.PostCreationStatus.CANCEL) {
            this.cancelUpload(upload);
        } else {
            List<UploadData> current = this.uploads.d();
            if (current != null) {
                int index = 0;
                Iterator<UploadData> iterator = current.iterator();

                while (iterator.hasNext()) {
                    UploadData item = iterator.next();
                    if (item.id == upload.id) {
                        ((ArrayList) current).set(index, upload);
                        this.uploads.j(current);
                        return;
                    }

                    ++index;
                }
            }

            List<UploadData> newList = new ArrayList<>();
            newList.add(upload);
            new Thread(new InsertFanUploadTask(upload)).start();
            this.uploads.j(newList);
        }
    }

    public DalbeViaUploadViewModel(SysApplication application) {
        super(application);
        this.uploads = new m_2<>();
        if (this.uploads.d() == null) {
            this.uploads.i(p.j.i_2.a_4);
        }

    }
}
