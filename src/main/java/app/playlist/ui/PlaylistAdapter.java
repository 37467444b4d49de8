/*
 * Feeds an ExpandableListView with playlist items grouped into runs of consecutive items that
 * share the same name, and lets the user mark songs by flipping each item's downloaded flag.
 * setData builds songsByGroup, an ordered map from group key to items, and groupNames, a copy of
 * its keys; the getters address groups by their position in that order. Group views draw a title,
 * a cached image, a progress bar and an expand toggle, while child views draw the song title and a
 * selection icon. Every toggle sets the shared PlaylistManager's composed flag and calls
 * notifyDataSetChanged, so rows are redrawn from the changed flags.
 */
package app.playlist.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.garreto.ServerContentSync;
import app.playlist.PlaylistItem;
import app.playlist.PlaylistManager;
import app.config.ConfigManager;
import app.boost.ColorUtils;
import app.spotify.SpotifyManager;

import quarador.android.a826urvashirautela.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PlaylistAdapter extends BaseExpandableListAdapter {

    public Context context = null;
    /**
     * Insertion-ordered map from group key to items; a key's place in this order is the group
     * position that every getter uses.
     */
    public Map<String, List<PlaylistItem>> songsByGroup;
    /**
     * Holds the same keys as songsByGroup in the same order and is rebuilt on each setData.
     */
    public List<String> groupNames;
    public LayoutInflater inflater;
    /**
     * Read only when drawing group 0, to decide whether its progress bar shows.
     */
    public boolean showProgress = false;


    public PlaylistAdapter(Context context, List<PlaylistItem> data) {
        this.context = context;
        setData(data);
    }

    /**
     * A null list leaves the current groups unchanged. Any exception is logged, so the adapter
     * keeps whatever fields were assigned before it.
     */
    public void setData(List<PlaylistItem> data) {
        if (data == null) {
            return;
        }

        // ===== to build new data =====
        try {
            inflater = LayoutInflater.from(context);

            Map<String, List<PlaylistItem>> songsMap = Collections.synchronizedMap(new LinkedHashMap<String, List<PlaylistItem>>());
            List<PlaylistItem> songList = new ArrayList<>();
            String categoryName = "";
            String albumName = "";
            String artistImage = "";
            String title = "";
            boolean isArtistImage = false;

            // classification
            for (PlaylistItem song : data) {
                // A group is closed whenever the name differs from the current run, and it is
                // keyed by the title of its last item. Example: items (n1,t1), (n1,t2), (n2,t3)
                // give t2 mapped to the first two items, then t3 mapped to the last one. A later
                // group with an equal key replaces the earlier list but keeps the earlier
                // position.
                albumName = song.name;
                if (TextUtils.isEmpty(categoryName)) {
                    categoryName = albumName;
                }
                if (!albumName.equals(categoryName)) {
                    // a new classification show up
                    songsMap.put(artistImage, songList);
                    songList = new ArrayList<>();
                    categoryName = albumName;
                }

                songList.add(song);
                artistImage = song.title;
                title = song.title;

                // isArtistImage becomes true once any title contains the artist name, which comes
                // from config in the official app and from resources otherwise.
                String songListName;
                if (SysApplication.getInstance().isOfficialApp) {
                    songListName = ConfigManager.legacyConfig.getArtistName();
                } else {
                    songListName = context.getString(R.string.artistName);
                }
                if (title.contains(songListName))
                    isArtistImage = true;
            }

            // The last run is never closed inside the loop, so it is added here. The check stops
            // an empty list from adding an empty group under the key "".
            if (!data.isEmpty()) {
                songsMap.put(artistImage, songList);
            }

            songsByGroup = Collections.synchronizedMap(new LinkedHashMap<String, List<PlaylistItem>>());
            // When no title names the artist, an empty placeholder group is put first, so it
            // becomes group 0.
            if (!isArtistImage) {
                songsByGroup.put("no_album_default", new ArrayList<PlaylistItem>());
            }
            songsByGroup.putAll(songsMap);
            groupNames = new ArrayList<>();
            groupNames.addAll(songsByGroup.keySet());
            // ===== build over =====
        } catch (Exception e) {
            Timber.e(e, "setData: Exception ");
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (songsByGroup.isEmpty()) {
            return null;
        }
        // Looks up the key by its position in the map's current key order. Returns null for an
        // empty map or an empty group; an out-of-range position throws.
        String category = (String) songsByGroup.keySet().toArray()[groupPosition];
        List<PlaylistItem> songList = songsByGroup.get(category);
        if (songList.isEmpty()) {
            return null;
        }
        return songList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.playlist_child, parent, false);
            holder = new ViewHolder();
            holder.selectIcon = convertView.findViewById(R.id.child_select);
            holder.selectLayout = convertView.findViewById(R.id.child_select_layout);
            holder.songIcon = convertView.findViewById(R.id.child_icon);
            holder.titleView = convertView.findViewById(R.id.child_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view may still show the previous row's icon, so the icon is cleared
            // before rebinding.
            holder.songIcon.setImageResource(0);
        }

        final PlaylistItem song = (PlaylistItem) getChild(groupPosition, childPosition);
        holder.selectIcon.setVisibility(View.VISIBLE);

        // A playing item shows the playing icon and cannot be toggled; any other item mirrors its
        // downloaded flag and flips it on tap.
        if (song.isPlaying) {
            // indicate the current playing item
            holder.selectIcon.setImageResource(R.drawable.music_playlist_playing);
            holder.selectLayout.setOnClickListener(null);
            holder.selectLayout.setClickable(false);

            if (SysApplication.getInstance().isRtl())
                holder.selectIcon.setRotation(180);

            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_playlist_child_title_playing_text));
            holder.titleView.setTypeface(SysApplication.typeface, Typeface.BOLD);
        } else {
            // normal child item
            holder.selectIcon.setSelected(song.downloaded);
            holder.selectIcon.setImageResource(R.drawable.music_playlist_song_selector);
            holder.selectLayout.setOnClickListener((v) -> {
                toggleChildSelected(song, v);
            });
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_playlist_child_title_text));
            holder.titleView.setTypeface(SysApplication.typeface, Typeface.NORMAL);

            // Items of content type "3" use the playing-text colour while the Spotify player is
            // not logged in.
            if ("3".equals(song.contentType) && !SpotifyManager.getInstance().isPlayerLoggedIn()) {
                holder.titleView.setTextColor(context.getResources().getColor(R.color.color_playlist_child_title_playing_text));
            }
        }

        // The select icon stays visible only for a playing item or for one whose name equals the
        // app's package name.
        if (!SysApplication.getInstance().getAppPackageName().equals(song.name) && !song.isPlaying) {
            holder.selectIcon.setVisibility(View.INVISIBLE);
        }

        // source holds the title and an optional description, separated by two spaces
        String title = "";
        String description = "";
        // Example: "Song  Live take" gives title "Song" and description "Live take", drawn on two
        // lines at 11sp. A source with no double space gives one line at 18sp. Parts after the
        // second are dropped.
        String localSource[] = song.source.split("  ");
        int length = localSource.length;
        if (length > 0) {
            title = localSource[0];
            if (length > 1) {
                description = localSource[1];
            }
        }

        if (length > 1) {
            // there is some description for song, show in small font
            holder.titleView.setSingleLine(false);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        } else {
            // just the title --> larger font
            holder.titleView.setSingleLine(true);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        String moreDescribe = "";
        if (!TextUtils.isEmpty(description)) {
            moreDescribe = "<br>" + description;
        }
        // to the whole string for display
        holder.titleView.setText(Html.fromHtml(title + moreDescribe));

        // show the spotify icon for spotify songs
        if ("3".equals(song.contentType)) {
            holder.songIcon.setImageResource(R.drawable.spotify_icon);
            holder.songIcon.setVisibility(View.VISIBLE);
        } else {
            holder.songIcon.setVisibility(View.GONE);
        }

        return convertView;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        if (songsByGroup == null || songsByGroup.isEmpty()) {
            return 0;
        }
        // Returns 0 before any groups exist; otherwise it resolves the key by position, as
        // getChild does.
        String category = (String) songsByGroup.keySet().toArray()[groupPosition];
        List<PlaylistItem> songsInGroup = songsByGroup.get(category);
        return songsInGroup.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return (groupNames == null) ? 0 : groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String groupName = groupNames.get(groupPosition);
        // Keys starting with "Type_" are shown as My Music, with a fixed tinted icon set further
        // down.
        if (groupName.startsWith("Type_")) {
            groupName = "My Music";
        }

        boolean isSyncAlbumPlaylist = false;
        if (groupPosition == 0) {
            // For group 0 the name is replaced by the album_group_name string when that string is
            // not empty. The later name checks then compare against that string instead of the
            // stored key.
            isSyncAlbumPlaylist = ServerContentSync.instance.isManualSync();

            // set the title with proper name
            String defaultAlbumName = context.getString(R.string.album_group_name);
            if (!TextUtils.isEmpty(defaultAlbumName)) {
                groupName = defaultAlbumName;
            }
        }
        LinearLayout myView;
        // A new view is inflated on every call; convertView is not reused.
        myView = (LinearLayout) inflater.inflate(R.layout.playlist_group, null);

        TextView groupTitle = myView.findViewById(R.id.group_tv);

        String songListName = groupName;
        if ("no_album_default".equals(groupName)) {
            if (SysApplication.getInstance().isOfficialApp) {
                songListName = ConfigManager.legacyConfig.getArtistName();
            } else {
                songListName = context.getString(R.string.artistName);
            }
        }

        groupTitle.setText(songListName);

        ProgressBar progressBar = myView.findViewById(R.id.playlist_pb);

        // The progress bar shows on group 0 while showProgress is set or while a manual server
        // sync is running.
        if (groupPosition == 0 && showProgress || groupPosition == 0 && isSyncAlbumPlaylist) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

        final ImageView groupImage = myView.findViewById(R.id.group_image);

        Map<String, Drawable> drawableCache = ((SysApplication) context.getApplicationContext()).drawableCache;

        if ("My Music".equals(groupName)) {
            groupTitle.setText(R.string.playlist_mymusic);
            groupImage.setImageResource(R.drawable.music_playlist_mymusic);
            ColorUtils.tintImage(groupImage, R.color.secondary_color);
        } else if (drawableCache != null) {
            // Group 0 takes its image from the cache under the artist name. Other groups use their
            // own name, and the placeholder group falls back to the artist name.
            if (groupPosition == 0) {
                // album image keyed by the artist name
                String artist;
                if (SysApplication.getInstance().isOfficialApp) {
                    artist = ConfigManager.legacyConfig.getArtistName();
                } else {
                    artist = context.getString(R.string.artistName);
                }
                groupImage.setImageDrawable(drawableCache.get(artist));
            } else {
                if (drawableCache.get(groupName) != null) {
                    Drawable d = drawableCache.get(groupName);
                    groupImage.setImageDrawable(d);
                } else {
                    if ("no_album_default".equals(groupName)) {
                        String iconName;
                        if (SysApplication.getInstance().isOfficialApp) {
                            iconName = ConfigManager.legacyConfig.getArtistName();
                        } else {
                            iconName = context.getString(R.string.artistName);
                        }
                        groupImage.setImageDrawable(drawableCache.get(iconName));
                    }
                }
            }
        }

        ImageView groupIdkeator = myView.findViewById(R.id.group_indicator_button);
        LinearLayout groupIdkeatorlayout = myView.findViewById(R.id.group_indicator_button_layout);
        ExpandableListView eplayListView = (ExpandableListView) parent;

        // The placeholder group has no expand toggle; other groups show the toggle as selected
        // while they are expanded.
        if ("no_album_default".equals(groupName)) {
            groupIdkeatorlayout.setVisibility(View.GONE);
        } else {
            groupIdkeatorlayout.setVisibility(View.VISIBLE);
            groupIdkeatorlayout.setOnClickListener((v) -> toggleGroupExpanded(eplayListView, groupPosition, v));
            groupIdkeator.setSelected(isExpanded);
        }

        boolean groupChecked = false;

        // The group checkbox is shown ticked when at least one child is marked downloaded.
        int childrenCount = getChildrenCount(groupPosition);
        for (int i = 0; i < childrenCount; i++) {
            PlaylistItem song = (PlaylistItem) (getChild(groupPosition, i));
            if (song.downloaded) {
                groupChecked = true;
                break;
            }
        }

        ImageView groupSelect = myView.findViewById(R.id.group_select);
        LinearLayout groupSelectlayout = myView.findViewById(R.id.group_select_layout);

        // only the first group shows the group selection
        if (groupPosition == 0) {
            groupSelect.setVisibility(View.VISIBLE);
            groupSelect.setSelected(groupChecked);
            groupSelectlayout.setOnClickListener((v) -> toggleGroupSelection(groupSelect, groupPosition, v));
        } else {
            groupSelect.setVisibility(View.INVISIBLE);
        }

        // Tapping the title toggles expansion just as the indicator does, including for the
        // placeholder group whose indicator is hidden.
        groupTitle.setOnClickListener((v) -> {
            if (eplayListView.isGroupExpanded(groupPosition))
                eplayListView.collapseGroup(groupPosition);
            else
                eplayListView.expandGroup(groupPosition);
        });

        return myView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches a child row's views on its tag so that recycled rows skip the view lookups.
     */
    public static class ViewHolder {
        public ImageView selectIcon;
        public RelativeLayout selectLayout;
        public ImageView songIcon;
        public TextView titleView;
    }


    public void toggleGroupExpanded(ExpandableListView eplayList, int groupPosition, View v) {
        if (eplayList.isGroupExpanded(groupPosition)) {
            eplayList.collapseGroup(groupPosition);
        } else {
            eplayList.expandGroup(groupPosition);
        }
    }


    /**
     * Flips the icon first and then copies its new state to every non-null child of the group. A
     * partly marked group therefore becomes all marked or all cleared, depending on how the icon
     * looked before.
     */
    public void toggleGroupSelection(ImageView vIcon, int groupPosition, View v) {
        vIcon.setSelected(!vIcon.isSelected());
        boolean b_select = vIcon.isSelected();

        int childrenCount = getChildrenCount(groupPosition);
        for (int i = 0; i < childrenCount; i++) {
            if (getChild(groupPosition, i) == null) {
                continue;
            }
            ((PlaylistItem) getChild(groupPosition, i)).downloaded = b_select;
        }

        PlaylistManager playlistManager = PlaylistManager.getInstance();
        // Sets the shared composed flag before redrawing, as toggleChildSelected does.
        playlistManager.playListComposed = true;

        notifyDataSetChanged();
    }


    /**
     * Flips one song's mark, sets the same shared flag and redraws, so the group checkbox reflects
     * the change.
     */
    public void toggleChildSelected(PlaylistItem song, View v) {
        song.downloaded = !song.downloaded;

        PlaylistManager playlistManager = PlaylistManager.getInstance();
        playlistManager.playListComposed = true;

        notifyDataSetChanged();
    }
}
