package mobi.quarador.music.standard.util.extendobject;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.Utils;

public class ProgressWindow_ViewBinding implements Unbinder {
    public ProgressWindow_ViewBinding(final mobi.quarador.music.standard.util.extendobject.ProgressWindow target, final View source) {
        target.tvProgressMsg = Utils.findRequiredViewAsType(source, R.id.tvProgressMsg, "field 'tvProgressMsg'", TextView.class);
        // pbSpin is declared as a plain View, so no type check is done for it.
        target.pbSpin = Utils.findRequiredView(source, R.id.pbSpin, "field 'pbSpin'");
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
        target.tvFooterTitle = Utils.findRequiredViewAsType(source, R.id.tvFooterTitle, "field 'tvFooterTitle'", TextView.class);
        target.tvFooterMessage = Utils.findRequiredViewAsType(source, R.id.tvFooterMessage, "field 'tvFooterMessage'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
    }

    /**
     * Leaves the bound fields assigned; the binding keeps no state of its own to release.
     */
    @Override
    public void unbind() {
    }
}
