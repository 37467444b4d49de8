/*
 * Connects a LoadMoreFooter's progress wheel and text view to its fields and routes taps on the
 * text to onBtnTextClick, in ButterKnife's generated-binding style. The constructor finds both
 * views by id under the given root and fails if either is missing. It keeps the text view so that
 * unbind can detach its listener.
 */
package mobi.quarador.music.standard.util.listener;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pnikosis.materialishprogress.ProgressWheel;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;

public class LoadMoreFooter_ViewBinding implements Unbinder {

    public View tvTextView;

    public LoadMoreFooter_ViewBinding(final LoadMoreFooter target, View view) {
        target.progressWheel = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
        // One lookup serves both roles: the result is cast into the field and also used as the
        // click source.
        View view2 = butterknife.internal.Utils.findRequiredView(view, R.id.tv_text, "field 'tvText' and method 'onBtnTextClick'");
        target.tvText = butterknife.internal.Utils.castView(view2, R.id.tv_text, "field 'tvText'", TextView.class);
        tvTextView = view2;
        // DebouncingOnClickListener drops a click that closely follows another, so a fast double
        // tap calls onBtnTextClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnTextClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The click listener holds the footer, so it is removed with the view reference.
        tvTextView.setOnClickListener(null);
        tvTextView = null;
    }
}
