/*
 * Opens the SQLite file "album_database" at schema version 2 through AlbumDatabaseHelper. open()
 * stores the handle in the public database field; if getWritableDatabase fails, it logs the error
 * and tries getReadableDatabase.
 */
package app.album;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import timber.log.Timber;

public class AlbumDatabase {

	public final Context context;
	public SQLiteDatabase database;
	public final AlbumDatabaseHelper helper;

	public AlbumDatabase (Context context) {
		this.context = context;
		helper = new AlbumDatabaseHelper (this.context, "album_database", null, 2);
	}

	public void open() throws SQLiteException {
		try {
			database = helper.getWritableDatabase();
		} catch (SQLiteException ex) {
			Timber.e(ex.getMessage(), new Object[0]);
			database = helper.getReadableDatabase();
		}
	}
}
