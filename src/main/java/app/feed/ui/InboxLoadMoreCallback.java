/*
 * Handles the reply to a request for the next page of inbox messages shown in BoostFragment.
 * Before appending to boostList, it drops leading messages whose ids are not older than the last
 * one shown. It then tells the adapter which range was inserted. The load-more footer state ends
 * up reflecting success, an empty page or an error. A reply that arrives while the footer is in
 * state 0 is ignored.
 */
package app.feed.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.api.Callback2;

import io.swagger.client.inbox.model.InboxGetMessagesResponse;
import io.swagger.client.inbox.model.InboxMessage;

import java.util.Iterator;
import java.util.List;

import mobi.quarador.music.standard.mainView.BoostFragment;
import timber.log.Timber;

public class InboxLoadMoreCallback implements Callback2 {
    public final BoostFragment fragment;

    public InboxLoadMoreCallback(BoostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object o) {
        Timber.e("loadMordData() - onError: %s", new Object[]{o});
        this.fragment.loadMoreFooter.setState(4);
    }

    @Override
    public void onSuccess(Object o) {
        // The footer state is checked first, so a late reply after loading was disabled changes
        // nothing.
        if (this.fragment.loadMoreFooter.state == 0) {
            Timber.d("loadMoreData: STATE_DISABLED", new Object[0]);
            return;
        }
        Timber.d("loadMordData() - onSuccess: ", new Object[0]);
        if (o instanceof InboxGetMessagesResponse) {
            List<InboxMessage> list = ((InboxGetMessagesResponse) o).getData();
            // An empty page sets footer state 2; a non-empty one ends in state 3 even when every
            // message was dropped as already shown.
            if (list.size() > 0) {
                int origSize = this.fragment.boostList.size();
                if (origSize > 0) {
                    // Drop leading messages that are already shown (ids not older than the last one)
                    long messageId = this.fragment.boostList.get(origSize - 1).getMessageId();
                    Iterator<InboxMessage> iterator = list.iterator();
                    // Only a leading run is dropped: with the last shown id 100 and a page of 102,
                    // 100, 99, 98, the first two are removed and 99 and 98 are appended.
                    while (iterator.hasNext() && iterator.next().getMessageId() >= messageId) {
                        iterator.remove();
                    }
                }
                int increaseCount = list.size();
                if (increaseCount > 0) {
                    this.fragment.boostList.addAll(list);
                    RecyclerView.Adapter adapter = this.fragment.adapter;
                    if (adapter != null) {
                        // The range starts at the old size, matching exactly the appended rows.
                        adapter.notifyItemRangeInserted(origSize, increaseCount);
                    }
                }
                this.fragment.loadMoreFooter.setState(3);
                return;
            }
            this.fragment.loadMoreFooter.setState(2);
            return;
        }
        // A reply of any other type is handled as an error, setting footer state 4.
        onError(null);
    }
}
