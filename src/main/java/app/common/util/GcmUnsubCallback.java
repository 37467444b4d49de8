package app.common.util;

import app.analytics.f;

import mobi.quarador.music.standard.application.SysApplication;

public final class GcmUnsubCallback extends l.n.a.f.a<l.n.a.k.b.d.c> {

    @Override
    public void a(l.n.a.k.b.d.c result, l.n.a.k.b.b status) {
        f params = new f();
        params.b("removePushNotificationsFromChannels");
        params.n(status.c);
        SysApplication.instance.analyticsObservable.c("SystemPbnbResponse", params, true);

        w.a.a.d.a("unsubPubNubGCMChannel - status.isError(): " + status.c, new Object[0]);
        w.a.a.d.j("unsubPubNubGCMChannel - result: " + result, new Object[0]);
    }
}
