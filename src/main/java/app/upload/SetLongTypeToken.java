/*
 * Carries the generic type Set<? extends Long> at runtime so Gson can deserialize the stored
 * hidden-fan ids.
 */
package app.upload;

import java.util.Set;
import com.google.gson.reflect.TypeToken;

public final class SetLongTypeToken extends TypeToken<Set<? extends Long>> {
}
