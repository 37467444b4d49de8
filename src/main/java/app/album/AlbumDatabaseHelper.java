/*
 * Creates the album_table schema and keeps it versioned through SQLiteOpenHelper. onCreate builds
 * the table on first open. Any version change drops the table and rebuilds it, so stored album
 * rows are thrown away on upgrade.
 */
package app.album;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import timber.log.Timber;

public class AlbumDatabaseHelper extends SQLiteOpenHelper {


	/**
	 * @param name    the albumDatabase filename
	 * @param factory ignored, null is always passed on
	 * @param version the albumDatabase version, can't be less than 1
	 */

	//album_id: 专辑id
	//album_name: 专辑名称
	//album_song_name: 歌曲在专辑中的名字
	//album_is_from_my_music:  是否来于我的收藏
	public AlbumDatabaseHelper (
			Context context,
			String name,
			SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory argument is not passed on; null goes to the superclass, so the default
		// cursor factory is used.
		super (context, name, null, version);
	}

	@Override
	public void onCreate (SQLiteDatabase albumDatabase) {
		Timber.d("onCreate", new Object[0]);
		// An SQLiteException here is logged and not rethrown, so the caller's open still completes
		// even if the table wasn't created.
		try {
            albumDatabase.execSQL("create table album_table (album_id integer primary key autoincrement, "
                    + "album_name int not null default 0, "
                    + "album_song_id int not null default 0, "
                    + "album_song_name text not null, "
                    + "album_lyric_id text not null, "
                    + "album_is_from_my_music boolean not null default 0, "
                    + "album_song_path text not null);");
		} catch (SQLiteException e) {
			Timber.e(e.getMessage(), new Object[0]);
		}
	}

	@Override
	public void onUpgrade (SQLiteDatabase albumDatabase, int oldVersion, int newVersion) {
		Timber.d("onUpgrade from version " + oldVersion + " to " + newVersion, new Object[0]);
		// The table is dropped first so onCreate's plain "create table" can't hit an existing
		// table. Moving from version 1 to 2 therefore empties the album data.
		albumDatabase.execSQL("drop table if exists album_table");
		onCreate(albumDatabase);
	}
}
