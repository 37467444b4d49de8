/*
 * Builds the shared AlbumInfo from the app's package name, an artist name and the names of bundled
 * raw song resources. initAlbumDb opens the album database, queries album_table to see whether it
 * holds any row and logs the result. It then closes and reopens the database, assembles the
 * AlbumInfo and closes the database again. The context field goes into the database helper, so it
 * has to be set before initAlbumDb runs.
 */
package app.album;

import android.content.Context;
import android.database.Cursor;

import app.boost.PlaceholderEnum;
import app.config.ConfigManager;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.forum.model.ForumConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class AlbumDbManager {
	public Context context;
	public AlbumInfo albumInfo;
	public AlbumDatabase albumDatabase;
	public static AlbumDbManager instance;

	public void initAlbumDb () {
		albumDatabase = new AlbumDatabase(context);
		boolean initDatabase = true;
		albumDatabase.open();
		Cursor cursor = albumDatabase.database.query("album_table", null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			initDatabase = false;
		}
		cursor.close();
		albumDatabase.database.close();
		Timber.d("initAlbumDB - initDB: " + initDatabase, new Object[0]);
		// The database is reopened because the handle was closed after the emptiness check; the
		// close at the end pairs with this open.
		albumDatabase.open();

		String albumName = SysApplication.instance.getAppPackageName();
		Context ctx = context;

		String artistName;
		// Official builds read the artist from ConfigManager.legacyConfig; other builds use the
		// artistName string resource.
		if (SysApplication.instance.isOfficialApp) {
			ForumConfig forumConfigDecode = ConfigManager.legacyConfig;
			artistName = forumConfigDecode.getArtistName();
        } else {
			artistName = ctx.getString(R.string.artistName);
        }

        List<String> mutableList = new ArrayList<String>();

		try {
			Field[] fields = Class.forName("mobi.quarador.music.kristineelezaj.R$raw").getFields();
			for (Field field : fields) {
				PlaceholderEnum[] placeholderEnums = PlaceholderEnum.values();
				// a raw resource that a PlaceholderEnum constant names is one of the album's songs
				for (PlaceholderEnum placeholderEnum : placeholderEnums) {
					if (placeholderEnum.id.equalsIgnoreCase(field.getName())) {
						mutableList.add(field.getName());
						break;
					}
				}
			}
			// Without the raw class the scan fails, and albumInfo stays unchanged.
			albumInfo = new AlbumInfo(albumName, artistName, mutableList);
		} catch (Exception unused) {
		}
		albumDatabase.database.close();
	}

}
