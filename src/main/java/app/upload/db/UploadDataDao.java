package app.upload.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.upload.UploadData;

/**
 * Data access for the upload table; Room generates the implementation.
 */
@Dao
public interface UploadDataDao {

    /**
     * All items are inserted in one transaction; an existing id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UploadData... uploadDatas);

    /**
     * All items are updated in one transaction; one failing item rolls back the whole batch.
     */
    @Update
    void update(UploadData... uploadDatas);

    @Delete
    void delete(UploadData uploadData);

    @Query("DELETE  FROM upload_data")
    void deleteAll();
}
