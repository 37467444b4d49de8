package app.common.util;

import app.analytics.f;

import mobi.quarador.music.standard.application.SysApplication;

public class UnsubAllChannelsCallback extends l.n.a.f.a<l.n.a.k.b.d.c> {
    public final UnsubAllChannelsAction parent;

    public UnsubAllChannelsCallback(UnsubAllChannelsAction parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void a(l.n.a.k.b.d.c result, l.n.a.k.b.b status) {
        f params = new f();
        params.b("removePushNotificationsFromChannels");
        params.n(status.c);
        SysApplication.instance.analyticsObservable.c("SystemPbnbResponse", params, true);

        w.a.a.d.a("unsubPubNubAllChannels - status.isError(): " + status.c, new Object[0]);
        w.a.a.d.j("unsubPubNubAllChannels - result: " + result, new Object[0]);
        AppUtils.Action callback = parent.callback;
        if (callback != null) {
            callback.run();
        }
    }
}
