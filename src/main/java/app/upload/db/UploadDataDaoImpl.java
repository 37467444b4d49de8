package app.upload.db;

import app.feed.AttachmentType;
import app.upload.UploadData;

import i.u.e;
import i.u.h_2;

import p.n.c.g;

public final class UploadDataDaoImpl implements UploadDataDao {
    public final UploadData.PostTypeConverter postTypeConverter;
    public final UploadData.PostStatusConverter postStatusConverter;

    public final e database;
    /**
     * Runs inside a transaction; f() marks it successful, so if the bind or execute throws, d()
     * ends it without committing.
     */
    public void delete(UploadData UploadData) {
        this.database.b();

        try {
            i.u.b adapter = this.deletionAdapter;
            i.w.a.f.e stmt = adapter.a();
            try {
                // Only the id is bound; rows are removed by primary key.
                adapter.d(stmt, UploadData);
                stmt.h();
            } finally {
                adapter.c(stmt);
            }
            this.database.f();
        } finally {
            this.database.d();
        }

    }
    public void deleteAll() {
        // The shared statement is taken before the transaction and released in finally, so it is
        // returned even if execution fails.
        i.w.a.f.e stmt = this.deleteAllStatement.a();
        this.database.b();

        try {
            stmt.h();
            this.database.f();
        } finally {
            this.database.d();
            this.deleteAllStatement.c(stmt);
        }

    }

    /**
     * All items are updated in one transaction; one failing item rolls back the whole batch.
     */
    public void update(UploadData... UploadDatas) {
        this.database.b();

        try {
            i.u.b adapter = this.updateAdapter;
            i.w.a.f.e stmt = adapter.a();
            try {
                // An empty array still opens and commits an empty transaction.
                for (UploadData item : UploadDatas) {
                    adapter.d(stmt, item);
                    stmt.h();
                }
            } finally {
                adapter.c(stmt);
            }
            this.database.f();
        } finally {
            this.database.d();
        }

    }

    public final i.u.c insertionAdapter;
    /**
     * All items are inserted in one transaction. An existing id is replaced because the SQL uses
     * INSERT OR REPLACE.
     */
    public void insert(UploadData... UploadDatas) {
        this.database.b();

        try {
            i.u.c adapter = this.insertionAdapter;
            i.w.a.f.e stmt = adapter.a();
            try {
                for (UploadData item : UploadDatas) {
                    adapter.d(stmt, item);
                    stmt.b.executeInsert();
                }
            } finally {
                adapter.c(stmt);
            }
            this.database.f();
        } finally {
            this.database.d();
        }

    }

    public final i.u.b deletionAdapter;
    public final i.u.b updateAdapter;
    public final h_2 deleteAllStatement;


