/*
 * Binds the views of the did-not-get-code layout to the fragment. It looks up three required
 * views, stores two of them in the fragment's fields, and routes clicks on all three to the
 * fragment's onClick through debouncing listeners. It keeps its own references to the three views
 * so that unbind can detach their listeners.
 */
package mobi.quarador.music.standard.phoneLogin;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PhoneLoginDidNotGetCodeFragment_ViewBinding implements Unbinder {
    public View verifyNumberView;
    public View sendView;
    public View voiceCallView;

    private PhoneLoginDidNotGetCodeFragment target;

    public PhoneLoginDidNotGetCodeFragment_ViewBinding(final PhoneLoginDidNotGetCodeFragment target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tvVerifyNumber, "field 'tvVerifyNumber' and method 'onClick'");
        target.tvVerifyNumber = Utils.castView(view, R.id.tvVerifyNumber, "field 'tvVerifyNumber'", TextView.class);
        verifyNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view); }
        });
        view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClick'");
        target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view); }
        });
        // tvVoiceCall has no field in the fragment, only a click handler, so this binding is the
        // only place that holds it.
        view = Utils.findRequiredView(source, R.id.tvVoiceCall, "method 'onClick'");
        voiceCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) { target.onClick(view); }
        });
    }

    @Override
    public void unbind() {
        PhoneLoginDidNotGetCodeFragment target = this.target;
        // Unbinding a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvVerifyNumber = null;
        target.tvSend = null;

        // Removing each listener breaks the link from the view, through the anonymous listener,
        // back to the fragment.
        verifyNumberView.setOnClickListener(null);
        verifyNumberView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        voiceCallView.setOnClickListener(null);
        voiceCallView = null;
    }
}
