/*
 * First step of removing every GCM push provision for a device. It receives PubNub's list of
 * channels provisioned for the registration id, records the response in analytics, and sends one
 * removal request that covers every listed channel. The completion callback then runs once:
 * immediately when nothing is provisioned, or after the removal replies, through
 * UnsubAllChannelsCallback, which reads it from this object.
 */
package app.common.util;

import java.util.List;

import com.pubnub.api.enums.PNPushType;
import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushListProvisionsResult;
import com.pubnub.api.endpoints.push.RemoveChannelsFromPush;

public final class UnsubAllChannelsAction extends PNCallback<PNPushListProvisionsResult> {
    /**
     * Client reused to send the removal request.
     */
    public final PubNub pubnub;
    public final String regId;
    /**
     * May be null, in which case the sequence ends without notifying anyone.
     */
    public final AppUtils.Action callback;

    public UnsubAllChannelsAction(PubNub pubnub, String regId,
                           AppUtils.Action callback) {
        super();
        this.pubnub = pubnub;
        this.regId = regId;
        this.callback = callback;
    }

    @Override
    public void onResponse(PNPushListProvisionsResult result, PNStatus status) {
        EventParams params = new EventParams();
        params.setAction("auditPushChannelProvisions");
        params.setErrorFlag(status.isError());
        SysApplication.instance.analyticsObservable.trackEventWithSession("SystemPbnbResponse", params, true);

        // A null result, as on a failed listing, is treated like an empty list, so the callback
        // still runs and nothing is removed.
        List<String> pnChannels = result == null ? null : (result.getChannels());
        Timber.d("unsubPubNubAllChannels - pnChannels: " + pnChannels, new Object[0]);
        if (pnChannels != null && pnChannels.size() > 0) {
            RemoveChannelsFromPush builder = pubnub.removePushNotificationsFromChannels();
            builder.deviceId(regId);
            builder.channels(pnChannels);
            builder.pushType(PNPushType.GCM);
            // Passing this lets the follow-up reach callback once the removal replies.
            builder.async(new UnsubAllChannelsCallback(this));
        } else if (callback != null) {
            callback.run();
        }
    }
}
