/*
 * Looks up seven views of a star-board row by id and stores them on a StarBoardHolder. It throws
 * if any view is missing or has the wrong type. No listeners are attached, so the binding keeps no
 * views of its own.
 */
package mobi.quarador.music.standard.mainView.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class StarBoardHolder_ViewBinding implements Unbinder {
    public StarBoardHolder_ViewBinding(StarBoardHolder target, View source) {
        // vItem, vBoostOption and vSubBadge are stored as plain View, so no type check is made for
        // them. The other four views are checked against ImageView or TextView.
        target.vItem = Utils.findRequiredView(source, R.id.item_layout, "field 'vItem'");
        target.vBoostOption = Utils.findRequiredView(source, R.id.vBoostOptionLayout, "field 'vBoostOption'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.icon_imageView, "field 'ivIcon'", ImageView.class);
        target.vSubBadge = Utils.findRequiredView(source, R.id.sub_icon, "field 'vSubBadge'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.nickname_textView, "field 'tvName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.score_textView, "field 'tvScore'", TextView.class);
        target.ivStar = Utils.findRequiredViewAsType(source, R.id.star_image_view, "field 'ivStar'", ImageView.class);
    }

    @Override
    public void unbind() {
        // No references are kept, so there is nothing to release.
    }
}