    public UploadDataDaoImpl(e database) {
        this.postStatusConverter = new UploadData.PostStatusConverter();
        this.postTypeConverter = new UploadData.PostTypeConverter();
        this.database = database;
        this.insertionAdapter = new i.u.c(database) {
            @Override
            public String b() {
                // Placeholders 1 to 13 follow the column order given here, which the bind code
                // below must keep.
                return "INSERT OR REPLACE INTO `upload_data`(`id`,`process`,`canCancel`,`isFeed`,`postCreateionStatus`,`postType`,`torbetroName`,`feedPermission`,`message`,`deepLink`,`dalbeViaRepostPrefixJsonArray`,`mediaPath`,`starCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(i.w.a.f.e stmt, Object item) {
                UploadData UploadData = (UploadData) item;
                int isFeedFlag = 1;
                stmt.a.bindLong(1, (long)UploadData.id);
                stmt.a.bindLong(2, (long)UploadData.process);
                // Booleans are stored as 1 or 0, e.g. canCancel true binds 1.
                stmt.a.bindLong(3, UploadData.canCancel ? 1L : 0L);
                if(!UploadData.isFeed) {
                    isFeedFlag = 0;
                }

                stmt.a.bindLong(4, (long)isFeedFlag);
                UploadData.PostCreationStatus postCreationStatus = UploadData.postCreationStatus;
                // A null status throws instead of binding NULL, since the column is NOT NULL.
                if(postCreationStatus == null) {
                    g.f("status");
                    throw null;
                }
                Integer _tmpPostCreationStatus = postCreationStatus.value;
                if(_tmpPostCreationStatus == null) {
                    stmt.a.bindNull(5);
                } else {
                    long statusValue = (long)_tmpPostCreationStatus.intValue();
                    stmt.a.bindLong(5, statusValue);
                }

                UploadData.UploadPostDetail _tmpUploadPostDetail = UploadData.uploadPostDetail;
                if(_tmpUploadPostDetail != null) {
                    AttachmentType postType = _tmpUploadPostDetail.postType;
                    if(postType == null) {
                        g.f("status");
                        throw null;
                    }
                    Integer _tmpPostType = postType.code;
                    if(_tmpPostType == null) {
                        stmt.a.bindNull(6);
                    } else {
                        stmt.a.bindLong(6, (long)_tmpPostType.intValue());
                    }

                    if(_tmpUploadPostDetail.torbetroName == null) {
                        stmt.a.bindNull(7);
                    } else {
                        stmt.a.bindString(7, _tmpUploadPostDetail.torbetroName);
                    }

                    if(_tmpUploadPostDetail.feedPermission == null) {
                        stmt.a.bindNull(8);
                    } else {
                        stmt.a.bindString(8, _tmpUploadPostDetail.feedPermission);
                    }

                    if(_tmpUploadPostDetail.message == null) {
                        stmt.a.bindNull(9);
                    } else {
                        stmt.a.bindString(9, _tmpUploadPostDetail.message);
                    }

                    if(_tmpUploadPostDetail.deepLink == null) {
                        stmt.a.bindNull(10);
                    } else {
                        stmt.a.bindString(10, _tmpUploadPostDetail.deepLink);
                    }

                    if(_tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray == null) {
                        stmt.a.bindNull(11);
                    } else {
                        stmt.a.bindString(11, _tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray);
                    }

                    if(_tmpUploadPostDetail.mediaPath == null) {
                        stmt.a.bindNull(12);
                    } else {
                        stmt.a.bindString(12, _tmpUploadPostDetail.mediaPath);
                    }

                    stmt.a.bindLong(13, (long)_tmpUploadPostDetail.starCount);
                } else {
                    stmt.a.bindNull(6);
                    stmt.a.bindNull(7);
                    stmt.a.bindNull(8);
                    stmt.a.bindNull(9);
                    stmt.a.bindNull(10);
                    stmt.a.bindNull(11);
                    stmt.a.bindNull(12);
                    stmt.a.bindNull(13);
                }

            }
        };
        this.deletionAdapter = new i.u.b(database) {
            @Override
            public String b() {
                return "DELETE FROM `upload_data` WHERE `id` = ?";
            }

            @Override
            public void d(i.w.a.f.e stmt, Object item) {
                stmt.a.bindLong(1, (long)((UploadData) item).id);
            }
        };
        this.updateAdapter = new i.u.b(database) {
            @Override
            public String b() {
                // Placeholder 14 is the WHERE id, so an item's id changes only through the SET
                // clause, and OR ABORT stops on a constraint error.
                return "UPDATE OR ABORT `upload_data` SET `id` = ?,`process` = ?,`canCancel` = ?,`isFeed` = ?,`postCreateionStatus` = ?,`postType` = ?,`torbetroName` = ?,`feedPermission` = ?,`message` = ?,`deepLink` = ?,`dalbeViaRepostPrefixJsonArray` = ?,`mediaPath` = ?,`starCount` = ? WHERE `id` = ?";
            }

            @Override
            public void d(i.w.a.f.e stmt, Object item) {
                UploadData UploadData = (UploadData) item;
                int isFeedFlag = 1;
                stmt.a.bindLong(1, (long)UploadData.id);
                stmt.a.bindLong(2, (long)UploadData.process);
                stmt.a.bindLong(3, UploadData.canCancel ? 1L : 0L);
                if(!UploadData.isFeed) {
                    isFeedFlag = 0;
                }

                stmt.a.bindLong(4, (long)isFeedFlag);
                UploadData.PostCreationStatus postCreationStatus = UploadData.postCreationStatus;
                if(postCreationStatus == null) {
                    g.f("status");
                    throw null;
                }
                Integer _tmpPostCreationStatus = postCreationStatus.value;
                if(_tmpPostCreationStatus == null) {
                    stmt.a.bindNull(5);
                } else {
                    long statusValue = (long)_tmpPostCreationStatus.intValue();
                    stmt.a.bindLong(5, statusValue);
                }

                UploadData.UploadPostDetail _tmpUploadPostDetail = UploadData.uploadPostDetail;
                if(_tmpUploadPostDetail != null) {
                    AttachmentType postType = _tmpUploadPostDetail.postType;
                    if(postType == null) {
                        g.f("status");
                        throw null;
                    }
                    Integer _tmpPostType = postType.code;
                    if(_tmpPostType == null) {
                        stmt.a.bindNull(6);
                    } else {
                        stmt.a.bindLong(6, (long)_tmpPostType.intValue());
                    }

                    if(_tmpUploadPostDetail.torbetroName == null) {
                        stmt.a.bindNull(7);
                    } else {
                        stmt.a.bindString(7, _tmpUploadPostDetail.torbetroName);
                    }

                    if(_tmpUploadPostDetail.feedPermission == null) {
                        stmt.a.bindNull(8);
                    } else {
                        stmt.a.bindString(8, _tmpUploadPostDetail.feedPermission);
                    }

                    if(_tmpUploadPostDetail.message == null) {
                        stmt.a.bindNull(9);
                    } else {
                        stmt.a.bindString(9, _tmpUploadPostDetail.message);
                    }

                    if(_tmpUploadPostDetail.deepLink == null) {
                        stmt.a.bindNull(10);
                    } else {
                        stmt.a.bindString(10, _tmpUploadPostDetail.deepLink);
                    }

                    if(_tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray == null) {
                        stmt.a.bindNull(11);
                    } else {
                        stmt.a.bindString(11, _tmpUploadPostDetail.dalbeViaRepostPrefixJsonArray);
                    }

                    if(_tmpUploadPostDetail.mediaPath == null) {
                        stmt.a.bindNull(12);
                    } else {
                        stmt.a.bindString(12, _tmpUploadPostDetail.mediaPath);
                    }

                    stmt.a.bindLong(13, (long)_tmpUploadPostDetail.starCount);
                } else {
                    stmt.a.bindNull(6);
                    stmt.a.bindNull(7);
                    stmt.a.bindNull(8);
                    stmt.a.bindNull(9);
                    stmt.a.bindNull(10);
                    stmt.a.bindNull(11);
                    stmt.a.bindNull(12);
                    stmt.a.bindNull(13);
                }

                // The WHERE clause uses the same id as placeholder 1, so the row is matched by its
                // current id.
                stmt.a.bindLong(14, (long)UploadData.id);
            }
        };
        this.deleteAllStatement = new h_2(database) {
            @Override
            public String b() {
                // Removes every row, with no condition.
                return "DELETE  FROM upload_data";
            }
        };
    }
}
