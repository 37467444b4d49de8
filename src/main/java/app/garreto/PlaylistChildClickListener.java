package app.garreto;

import android.view.View;
import android.widget.ExpandableListView;

import app.media.session.PlaybackHolder;
import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import mobi.quarador.music.standard.application.SysApplication;

public class PlaylistChildClickListener implements ExpandableListView.OnChildClickListener {
    public final PlaylistController owner;

    public PlaylistChildClickListener(PlaylistController controller) {
        owner = controller;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,long id) {
        // Tapping a track marks it downloaded, logs it and asks the player to play its songUri,
        // unless the player is locked.
        PlaylistItem item = (PlaylistItem) owner.adapter.getChild(groupPosition, childPosition);
        if (item != null && !PlayerState.instance.locked) {
            item.downloaded = true;
            l.q.i.h_2 analytics = SysApplication.instance.analytics;
            l.q.f params = new l.q.f();
            params.H("name", item.source);
            params.h0(PlaylistManager.instance.getTrackInfo(item));
            analytics.a("PlayerPlaylistTrackTap", params);
            owner.adapter.notifyDataSetChanged();
            // Playback controls may be missing, and then the tap only updates the list.
            if (PlaybackHolder.instance.getPlaybackControls() != null) {
                PlaybackHolder.instance.getPlaybackControls().c(item.songUri, null);
            }
        }
        // Always returns true, so the tap counts as handled even when nothing is played.
        return true;
    }
}
