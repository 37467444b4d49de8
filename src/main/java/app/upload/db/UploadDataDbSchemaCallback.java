/*
 * Supplies Room's open helper with the create step for this database. It creates upload_data with
 * columns matching UploadData and the DAO's SQL, each NOT NULL with id as the primary key, then
 * creates room_master_table and inserts its identity hash row.
 */
package app.upload.db;

import androidx.room.RoomOpenHelper;

import mobi.quarador.music.standard.architecture.room.UploadDataDB_Impl;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class UploadDataDbSchemaCallback extends RoomOpenHelper.Delegate {
    public final UploadDataDB_Impl database;

    public UploadDataDbSchemaCallback(UploadDataDB_Impl upDB, int version) {
        super(version);
        this.database = upDB;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `upload_data` (`id` INTEGER NOT NULL, `process` INTEGER NOT NULL, `canCancel` INTEGER NOT NULL, `isFeed` INTEGER NOT NULL, `postCreateionStatus` INTEGER NOT NULL, `postType` INTEGER NOT NULL, `torbetroName` TEXT NOT NULL, `feedPermission` TEXT NOT NULL, `message` TEXT NOT NULL, `deepLink` TEXT NOT NULL, `dalbeViaRepostPrefixJsonArray` TEXT NOT NULL, `mediaPath` TEXT NOT NULL, `starCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room compares this stored hash with the one it expects when opening, to detect a schema
        // mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c134bed464fae58d31915a196d932756\")");
    }
}
