/*
 * Wires an ActionHolder to its row layout: the constructor looks up the required views, stores
 * them in the holder's fields, and routes taps on the event text, thumbnail and sender layout to
 * the holder's onClick. The clickable views are also kept here so unbind can detach their
 * listeners and clear the holder's fields; unbind may run only once.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class ActionHolder_ViewBinding implements Unbinder {
    private ActionHolder target;

    public ActionHolder_ViewBinding(final ActionHolder target, View source) {
        this.target = target;

        target.itemRow = Utils.findRequiredViewAsType(source, R.id.item_row, "field 'itemRow'", LinearLayout.class);
        target.fanIconView = Utils.findRequiredViewAsType(source, R.id.source_user_icon, "field 'fanIconView'", ImageView.class);
        target.subIconView = Utils.findRequiredViewAsType(source, R.id.source_user_sub_icon, "field 'subIconView'", ImageView.class);
        target.tvDebug = Utils.findRequiredViewAsType(source, R.id.tvDebug, "field 'tvDebug'", TextView.class);
        View view;
        // findRequiredView fails during binding if the id is absent from the layout, and castView
        // then checks the view's type. The debouncing listener drops a click that comes too soon
        // after another, so a double tap does not run onClick twice.
        view = Utils.findRequiredView(source, R.id.event, "field 'eventTextView' and method 'onClick'");
        target.eventTextView = Utils.castView(view, R.id.event, "field 'eventTextView'", TextView.class);
        eventView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.notzz_thumbnail, "field 'notzzImageView' and method 'onClick'");
        target.notzzImageView = Utils.castView(view, R.id.notzz_thumbnail, "field 'notzzImageView'", ImageView.class);
        notzzThumbnailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The sender layout has no field on the holder; it is bound only for its click, so this
        // class alone keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.source_user_layout, "method 'onClick'");
        sourceUserLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    public View eventView;
    public View notzzThumbnailView;
    public View sourceUserLayoutView;

    @Override
    public void unbind() {
        ActionHolder target = this.target;
        // A second call throws, because target is nulled just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemRow = null;
        target.fanIconView = null;
        target.subIconView = null;
        target.tvDebug = null;
        target.eventTextView = null;
        target.notzzImageView = null;

        // Removing the listeners stops the views from calling back into the released holder.
        eventView.setOnClickListener(null);
        eventView = null;
        notzzThumbnailView.setOnClickListener(null);
        notzzThumbnailView = null;
        sourceUserLayoutView.setOnClickListener(null);
        sourceUserLayoutView = null;
    }
}
