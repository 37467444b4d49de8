/*
 * Subscribe listener for a PubNub client whose only real work is in message. Each incoming payload
 * is passed to PubNubMessageProcessor.processMessage on the main thread, together with a singleton
 * list holding this listener. The presence handler only logs the channel name. Status, signal,
 * user, space, membership and message-action events are accepted and ignored.
 */
package app.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

import app.pubnub.handler.PubNubMessageProcessor;

import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;

import timber.log.Timber;

/**
 * Listener on the subscribed real-time channels: each published message is acted on by the
 * message processor; presence events are only logged.
 */
public final class PubNubStatusCallback extends SubscribeCallback {
    /**
     * Connection and error statuses are dropped, so a lost subscription gets no reaction here.
     */
    @Override
    public void status(PubNub pubnub, PNStatus status) {
    }

    @Override
    public void message(PubNub pubnub, PNMessageResult message) {
        // Posting to a Handler on the main Looper runs the processor on the UI thread whichever
        // thread delivered the message; a new Handler is created for every message.
        new Handler(Looper.getMainLooper()).post(() -> PubNubMessageProcessor.processMessage(Collections.singletonList(this), message.getMessage()));
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult presence) {
        Timber.d("PubNubAction: presence:" + presence.getChannel());
    }

    @Override
    public void signal(PubNub pubnub, PNSignalResult signal) {
    }

    @Override
    public void user(PubNub pubnub, PNUserResult user) {
    }

    @Override
    public void space(PubNub pubnub, PNSpaceResult space) {
    }

    @Override
    public void membership(PubNub pubnub, PNMembershipResult membership) {
    }

    @Override
    public void messageAction(PubNub pubnub, PNMessageActionResult messageAction) {
    }
}
