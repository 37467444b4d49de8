package app.common.util;

import java.util.List;

import l.n.a.h.d_2;
import app.analytics.f;

import mobi.quarador.music.standard.application.SysApplication;

public final class UnsubAllChannelsAction extends l.n.a.f.a<l.n.a.k.b.d.b> {
    public final l.n.a.b pubnub;
    public final String regId;
    public final AppUtils.Action callback;

    public UnsubAllChannelsAction(l.n.a.b pubnub, String regId,
                           AppUtils.Action callback) {
        super();
        this.pubnub = pubnub;
        this.regId = regId;
        this.callback = callback;
    }

    @Override
    public void a(l.n.a.k.b.d.b result, l.n.a.k.b.b status) {
        f params = new f();
        params.b("auditPushChannelProvisions");
        params.n(status.c);
        SysApplication.instance.analyticsObservable.c("SystemPbnbResponse", params, true);

        List<String> pnChannels = result == null ? null : (result.a_4);
        w.a.a.d.a("unsubPubNubAllChannels - pnChannels: " + pnChannels, new Object[0]);
        if (pnChannels != null && pnChannels.size() > 0) {
            l.n.a.g.d.c builder = new l.n.a.g.d.c(pubnub, pubnub.f.e);
            builder.h = regId;
            builder.g = pnChannels;
            builder.f = d_2.GCM;
            builder.a(new UnsubAllChannelsCallback(this));
        } else if (callback != null) {
            callback.run();
        }
    }
}
