package app.upload;

import java.util.Set;

/**
 * Carries the generic type Set<? extends Long> so the JSON parser can rebuild a set of ids from
 * the stored string.
 */
public final class SetLongTypeToken extends l.i.e.c0.a<Set<? extends Long>> {
}
