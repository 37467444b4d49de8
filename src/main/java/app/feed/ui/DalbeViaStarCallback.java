/*
 * Applies the current user's superstar counts to DalbeVia feed posts after a superstar-list
 * request succeeds. It first builds a map from post id to the count the user gave, then writes
 * each post's count into its bean. When the fragment's view exists, the beans are reached through
 * the adapter: visible holders are rebound in place and other rows are notified. Otherwise the
 * counts go into the pending feeds held by the app's pushHandler view model. Both paths then turn
 * off the wait broadcast unless the list is paused, and run and clear any queued videoPlayer
 * action.
 */
package app.feed.ui;

import android.util.LongSparseArray;

import androidx.recyclerview.widget.RecyclerView;

import app.api.Callback2;
import app.boost.UserPrefs;
import app.dalbevia.comment.DalbeViaAdapter;
import app.model.DalbeViaBean;
import app.upload.DalbeViaViewModel;

import io.swagger.client.dalbevia.model.DalbeViaSuperstar;
import io.swagger.client.dalbevia.model.DalbeViaSuperstarList;

import java.util.List;

import mobi.quarador.music.standard.application.SysApplication;
import mobi.quarador.music.standard.mainView.DalbeViaListFragment;
import mobi.quarador.music.standard.mainView.viewHolder.DalbeViaHolder;
import timber.log.Timber;

public class DalbeViaStarCallback implements Callback2 {
    public final DalbeViaListFragment fragment;

    public DalbeViaStarCallback(DalbeViaListFragment fragmentRef) {
        this.fragment = fragmentRef;
    }

    @Override
    public void onSuccess(Object data) {
        // Unchecked cast; the data must be a List of DalbeViaSuperstarList.
        List<DalbeViaSuperstarList> response = (List) data;
        // Post id -> superstar count given by the current user
        LongSparseArray<Integer> starCountMap = new LongSparseArray<>();
        // For each post only the first star entry matching the user id is kept; if a post id
        // appears twice, the later entry overwrites the earlier one in the map.
        for (DalbeViaSuperstarList entry : response) {
            for (DalbeViaSuperstar star : entry.getSuperstarList()) {
                if (star.getMemberAppProfileId().longValue() == UserPrefs.getUserId()) {
                    starCountMap.put(entry.getPostId(), star.getSuperstar());
                    break;
                }
            }
        }
        DalbeViaAdapter tempAdapter = null;
        // The adapter is read only once the fragment's view exists; otherwise the pending-feeds
        // branch runs.
        if (this.fragment.isViewCreated) {
            tempAdapter = this.fragment.adapter;
        }
        if (tempAdapter != null) {
            int uploadCount = tempAdapter.getUploadCount();
            int count = tempAdapter.getItemCount();
            // Rows before getUploadCount are skipped; for example, uploadCount 2 and count 10
            // update positions 2 through 9.
            for (int i = uploadCount; i < count; i++) {
                Object feedBean = tempAdapter.getItemAt(i);
                if (feedBean instanceof DalbeViaBean) {
                    DalbeViaBean feed = (DalbeViaBean) feedBean;
                    // Posts the user gave no star to default to 0.
                    feed.selfSuperstarCount = starCountMap.get(feed.postId, 0);
                    // A holder is found only for rows that are currently laid out, and those are
                    // rebound directly without redrawing the whole row.
                    RecyclerView.ViewHolder holder = tempAdapter.recyclerView.findViewHolderForAdapterPosition(i);
                    if (holder instanceof DalbeViaHolder) {
                        DalbeViaHolder vh = (DalbeViaHolder) holder;
                        vh.bindMyAvatar(feed.selfSuperstarCount);
                        vh.setActionButtons(UserPrefs.isArtist(), feed.getSharingLink());
                        Timber.d("resetMyStars - position: " + i + ", postId: " + feed.postId, new Object[0]);
                    } else {
                        // Rows without a bound holder are marked changed so they show the new
                        // count when next bound.
                        tempAdapter.notifyItemChanged(i);
                        Timber.d("resetMyStars - position: " + i + ", postId: " + feed.postId + "(notifyItemChanged)", new Object[0]);
                    }
                }
            }
        } else {
            List<DalbeViaBean> uploadFeeds = SysApplication.instance.pushHandler.getFeeds();
            if (uploadFeeds != null) {
                for (DalbeViaBean feed2 : uploadFeeds) {
                    feed2.selfSuperstarCount = starCountMap.get(feed2.postId, 0).intValue();
                }
                DalbeViaViewModel viewModel = SysApplication.instance.pushHandler;
                // uploadState is set before the feed list is posted, so the new state is already
                // in place when the value changes.
                viewModel.uploadState = 1;
                viewModel.feeds.setValue(uploadFeeds);
            }
        }
        if (!DalbeViaListFragment.isPaused) {
            SysApplication.instance.sendWaitEnabledBroadcast(false);
        }
        // videoPlayer is a one-shot pending action: it runs after the counts are applied and is
        // then cleared so it cannot run twice.
        if (this.fragment.videoPlayer != null) {
            this.fragment.videoPlayer.run();
            this.fragment.videoPlayer = null;
        }
    }

    @Override
    public void onError(Object o) {
        // Failure only turns off the wait broadcast; post counts stay as they were.
        SysApplication.instance.sendWaitEnabledBroadcast(false);
    }
}
