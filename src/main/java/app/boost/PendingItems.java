/*
 * Holds one static, mutable string list that every caller shares through the class.
 */
package app.boost;

import java.util.ArrayList;
import java.util.List;

public final class PendingItems {

    public static final PendingItems instance = null;

    public static final List<String> pending = new ArrayList<>();
}
