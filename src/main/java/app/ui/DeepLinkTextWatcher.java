/*
 * Recomputes the deep link on every text change by passing the activity to the static
 * DeepLinkTesterActivity.refreshDeepLink. The before and after hooks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.quarador.music.standard.DeepLinkTesterActivity;

public class DeepLinkTextWatcher implements TextWatcher {

    public final DeepLinkTesterActivity activity;

    public DeepLinkTextWatcher(DeepLinkTesterActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        DeepLinkTesterActivity.refreshDeepLink(activity);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
    }
}
