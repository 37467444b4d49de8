/*
 * Takes the result of an inbox page request for an ActionFragment and appends the new messages to
 * its actionList. It then sets the load-more footer status: 4 on an error or an unexpected result
 * type, 2 on an empty page and 3 after appending.
 */
package app.feed.ui;

import app.api.Callback2;

import io.swagger.client.inbox.model.InboxGetMessagesResponse;
import io.swagger.client.inbox.model.InboxMessage;

import java.util.List;

import mobi.quarador.music.standard.mainView.ActionFragment;

import timber.log.Timber;

public class InboxLoadCallback implements Callback2 {
    public final ActionFragment fragment;

    public InboxLoadCallback(ActionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object result) {
        fragment.setFooterStatus(4);
    }

    @Override
    public void onSuccess(Object result) {
        // While the footer is in state 0, the response is discarded and neither the list nor the
        // footer changes.
        if (fragment.loadMoreFooter.state == 0) {
            Timber.d("loadMoreData: STATE_DISABLED");
            return;
        }
        if (result instanceof InboxGetMessagesResponse) {
            InboxGetMessagesResponse response = (InboxGetMessagesResponse) result;
            List<InboxMessage> messages = response.getData();
            if (messages == null || messages.size() <= 0) {
                fragment.setFooterStatus(2);
                return;
            }
            int actionListSize = fragment.actionList.size();
            if (actionListSize > 0) {
                InboxMessage last = fragment.actionList.get(actionListSize - 1);
                // Drop leading messages that are already in the list
                while (!messages.isEmpty() && (messages.get(0).getMessageId() >= last.getMessageId())) {
                    messages.remove(0);
                }
            }
            int localSize = messages.size();
            if (localSize > 0) {
                fragment.actionList.addAll(messages);
                if (fragment.adapter != null)
                    fragment.adapter.notifyItemRangeInserted(actionListSize, localSize);
            }
            fragment.setFooterStatus(3);
            return;
        }
        onError(null);
    }

}
