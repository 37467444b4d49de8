package app.boost;

import l.i.b.b.n.c;
import l.i.b.b.n.f;

import p.n.c.g;

import w.a.a;

/**
 * Completion listener for sign-out; it only logs, and its shared INSTANCE carries no state.
 */
public final class LogoutCallback<TResult> implements c<Void> {
    public static final LogoutCallback INSTANCE = new LogoutCallback<>();

    @Override
    public final void a(f<Void> f) {
        if (f != null) {
            a.d.a("doLogout - onComplete", new Object[0]);
        } else {
            g.f("it");
            throw null;
        }
    }
}
