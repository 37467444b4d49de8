/*
 * Receives the list of channels that PubNub has provisioned for GCM push on this device and
 * records the response in analytics. It then removes push from every provisioned channel that is
 * missing from the channels list given to the constructor. The removal request is sent
 * asynchronously, and GcmUnsubCallback handles its reply. No channels are added here, so an
 * expected channel that is not provisioned stays unprovisioned.
 */
package app.common.util;

import android.text.TextUtils;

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

public final class GcmChannelUnsubCallback extends PNCallback<PNPushListProvisionsResult> {

    /**
     * The expected channel set that PubNub's provisioned list is compared against; it is raw-typed
     * and is not copied.
     */
    public final List channels;
    /**
     * Registration id sent as the push device id in the removal request.
     */
    public final String regId;

    public GcmChannelUnsubCallback(List channels, String regId) {
        super();
        this.channels = channels;
        this.regId = regId;
    }

    @Override
    public void onResponse(PNPushListProvisionsResult result, PNStatus status) {
        EventParams params = new EventParams();
        params.setAction("auditPushChannelProvisions");
        // The analytics event is sent on every response, including failed ones, before the result
        // is examined.
        params.setErrorFlag(status.isError());
        SysApplication.instance.analyticsObservable.trackEventWithSession("SystemPbnbResponse", params, true);

        // A null result, as on a failed request, becomes null here, so nothing is removed.
        List<String> pnChannels = result == null ? null : (result.getChannels());

        Timber.d("syncGCMChannels - escapexChannels: " + channels, new Object[0]);
        Timber.d("syncGCMChannels - pnChannels: " + pnChannels, new Object[0]);

        if (pnChannels != null && pnChannels.size() > 0) {
            // Channels PubNub has that the expected list lacks; for example, provisioned [a, b, c]
            // against expected [b] gives remove [a, c].
            List<String> remove = AppUtils.subtractLists(pnChannels, channels);
            if (remove.size() > 0) {
                unsubPubNubGCMChannel(remove, regId);
            }
        }
    }

    // removes the given channels from GCM push for the device registration id
    private static void unsubPubNubGCMChannel(List<String> channelNames, String regId) {
        // An empty list only logs a warning and sends nothing.
        if (channelNames.size() <= 0) {
            Timber.w("unsubPubNubGCMChannel - channelNames is empty!!!", new Object[0]);
        } else {
            // If the shared client is null or regId is empty, the method only logs a warning, so
            // the channels stay provisioned.
            PubNub pubnub = AppUtils.getPubNub2();
            if (pubnub == null) {
                Timber.w("unsubPubNubGCMChannel - pubnub is null!!!", new Object[0]);
            } else if (TextUtils.isEmpty(regId)) {
                Timber.w("unsubPubNubGCMChannel - regId is empty!!!", new Object[0]);
            } else {
                Timber.d("unsubPubNubGCMChannel - regId: " + regId, new Object[0]);
                Timber.d("unsubPubNubGCMChannel - remove: " + channelNames, new Object[0]);
                // The request needs a device id, the channel names and the GCM push type before
                // async sends it; GcmUnsubCallback receives the reply.
                RemoveChannelsFromPush builder = pubnub.removePushNotificationsFromChannels();
                builder.deviceId(regId);
                builder.channels(channelNames);
                builder.pushType(PNPushType.GCM);
                builder.async(new GcmUnsubCallback());
            }
        }
    }
}
