/*
 * Keeps the in-memory list of uploads in LiveData and mirrors each change to the Room upload table
 * on a short-lived thread. saveUpload is the entry point. A cancelled status is routed to
 * cancelUpload, a known id replaces the list entry, and an unknown id is appended to a copied list
 * and inserted as a row. The list is published with setValue, so both methods must run on the main
 * thread.
 */
package app.upload;

import android.content.Context;


import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.architecture.room.UploadDataDB;
import timber.log.Timber;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.AndroidViewModel;

public final class DalbeViaUploadViewModel extends AndroidViewModel {
    /**
     * Starts as an empty list, and after the first new upload holds an ArrayList copy built by
     * saveUpload.
     */
    public final MutableLiveData<List<UploadData>> uploads;

    public final void cancelUpload(final UploadData upload) {
        List<UploadData> current = this.uploads.getValue();
        if (current != null) {
            int index = 0;

            Iterator<UploadData> iterator = current.iterator();

            while (iterator.hasNext()) {
                UploadData item = iterator.next();
                // Ids are compared as primitives, so for [A(id 1), B(id 2)] cancelling id 2
                // matches at index 1 and removes B.
                if (item.id == upload.id) {
                    item.postCreationStatus = UploadData.PostCreationStatus.CANCEL;
                    ((ArrayList) current).remove(index);
                    this.uploads.setValue(current);
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            Context context = SysApplication.appContext;
                            UploadDataDB.getInstance(context).uploadDataDao().delete(upload);
                        }
                    }).start();
                    Timber.d("Remove dalbevia upload item: " + item.id, new Object[0]);
                    // Leaving the loop right after remove means the iterator never advances over
                    // the structurally changed list.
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
            List<UploadData> current = this.uploads.getValue();
            if (current != null) {
                int index = 0;
                Iterator<UploadData> iterator = current.iterator();

                while (iterator.hasNext()) {
                    UploadData item = iterator.next();
                    if (item.id == upload.id) {
                        ((ArrayList) current).set(index, upload);
                        // An existing id is only replaced in memory and published, and no row is
                        // written to the database on this path.
                        this.uploads.setValue(current);
                        return;
                    }

                    ++index;
                }
            }

            List<UploadData> newList = current == null ? new ArrayList<>() : new ArrayList<>(current);
            newList.add(upload);
            // The Room insert runs on its own thread, while the new list is published at once from
            // the calling thread.
            new Thread(new InsertFanUploadTask(upload)).start();
            this.uploads.setValue(newList);
        }
    }

    public DalbeViaUploadViewModel(SysApplication application) {
        super(application);
        this.uploads = new MutableLiveData<>();
        if (this.uploads.getValue() == null) {
            this.uploads.setValue(CollectionsKt.emptyList());
        }

    }
}
