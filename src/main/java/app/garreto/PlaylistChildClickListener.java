/*
 * Handles taps on a playlist row. When playback is not locked, it sets the item's downloaded flag,
 * logs a tap event with the item's source and song type, refreshes the list and asks the media
 * session to play the song by its URI. It reads the adapter through the owning controller, so the
 * controller must have been bound first.
 */
package app.garreto;

import app.analytics2.AnalyticsDispatcher;
import app.analytics.EventParams;
import android.view.View;
import android.widget.ExpandableListView;

import app.media.session.PlaybackHolder;
import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import app.video.player.PlaybackManager;
import mobi.quarador.music.standard.application.SysApplication;

public class PlaylistChildClickListener implements ExpandableListView.OnChildClickListener {
    public final PlaylistController owner;

    public PlaylistChildClickListener(PlaylistController controller) {
        owner = controller;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,long id) {
        PlaylistItem item = (PlaylistItem) owner.adapter.getChild(groupPosition, childPosition);
        // A null child or a locked player leaves everything untouched, yet the tap is still
        // consumed.
        if (item != null && !PlaybackManager.getInstance().locked) {
            item.downloaded = true;
            AnalyticsDispatcher analytics = SysApplication.instance.analyticsObservable;
            EventParams params = new EventParams();
            params.setProperty("name", item.source);
            params.setTypeName(PlaylistManager.instance.getPlayingSongType(item));
            analytics.trackEventWithParams("PlayerPlaylistTrackTap", params);
            owner.adapter.notifyDataSetChanged();
            // With no transport controls the item is still flagged and refreshed, but nothing
            // starts playing.
            if (PlaybackHolder.instance.getTransportControls() != null) {
                PlaybackHolder.instance.getTransportControls().playFromMediaId(item.songUri, null);
            }
        }
        return true;
    }
}
