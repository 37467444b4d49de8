package app.common.util;

import l.n.a.f.c;

public final class PubNubStatusCallback extends c {
}
