/*
 * Reconciles the app's live PubNub subscriptions with the channel list returned by the inbox API,
 * treating the API list as the reference. The API's channel names are collected and compared with
 * AppUtils.getSubscribedChannels. The differences are then unsubscribed or subscribed through
 * AppUtils. A result of any other type is ignored.
 */
package app.common.util;

import app.api.ErrorIgnoringCallback;

import io.swagger.client.inbox.model.InboxChannel;
import io.swagger.client.inbox.model.InboxGetChannelsResponse;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

public final class SubChannelSyncCallback extends ErrorIgnoringCallback {

    @Override
    public void onSuccess(Object result) {
        if (result instanceof InboxGetChannelsResponse) {
            List<InboxChannel> data = ((InboxGetChannelsResponse) result).getData();
            List<String> escapexChannels = new ArrayList<>();
            for (InboxChannel channel : data) {
                escapexChannels.add(channel.getChannelName());
            }

            List<String> pnChannels = AppUtils.getSubscribedChannels();

            Timber.d("syncSubChannels - escapexChannels: " + escapexChannels, new Object[0]);
            Timber.d("syncSubChannels - pnChannels: " + pnChannels, new Object[0]);
            // With no current subscriptions, the whole API list is subscribed at once. Otherwise
            // only the differences are applied: subscribed [a, b] against API [b, c] unsubscribes
            // [a] and subscribes [c]. Either difference may be empty and is still passed on.
            if (pnChannels == null || pnChannels.size() <= 0) {
                AppUtils.subPubNubChannel(escapexChannels);
            } else {
                //同步删除PubNub侧比api多余的channel
                List<String> remove = AppUtils.subtractLists(pnChannels, escapexChannels);
                AppUtils.unsubPubNubChannels(remove);

                //同步添加PubNub侧比api缺少的channel
                List<String> add = AppUtils.subtractLists(escapexChannels, pnChannels);
                AppUtils.subPubNubChannel(add);
            }
        }
    }

}
