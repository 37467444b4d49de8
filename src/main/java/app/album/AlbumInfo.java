/*
 * Plain holder for an album's name, a path string (AlbumDbManager fills it with the artist name)
 * and its song names.
 */
package app.album;

import java.util.List;

public class AlbumInfo {

	public AlbumInfo(String name, String path, List<String> songNames) {
		this.name = name;
		this.path = path;
		this.songNames = songNames;
	}

	public String name;
	public String path;
	public List<String> songNames;
}
