package app.garreto;

import java.util.List;

/**
 * Receives the song URIs added to or removed from a playlist group.
 */
public interface PlaylistCallback extends i.i.e.a.b {

    public void onSongsAdded(int playlistPos, List<String> playlistUris);

    public void onSongsRemoved(int groupPosition, List<String> removedSongUris);
}
