/*
 * Second step of the unsubscribe-all sequence started by UnsubAllChannelsAction. It receives the
 * reply to the removal request, records it in analytics, logs it and then runs the parent's
 * completion callback. The callback runs whether or not the removal failed, so callers learn only
 * that the sequence finished, not that it succeeded.
 */
package app.common.util;

import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

public class UnsubAllChannelsCallback extends PNCallback<PNPushRemoveChannelResult> {
    /**
     * Source of the completion callback; it is read when the reply arrives, not copied at
     * construction.
     */
    public final UnsubAllChannelsAction parent;

    public UnsubAllChannelsCallback(UnsubAllChannelsAction parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResponse(PNPushRemoveChannelResult result, PNStatus status) {
        EventParams params = new EventParams();
        params.setAction("removePushNotificationsFromChannels");
        params.setErrorFlag(status.isError());
        SysApplication.instance.analyticsObservable.trackEventWithSession("SystemPbnbResponse", params, true);

        Timber.d("unsubPubNubAllChannels - status.isError(): " + status.isError(), new Object[0]);
        Timber.v("unsubPubNubAllChannels - result: " + result, new Object[0]);
        AppUtils.Action callback = parent.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
