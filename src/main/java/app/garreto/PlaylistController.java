/*
 * Holds the playlist list view and its adapter behind a static instance, and writes the in-memory
 * playlist back to SQLite. bind connects the activity's list view to an adapter over the manager's
 * playlist and installs the expand, child-click and long-click listeners, which reach back through
 * the public adapter, listView and context fields. savePlaylist runs only when the playlist is
 * marked composed and a lock file can be newly created. It recreates the playlist and user-add
 * databases, replaces this package's server-add rows, inserts each item, then reopens the
 * databases.
 */
package app.garreto;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ExpandableListView;

import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import app.playlist.ui.PlaylistAdapter;
import com.stripe.android.R;

import java.io.File;
import java.io.IOException;
import timber.log.Timber;

public class PlaylistController {
	/**
	 * getInstance returns this field as is, so callers get null until something assigns it.
	 */
	public static PlaylistController instance;

	public static PlaylistController getInstance() {
		return instance;
	}

	public boolean ready;
	public PlaylistAdapter adapter;
	public ExpandableListView listView;
	public Context context;

	public void bind(Activity activity) {
		// With ready false nothing is wired, and adapter and listView stay unset for the listeners
		// that read them.
		if (!ready) {
			return;
		}

		listView = (ExpandableListView) activity.findViewById(R.id.content);

		adapter = new PlaylistAdapter(activity, PlaylistManager.instance.playList);
		listView.setAdapter(adapter);

		// The first group opens only if it exists and has children; because this happens before
		// the expand listener is installed, that listener is not run for it.
		if (adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) > 0) {
			listView.expandGroup(0);
		}

		listView.setOnGroupExpandListener(new PlaylistGroupExpandListener(this));
		listView.setOnChildClickListener(new PlaylistChildClickListener(this));
		listView.setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
	}

	public void savePlaylist() {
		Timber.d("savePlaylist", new Object[0]);

		PlaylistManager manager = PlaylistManager.instance;

		// save data to database
		if (manager.playListComposed) {
			File lockFile = new File(manager.lockFilePath);

			boolean lockFileExist = false;
			try {
				// createNewFile returns true only when the file did not already exist, so an
				// existing lock file skips the whole save; an IOException also leaves this false.
				lockFileExist = lockFile.createNewFile();
			} catch (IOException ignored) {
				Timber.e("acquireDBLock - IOException", new Object[0]);
			}

			if (lockFileExist) {
				Timber.d("saveNewDBData - packageName: " + manager.packageName, new Object[0]);
				try {
					manager.closePlaylistDb();
					manager.closeUserAddDb();

					// remove the old data
					manager.context.deleteDatabase(manager.playlistDbPath);
					manager.context.deleteDatabase(manager.userAddDbPath);

					// Both databases were just deleted and are recreated empty with fresh tables,
					// so every row must be rewritten from playList below.
					manager.playlistDb = SQLiteDatabase.openDatabase(manager.playlistDbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					String createPlaylistSQL = "create table playlist_table (album_id integer primary key autoincrement, playlist_package text not null, playlist_title text not null, playlist_song text not null, playlist_select integer, playlist_like integer, playlist_like_counter integer, playlist_song_uri text);";
					manager.playlistDb.execSQL(createPlaylistSQL);

					manager.userAddDb = SQLiteDatabase.openDatabase(manager.userAddDbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					String createPlaylistUserAddSQL = "create table playlist_user_add_table (album_id integer primary key autoincrement, playlist_package text not null, playlist_title text not null, playlist_song text not null, playlist_select integer, playlist_like integer, playlist_like_counter integer, playlist_song_uri text, playlist_artwork_uri text, playlist_store_uri text);";
					manager.userAddDb.execSQL(createPlaylistUserAddSQL);

					manager.openServerAddDb();

					// Only this package's server-add rows are removed; rows of other packages
					// stay.
					manager.serverAddDb.delete("playlist_server_add_table", "playlist_package=?", new String[] {manager.packageName});

					int size = manager.playList.size();
					Timber.d("insertSong - size: " + size, new Object[0]);
					for (int i = 0; i < size; i++) {
						boolean needAdd = false;

						PlaylistItem item = manager.playList.get(i);
						// The lower-cased copy serves only the scheme check below; the original
						// songUri is what gets stored.
						String songUri = item.songUri != null ? item.songUri.toLowerCase() : "";

						// Example: an item named MyMusic with title Type_1 goes only to the
						// user-add table; any other item goes to the playlist table, and also to
						// the server-add table when serverAdd is set.
						if ("MyMusic".equals(item.name) && item.title.startsWith("Type_")) {
							manager.insertUserAddRow(item.name, item.title, item.source, item.downloaded ? 1 : 0, item.editable ? 1 : 0, item.position, item.songUri, item.artistName, item.albumName);
						} else {
							if (item.serverAdd) {
								int serverSongIdForSave;
								// http or https URIs store serverSongId; any other URI stores the
								// local songId.
								if (songUri.startsWith("http://") || songUri.startsWith("https://")) {
									serverSongIdForSave = item.serverSongId;
								} else {
									serverSongIdForSave = item.songId;
								}

								manager.insertServerAddRow(item.name, item.title, item.source, item.downloaded ? 1 : 0,
										item.editable ? 1 : 0, item.position, item.songUri, item.artistName, item.albumName,
										item.songServerIndex, item.filePath, serverSongIdForSave,
										item.serverLyricPath, item.serverModifyVersion, item.contentType,
										item.lyricLocalPath, item.coverUrl);
							}

							needAdd = true;
						}

						if (needAdd) {
							manager.insertPlaylistRow(item.name, item.title, item.source, item.downloaded ? 1 : 0, item.editable ? 1 : 0, item.position, item.songUri);
						}
					}
					// a failed save keeps the playlist composed, so the next save writes it again
					manager.playListComposed = false;
				} catch (Exception e) {
					Timber.e(e, "saveNewDBData - Exception: ", new Object[0]);
				} finally {
					// Whether the writes succeeded or threw, all three databases are closed and
					// removeDbLock is called.
					manager.closePlaylistDb();
					manager.closeUserAddDb();
					manager.closeServerAddDb();
					manager.removeDbLock();
				}

				// Only the playlist and user-add databases are reopened; the server-add one stays
				// closed.
				manager.openPlaylistDb();
				manager.openUserAddDb();
			}
		}
	}
}
