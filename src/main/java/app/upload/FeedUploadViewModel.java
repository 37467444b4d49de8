package app.upload;

import i.q.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;

import w.a.a;

public final class FeedUploadViewModel extends i.q.a {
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
                    new Thread(new DeleteFeedUploadTask(item)).start();
                    a.d.a("Remove feed upload item: " + item.id, new Object[0]);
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
            new Thread(new InsertFeedUploadTask(upload)).start();
            this.uploads.j(newList);
        }
    }

    public FeedUploadViewModel(SysApplication application) {
        super(application);
        this.uploads = new m_2<>();
        if (this.uploads.d() == null) {
            this.uploads.i(p.j.i_2.a_4);
        }

    }
}
