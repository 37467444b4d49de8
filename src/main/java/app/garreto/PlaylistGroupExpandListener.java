/*
 * Keeps one playlist group open at a time. Expanding group 1 first checks storage read and write
 * permissions; if either is missing it posts a permission request event and stops. Otherwise it
 * merges lists and refreshes the media library when myMusicScanned is false. After that, and for
 * any other group, every other group is collapsed and the expanded group is selected.
 */
package app.garreto;

import pub.devrel.easypermissions.EasyPermissions;
import android.Manifest;
import android.widget.ExpandableListView;

import app.media.session.MediaLibrary;
import app.media.session.PlaybackHolder;
import app.playlist.PlaylistManager;
import app.events.EventType;
import app.events.PermissionEvent;
import org.greenrobot.eventbus.EventBus;

public class PlaylistGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final PlaylistController owner;

    public PlaylistGroupExpandListener(PlaylistController controller) {
        owner = controller;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

        if (groupPosition == 1) {
            // trigger permission acquisition
            if (!EasyPermissions.hasPermissions(owner.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !EasyPermissions.hasPermissions(owner.context, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                EventBus.getDefault().post(new PermissionEvent(EventType.askWriteExternalStorage));

                // Returning here skips the collapsing below, so other open groups stay open
                // alongside group 1.
                return;
            } else {

                if (!PlaylistManager.instance.myMusicScanned) {

                    PlaylistManager.instance.mergeLists();
                    MediaLibrary.instance.refresh(PlaybackHolder.instance.getMediaController());
                }
            }
        }

        int count = owner.adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                owner.listView.collapseGroup(i);
            }
        }

        owner.listView.setSelectedGroup(groupPosition);
    }
}
