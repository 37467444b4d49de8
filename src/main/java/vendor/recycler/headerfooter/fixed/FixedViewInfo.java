/*
 * Holds, in final fields, a view with its position and an item type that, being boxed, can be
 * null.
 */
package vendor.recycler.headerfooter.fixed;

import android.view.View;

public final class FixedViewInfo {

    public final int position;
    public final View view;
    public final Integer itemType;

    public FixedViewInfo(int position, View view, Integer itemType) {
        this.position = position;
        this.view = view;
        this.itemType = itemType;
    }
}
