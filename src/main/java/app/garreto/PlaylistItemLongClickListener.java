/*
 * Reacts to long presses on playlist child rows. It maps the flat list position to a group and
 * child and looks up the item through the controller's adapter. For an item whose contentType is
 * 3, when the Spotify player is not logged in, it logs a SpotifyBoxShown event and shows the
 * reminder dialog on the current activity. Group rows and other items do nothing.
 */
package app.garreto;

import app.analytics2.AnalyticsDispatcher;
import app.analytics.EventParams;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import app.playlist.PlaylistItem;
import app.spotify.SpotifyManager;
import app.spotify.reminder.SpotifyReminderDialog;
import mobi.quarador.music.standard.application.SysApplication;

public class PlaylistItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PlaylistController owner;

    public PlaylistItemLongClickListener(PlaylistController controller) {
        owner = controller;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) {

        // Only child rows go on; a long press on a group header falls straight through to the
        // return below.
        int itemType = ExpandableListView.getPackedPositionType(id);

        // 获取当前项的类型
        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            // 被按类型为子项

            // 获取packed position
            long packedPosition = ((ExpandableListView) parent)
                    .getExpandableListPosition(position);

            // 获取被点击项的分组位置和子项位置
            final int groupPosition = ExpandableListView
                    .getPackedPositionGroup(packedPosition);
            final int childPosition = ExpandableListView
                    .getPackedPositionChild(packedPosition);

            // Group and child come from the packed position of the flat index, not from id, so
            // they match the row actually pressed.
            PlaylistItem item = (PlaylistItem) owner.adapter.getChild(groupPosition, childPosition);

            if (item == null) {
                return true;
            }

            String contentType = item.contentType;
            if ("3".equals(contentType)) {
                // spotify
                if (!SpotifyManager.getInstance().isPlayerLoggedIn()) {
                    AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
                    EventParams params = new EventParams();
                    params.setSource("0");
                    analytics.trackEventWithParams("SpotifyBoxShown", params);
                    SpotifyReminderDialog.show(SysApplication.instance.currentActivity);
                }
            }
        }
        // Returning true in every branch, including null items and group rows, marks each long
        // press as handled.
        return true;
    }
}
