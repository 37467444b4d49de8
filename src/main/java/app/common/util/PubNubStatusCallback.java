package app.common.util;

import com.pubnub.api.callbacks.SubscribeCallback;

public final class PubNubStatusCallback extends SubscribeCallback {
}
