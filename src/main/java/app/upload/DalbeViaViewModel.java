package app.upload;

import android.app.Application;

import app.model.DalbeViaBean;

import i.q.m_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DalbeViaViewModel extends i.q.a {
    public final m_2<List<DalbeViaBean>> feeds;
    public final m_2<DalbeViaBean> selectedFeed;
    public int uploadState;
    public long currentFeedId;
    public long lastFeedId;
    public int pendingState;

    public DalbeViaViewModel(Application application) {
        super(application);
        this.feeds = new m_2<>();
        this.selectedFeed = new m_2<>();
        if (this.feeds.d() == null) {
            this.feeds.i(p.j.i_2.a_4);
        }

    }

    public final DalbeViaBean findFeedById(long feedId) {
        DalbeViaBean selected = this.selectedFeed.d();
        if (selected != null && selected.postId == feedId) {
            return this.selectedFeed.d();
        } else {
            List<DalbeViaBean> feedList = this.feeds.d();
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

                if (found != null) {
                    this.selectedFeed.j(found);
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
        return this.feeds.d();
    }

    public final void removeFeed(DalbeViaBean dalbeViaBean) {
        this.uploadState = 4;
        this.selectedFeed.i(null);
        List<DalbeViaBean> feedList = this.feeds.d();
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
                this.feeds.j(feedList);
            }
        }
    }

    public final void removeFeedByKind(DalbeViaBean dalbeViaBean) {
        this.uploadState = 4;
        this.selectedFeed.i(null);
        List<DalbeViaBean> feedList = this.feeds.d();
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

            if (found != null) {
                ((ArrayList) feedList).remove(found);
                this.feeds.j(feedList);
            }
        }
    }

    public final void selectFeed(DalbeViaBean dalbeViaBean) {
        this.selectedFeed.j(dalbeViaBean);
        if (dalbeViaBean != null) {
            int newState;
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
        this.uploadState = state;
        this.currentFeedId = feed.postId;
        List<DalbeViaBean> feedList = this.feeds.d();
        if (feedList != null) {
            int index = 0;

            for (Iterator<DalbeViaBean> iterator = feedList.iterator(); iterator.hasNext(); ++index) {
                DalbeViaBean item = iterator.next();
                if (item.postId == feed.postId) {
                    ((ArrayList) feedList).set(index, feed);
                    this.feeds.j(feedList);
                    break;
                }
            }

        }
    }
}
