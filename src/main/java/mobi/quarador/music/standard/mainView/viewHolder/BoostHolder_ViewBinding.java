/*
 * Wires a BoostHolder to its row layout: item_row is both stored in the holder's itemRow field and
 * given a debounced click listener that calls onClick, so a tap anywhere on the row opens the
 * item. The other four views are lookups only. unbind clears the fields and the listener and may
 * run only once.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class BoostHolder_ViewBinding implements Unbinder {
    private BoostHolder target;

    public BoostHolder_ViewBinding(final BoostHolder target, View source) {
        this.target = target;

        target.itemRow = Utils.castView(Utils.findRequiredView(source, R.id.item_row, "field 'itemRow' and method 'onClick'"), R.id.item_row, "field 'itemRow'", LinearLayout.class);
        // Kept separately so unbind can still reach the row after the holder's field is cleared.
        itemRowView = target.itemRow;
        target.itemRow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    }

    public View itemRowView;

    @Override
    public void unbind() {
        BoostHolder target = this.target;
        // Throws on a second call, since target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRow = null;
        target.ivThumbnail = null;
        target.progressBar = null;
        target.tvTitle = null;
        target.tvTime = null;

        itemRowView.setOnClickListener(null);
        itemRowView = null;
    }
}
