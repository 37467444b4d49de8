package app.upload.db;

/**
 * Marker type for the upload table's data access; the operations live in UploadDataDaoImpl.
 */
public interface UploadDataDao {
}
