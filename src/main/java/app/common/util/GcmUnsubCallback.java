/*
 * Handles the reply to a push-channel removal request sent by GcmChannelUnsubCallback. It reports
 * the outcome to analytics as a "SystemPbnbResponse" event carrying the action name and the error
 * flag, then logs the status and the result. Nothing is retried or chained after it.
 */
package app.common.util;

import app.analytics.EventParams;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.push.PNPushRemoveChannelResult;

public final class GcmUnsubCallback extends PNCallback<PNPushRemoveChannelResult> {

    @Override
    public void onResponse(PNPushRemoveChannelResult result, PNStatus status) {
        EventParams params = new EventParams();
        params.setAction("removePushNotificationsFromChannels");
        params.setErrorFlag(status.isError());
        SysApplication.instance.analyticsObservable.trackEventWithSession("SystemPbnbResponse", params, true);

        Timber.d("unsubPubNubGCMChannel - status.isError(): " + status.isError(), new Object[0]);
        Timber.v("unsubPubNubGCMChannel - result: " + result, new Object[0]);
    }
}
