/*
 * Full-screen popup that shows either a determinate bar with a percent label or an indeterminate
 * spinner view, plus an optional message, footer title, footer text and action button. Views are
 * bound from the progress_bar layout in the constructor, before any setter can run. The set
 * methods return this so calls can be chained, and each one hides its view when given empty text.
 */
package mobi.quarador.music.standard.util.extendobject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import quarador.android.a826urvashirautela.R;

import java.util.Locale;

public class ProgressWindow extends PopupWindow {
    @BindView(R.id.pbProgress)
    public ProgressBar pbProgress;
    @BindView(R.id.tvPercent)
    public TextView tvPercent;
    @BindView(R.id.pbSpin)
    public View pbSpin;
    @BindView(R.id.tvProgressMsg)
    public TextView tvProgressMsg;
    @BindView(R.id.tvFooterMessage)
    public TextView tvFooterMessage;
    @BindView(R.id.tvFooterTitle)
    public TextView tvFooterTitle;
    @BindView(R.id.button)
    public TextView button;

    public ProgressWindow(Context context) {
        super(context);
        // Binding must finish before setContentView and before any setter, since every setter
        // dereferences the bound fields.
        View root = View.inflate(context, R.layout.progress_bar, null);
        ButterKnife.bind(this, root);
        // MATCH_PARENT in both directions lets the popup cover the whole window it is shown over.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        // Focusable and not outside-touchable, so the popup takes input focus and outside touches
        // do not reach it.
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(root);
        // A transparent background drawable keeps the popup window itself invisible around the
        // layout's content.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

    }

    public int getProgress() {
        return pbProgress.getProgress();
    }

    public void setProgress(int progress) {
        pbProgress.setProgress(progress);
        // Locale.US keeps ASCII digits whatever the device locale; 42 becomes "42%". Visibility is
        // not changed here, so call setShowProgress(true) for the bar to appear.
        tvPercent.setText(String.format(Locale.US, "%1$d%%", progress));
    }

    public ProgressWindow setShowProgress(boolean show) {
        if (show) {
            pbProgress.setVisibility(View.VISIBLE);
            tvPercent.setVisibility(View.VISIBLE);
            pbSpin.setVisibility(View.GONE);
        } else {
            pbProgress.setVisibility(View.GONE);
            // Resets the hidden bar so a later setShowProgress(true) starts from 0; the percent
            // text keeps its last value until setProgress is called.
            pbProgress.setProgress(0);
            tvPercent.setVisibility(View.GONE);
            pbSpin.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ProgressWindow setProgressMessage(String message) {
        tvProgressMsg.setText(message);
        tvProgressMsg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressWindow setFooterMessage(String message) {
        tvFooterMessage.setText(message);
        tvFooterMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressWindow setFooterTitle(String title) {
        tvFooterTitle.setText(title);
        tvFooterTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ProgressWindow setButtonAction(String label, View.OnClickListener l) {
        // An empty or null label hides the button and drops its listener, so a hidden button keeps
        // no earlier callback.
        if (TextUtils.isEmpty(label)) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        } else {
            button.setText(label);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(l);
        }
        return this;
    }
}
