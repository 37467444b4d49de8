/*
 * Implements the upload DAO by binding UploadData fields into prepared statements against a
 * RoomDatabase. The constructor builds four statement holders: an insert-or-replace adapter, a
 * delete-by-id adapter, an update adapter keyed by id, and a shared delete-all statement. Insert,
 * update and delete wrap their adapter call in begin, mark-successful and end, so a throw during
 * binding or execution ends the transaction without a commit. deleteAll does the same and also
 * returns its pooled statement. Column order in each SQL string must match the bind indexes and
 * the schema in UploadDataDbSchemaCallback.
 */
package app.upload.db;

import app.feed.AttachmentType;
import app.upload.UploadData;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UploadDataDaoImpl implements UploadDataDao {
    /**
     * The converters are created in the constructor; the bind code reads the enum numbers directly
     * through value and code.
     */
    public final UploadData.PostTypeConverter postTypeConverter;
    public final UploadData.PostStatusConverter postStatusConverter;

    /**
     * All adapters and the shared statement are tied to this database, and transactions are begun
     * on it directly.
     */
    public final RoomDatabase database;
    /**
     * Runs inside a transaction; setTransactionSuccessful() marks it successful, so if the bind or
     * execute throws, endTransaction() ends it without committing.
     */
    public void delete(UploadData UploadData) {
        this.database.beginTransaction();

        try {
            EntityDeletionOrUpdateAdapter adapter = this.deletionAdapter;
            // handle deletes the one row matching the object's id; a missing row is not an error.
            adapter.handle(UploadData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }
    /**
     * The statement is acquired before the transaction and released in finally after it ends, so
     * it returns to the shared pool even when the delete throws.
     */
    public void deleteAll() {
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            // The count of removed rows that this returns is discarded.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }

    }

    /**
     * Every passed item is updated in one transaction; an item whose id has no row changes nothing
     * and is not inserted.
     */
    public void update(UploadData... UploadDatas) {
        this.database.beginTransaction();

        try {
            EntityDeletionOrUpdateAdapter adapter = this.updateAdapter;
            // handleMultiple runs the update statement once per element, binding each one again.
            adapter.handleMultiple(UploadDatas);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Generates INSERT OR REPLACE, matching the DAO's REPLACE conflict strategy.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * A failure on any item ends the transaction uncommitted, so none of the batch is written.
     */
    public void insert(UploadData... UploadDatas) {
        this.database.beginTransaction();

        try {
            EntityInsertionAdapter adapter = this.insertionAdapter;
            adapter.insert(UploadDatas);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Binds only the id, so a deletion ignores every other field of the passed object.
     */
    public final EntityDeletionOrUpdateAdapter deletionAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Compiled once and reused; each acquire must be paired with a release.
     */
    public final SharedSQLiteStatement deleteAllStatement;


    public UploadDataDaoImpl(RoomDatabase database) {
        this.postStatusConverter = new UploadData.PostStatusConverter();
        this.postTypeConverter = new UploadData.PostTypeConverter();
        this.database = database;
        // Bind indexes 1 to 13 follow the column order in the query below.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `upload_data`(`id`,`process`,`canCancel`,`isFeed`,`postCreateionStatus`,`postType`,`torbetroName`,`feedPermission`,`message`,`deepLink`,`dalbeViaRepostPrefixJsonArray`,`mediaPath`,`starCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                UploadData UploadData = (UploadData) item;
                // Booleans are stored as 1 or 0; isFeedFlag starts at 1 and drops to 0 when isFeed
                // is false.
                int isFeedFlag = 1;
                stmt.bindLong(1, (long)UploadData.id);
                stmt.bindLong(2, (long)UploadData.process);
                stmt.bindLong(3, UploadData.canCancel ? 1L : 0L);
                if(!UploadData.isFeed) {
                    isFeedFlag = 0;
                }

                stmt.bindLong(4, (long)isFeedFlag);
                UploadData.PostCreationStatus postCreationStatus = UploadData.postCreationStatus;
                // A null status throws before anything further is bound, which aborts the insert.
                if(postCreationStatus == null) {
                    Intrinsics.checkParameterIsNotNull(postCreationStatus, "status");
                    throw null;
                }
                Integer _tmpPostCreationStatus = postCreationStatus.value;
                if(_tmpPostCreationStatus == null) {
                    stmt.bindNull(5);
                } else {
                    // For example, SUCCESS binds 1 to column 5.
                    long statusValue = (long)_tmpPostCreationStatus.intValue();
                    stmt.bindLong(5, statusValue);
                }

                // With a detail present, its eight stored fields fill columns 6 to 13; without
                // one, each of those columns is bound to NULL.
                UploadData.UploadPostDetail _tmpUploadPostDetail = UploadData.uploadPostDetail;
                if(_tmpUploadPostDetail != null) {
                    AttachmentType postType = _tmpUploadPostDetail.postType;
                    // A null postType throws, just as a null status does.
                    if(postType == null) {
                        Intrinsics.checkParameterIsNotNull(postType, "status");
                        throw null;
                    }
                    Integer _tmpPostType = postType.code;
                    if(_tmpPostType == null) {
                        stmt.bindNull(6);
                    } else {
                        // Binds the attachment's numeric code, the same number
                        // PostTypeConverter.toInt returns.
                        stmt.bindLong(6, (long)_tmpPostType.intValue());
                    }

                    // Each text field binds NULL when it is null and its string otherwise; the
                    // detail's setters refuse null, so NULL can only come from direct field
                    // writes.
                    if(_tmpUploadPostDetail.torbetroName == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpUploadPostDetail.torbetroName);
                    }

                    if(_tmpUploadPostDetail.feedPermission == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpUploadPostDetail.feedPermission);
                    }

                    if(_tmpUploadPostDetail.message == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpUploadPostDetail.message);
                    }

                    if(_tmpUploadPostDetail.deepLink == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpUploadPostDetail.deepLink);
                    }

                    if(_tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray);
                    }

                    if(_tmpUploadPostDetail.mediaPath == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpUploadPostDetail.mediaPath);
                    }

                    // starCount is a primitive and is always bound as an integer.
                    stmt.bindLong(13, (long)_tmpUploadPostDetail.starCount);
                } else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }

            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `upload_data` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                stmt.bindLong(1, (long)((UploadData) item).id);
            }
        };
        // Binds the same thirteen values as the insert adapter, then binds the id again for the
        // WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // OR ABORT stops this statement on a constraint violation, and the exception then
                // ends the transaction uncommitted.
                return "UPDATE OR ABORT `upload_data` SET `id` = ?,`process` = ?,`canCancel` = ?,`isFeed` = ?,`postCreateionStatus` = ?,`postType` = ?,`torbetroName` = ?,`feedPermission` = ?,`message` = ?,`deepLink` = ?,`dalbeViaRepostPrefixJsonArray` = ?,`mediaPath` = ?,`starCount` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object item) {
                UploadData UploadData = (UploadData) item;
                int isFeedFlag = 1;
                stmt.bindLong(1, (long)UploadData.id);
                stmt.bindLong(2, (long)UploadData.process);
                stmt.bindLong(3, UploadData.canCancel ? 1L : 0L);
                if(!UploadData.isFeed) {
                    isFeedFlag = 0;
                }

                stmt.bindLong(4, (long)isFeedFlag);
                UploadData.PostCreationStatus postCreationStatus = UploadData.postCreationStatus;
                if(postCreationStatus == null) {
                    Intrinsics.checkParameterIsNotNull(postCreationStatus, "status");
                    throw null;
                }
                Integer _tmpPostCreationStatus = postCreationStatus.value;
                if(_tmpPostCreationStatus == null) {
                    stmt.bindNull(5);
                } else {
                    long statusValue = (long)_tmpPostCreationStatus.intValue();
                    stmt.bindLong(5, statusValue);
                }

                UploadData.UploadPostDetail _tmpUploadPostDetail = UploadData.uploadPostDetail;
                if(_tmpUploadPostDetail != null) {
                    AttachmentType postType = _tmpUploadPostDetail.postType;
                    if(postType == null) {
                        Intrinsics.checkParameterIsNotNull(postType, "status");
                        throw null;
                    }
                    Integer _tmpPostType = postType.code;
                    if(_tmpPostType == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindLong(6, (long)_tmpPostType.intValue());
                    }

                    if(_tmpUploadPostDetail.torbetroName == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpUploadPostDetail.torbetroName);
                    }

                    if(_tmpUploadPostDetail.feedPermission == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpUploadPostDetail.feedPermission);
                    }

                    if(_tmpUploadPostDetail.message == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpUploadPostDetail.message);
                    }

                    if(_tmpUploadPostDetail.deepLink == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpUploadPostDetail.deepLink);
                    }

                    if(_tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray);
                    }

                    if(_tmpUploadPostDetail.mediaPath == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpUploadPostDetail.mediaPath);
                    }

                    stmt.bindLong(13, (long)_tmpUploadPostDetail.starCount);
                } else {
                    stmt.bindNull(6);
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                }

                // Index 14 finds the row by id; index 1 sets that same id, so an update never
                // changes the primary key.
                stmt.bindLong(14, (long)UploadData.id);
            }
        };
        // Holds the delete-all SQL that deleteAll acquires and releases.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  FROM upload_data";
            }
        };
    }
}
