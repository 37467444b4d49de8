/*
 * Callback for playlist edits: songs added at a playlist position or removed from a group, plus
 * runtime-permission results.
 */
package app.garreto;

import java.util.List;
import androidx.core.app.ActivityCompat;

public interface PlaylistCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

    public void onSongsAdded(int playlistPos, List<String> playlistUris);

    public void onSongsRemoved(int groupPosition, List<String> removedSongUris);
}
