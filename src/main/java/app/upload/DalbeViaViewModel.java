/*
 * Holds the feed list and the selected feed as LiveData, plus numeric state that selection and
 * removal overwrite. Lookups prefer the cached selection, otherwise scan the list, and cache the
 * hit. selectFeed publishes the selection and goes through replaceFeed, which records the feed id
 * and swaps the matching list entry. Removals set uploadState to 4 and clear the selection.
 */
package app.upload;

import android.app.Application;

import app.model.DalbeViaBean;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.AndroidViewModel;

public final class DalbeViaViewModel extends AndroidViewModel {
    public final MutableLiveData<List<DalbeViaBean>> feeds;
    public final MutableLiveData<DalbeViaBean> selectedFeed;
    /**
     * Set to 3 on the first selection, to 0 on later selections, to 4 after a removal, or to
     * whatever state is passed to replaceFeed.
     */
    public int uploadState;
    /**
     * Stays 0 until replaceFeed runs, and selectFeed reads 0 as no feed chosen yet.
     */
    public long currentFeedId;
    public long lastFeedId;
    public int pendingState;

    public DalbeViaViewModel(Application application) {
        super(application);
        this.feeds = new MutableLiveData<>();
        this.selectedFeed = new MutableLiveData<>();
        if (this.feeds.getValue() == null) {
            this.feeds.setValue(CollectionsKt.emptyList());
        }

    }

    public final DalbeViaBean findFeedById(long feedId) {
        DalbeViaBean selected = this.selectedFeed.getValue();
        // Fast path: a cached selection with the same postId is returned without scanning the
        // list.
        if (selected != null && selected.postId == feedId) {
            return this.selectedFeed.getValue();
        } else {
            List<DalbeViaBean> feedList = this.feeds.getValue();
            if (feedList != null) {
                Iterator<DalbeViaBean> iterator = feedList.iterator();

                DalbeViaBean found;
                do {
                    if (!iterator.hasNext()) {
                        found = null;
                        break;
                    }

                    found = iterator.next();
                } while (found.postId != feedId);

                // The do-while stops on a postId match, or sets found to null once the iterator
                // runs out, and that null is what this check reads.
                if (found != null) {
                    // A hit becomes the selected feed, so the next lookup of the same id takes the
                    // fast path.
                    this.selectedFeed.setValue(found);
                    return found;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    public final List<DalbeViaBean> getFeeds() {
        // Returns the live list itself, so changes made through it are not announced to observers.
        return this.feeds.getValue();
    }

    public final void removeFeed(DalbeViaBean dalbeViaBean) {
        this.uploadState = 4;
        // postValue takes effect later on the main thread, so selectedFeed can still read the old
        // value right after this call.
        this.selectedFeed.postValue(null);
        List<DalbeViaBean> feedList = this.feeds.getValue();
        if (feedList != null) {
            Iterator<DalbeViaBean> iterator = feedList.iterator();

            DalbeViaBean found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                found = iterator.next();
            } while (found.postId != dalbeViaBean.postId);

            if (found != null) {
                ((ArrayList) feedList).remove(found);
                // The same list instance is set back after the in-place removal, and only the
                // first bean with that postId is removed.
                this.feeds.setValue(feedList);
            }
        }
    }

    public final void removeFeedByKind(DalbeViaBean dalbeViaBean) {
        this.uploadState = 4;
        this.selectedFeed.postValue(null);
        List<DalbeViaBean> feedList = this.feeds.getValue();
        if (feedList != null) {
            Iterator<DalbeViaBean> iterator = feedList.iterator();

            DalbeViaBean found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }

                found = iterator.next();
            } while (found.userId != dalbeViaBean.userId);

            // Matches on userId rather than postId, and only the first bean from that user is
            // removed.
            if (found != null) {
                ((ArrayList) feedList).remove(found);
                this.feeds.setValue(feedList);
            }
        }
    }

    public final void selectFeed(DalbeViaBean dalbeViaBean) {
        this.selectedFeed.setValue(dalbeViaBean);
        if (dalbeViaBean != null) {
            int newState;
            // Example: with currentFeedId 0 the first selection gives state 3, replaceFeed then
            // stores the feed's postId, and the next selection gives 0.
            if (this.currentFeedId == 0L) {
                newState = 3;
            } else {
                newState = 0;
            }

            this.uploadState = newState;
            this.replaceFeed(dalbeViaBean, this.uploadState);
        }

    }

    public final void replaceFeed(DalbeViaBean feed, int state) {
        // State and currentFeedId are written even when no list entry has the feed's postId.
        this.uploadState = state;
        this.currentFeedId = feed.postId;
        List<DalbeViaBean> feedList = this.feeds.getValue();
        if (feedList != null) {
            int index = 0;

            for (Iterator<DalbeViaBean> iterator = feedList.iterator(); iterator.hasNext(); ++index) {
                DalbeViaBean item = iterator.next();
                if (item.postId == feed.postId) {
                    ((ArrayList) feedList).set(index, feed);
                    this.feeds.setValue(feedList);
                    break;
                }
            }

        }
    }
}
