package app.common.util;

import android.text.TextUtils;

import java.util.List;

import l.n.a.h.d_2;
import app.analytics.f;

import mobi.quarador.music.standard.application.SysApplication;

public final class GcmChannelUnsubCallback extends l.n.a.f.a<l.n.a.k.b.d.b> {

    public final List channels;
    public final String regId;

    public GcmChannelUnsubCallback(List channels, String regId) {
        super();
        this.channels = channels;
        this.regId = regId;
    }

    @Override
    public void a(l.n.a.k.b.d.b result, l.n.a.k.b.b status) {
        f params = new f();
        params.b("auditPushChannelProvisions");
        params.n(status.c);
        SysApplication.instance.analyticsObservable.c("SystemPbnbResponse", params, true);

        List<String> pnChannels = result == null ? null : (result.a_4);

        w.a.a.d.a("syncGCMChannels - escapexChannels: " + channels, new Object[0]);
        w.a.a.d.a("syncGCMChannels - pnChannels: " + pnChannels, new Object[0]);

        if (pnChannels != null && pnChannels.size() > 0) {
            List<String> remove = AppUtils.subtractLists(pnChannels, channels);
            if (remove.size() > 0) {
                unsubPubNubGCMChannel(remove, regId);
            }
        }
    }

    // removes the given channels from GCM push for the device registration id
    private static void unsubPubNubGCMChannel(List<String> channelNames, String regId) {
        if (channelNames.size() <= 0) {
            w.a.a.d.k("unsubPubNubGCMChannel - channelNames is empty!!!", new Object[0]);
        } else {
            l.n.a.b pubnub = AppUtils.getPubNub();
            if (pubnub == null) {
                w.a.a.d.k("unsubPubNubGCMChannel - pubnub is null!!!", new Object[0]);
            } else if (TextUtils.isEmpty(regId)) {
                w.a.a.d.k("unsubPubNubGCMChannel - regId is empty!!!", new Object[0]);
            } else {
                w.a.a.d.a("unsubPubNubGCMChannel - regId: " + regId, new Object[0]);
                w.a.a.d.a("unsubPubNubGCMChannel - remove: " + channelNames, new Object[0]);
                l.n.a.g.d.c builder = new l.n.a.g.d.c(pubnub, pubnub.f.e);
                builder.h = regId;
                builder.g = channelNames;
                builder.f = d_2.GCM;
                builder.a(new GcmUnsubCallback());
            }
        }
    }
}
