package mobi.quarador.music.standard.util.extendobject;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import k.b.c;

/**
 * Binder that fills ProgressWindow's fields from the inflated layout; each lookup carries a
 * description string used in its error message.
 */
public class ProgressWindow_ViewBinding implements Unbinder {
    public ProgressWindow_ViewBinding(final mobi.quarador.music.standard.util.extendobject.ProgressWindow target, final View source) {
        target.tvProgressMsg = c.c(source, R.id.tvProgressMsg, "field 'tvProgressMsg'", TextView.class);
        // pbSpin is typed as a plain View, so this lookup takes no class argument.
        target.pbSpin = c.b(source, R.id.pbSpin, "field 'pbSpin'");
        target.pbProgress = c.c(source, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        target.tvPercent = c.c(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
        target.tvFooterTitle = c.c(source, R.id.tvFooterTitle, "field 'tvFooterTitle'", TextView.class);
        target.tvFooterMessage = c.c(source, R.id.tvFooterMessage, "field 'tvFooterMessage'", TextView.class);
        target.button = c.c(source, R.id.button, "field 'button'", TextView.class);
    }

    /**
     * Nothing is released here, so the fields stay bound for the popup's life.
     */
    @Override
    public void unbind() {
    }
}
