/*
 * Room database of UploadData rows, whose post status and post type fields are stored through the
 * two registered converters. Callers share one lazily built instance and reach the rows through
 * uploadDataDao.
 */
package mobi.quarador.music.standard.architecture.room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.upload.UploadData;
import app.upload.db.UploadDataDao;

/**
 * The app's store of pending uploads, one row per UploadData in `upload_data`.
 */
@Database(entities = {UploadData.class}, version = 1, exportSchema = false)
@TypeConverters({UploadData.PostStatusConverter.class, UploadData.PostTypeConverter.class})
public abstract class UploadDataDB extends RoomDatabase {
    public static volatile UploadDataDB instance;

    public abstract UploadDataDao uploadDataDao();

    // Double-checked locking: the volatile field lets the unlocked check see only a fully built
    // instance, and the second check inside the lock stops two threads that both saw null from
    // building two databases.
    public static UploadDataDB getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadDataDB.class) {
                if (instance == null) {
                    // The application context is used, so the shared database never keeps an
                    // activity's context alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), UploadDataDB.class, "upload_data_db").build();
                }
            }
        }
        return instance;
    }
}
