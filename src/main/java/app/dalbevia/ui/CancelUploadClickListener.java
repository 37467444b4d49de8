/*
 * Shows a two-button confirmation dialog when an upload's cancel control is clicked. If the
 * owner's resend button is visible, the first button reads as retry and clicks resend. Otherwise
 * it reads as continue and has no listener. The confirm button runs the supplied listener.
 */
package app.dalbevia.ui;

import android.content.res.Resources;
import android.view.View;

import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

public final class CancelUploadClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        // Read at click time, so the dialog matches the resend button's visibility at that moment.
        boolean isIndeterminate = owner.resendButton.getVisibility() == View.VISIBLE;
        Resources r = it.getResources();

        AppUtils
            .createTwoButtonDialog(it.getContext(), null,
                r.getString(R.string.CancelUploadText),
                r.getString(isIndeterminate? R.string.CancelUploadRetry : R.string.CancelUploadContinue),
                isIndeterminate? new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Hands off to the resend button's own click handling instead of repeating
                        // it.
                        owner.resendButton.performClick();
                    }
                } : null,
                r.getString(R.string.CancelUploadConfirm),
                listener)
            .show();
    }

    public final FeedUploadViewHolder owner;
    public final View.OnClickListener listener;

    public CancelUploadClickListener(FeedUploadViewHolder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
