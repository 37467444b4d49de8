/*
 * Counts down the wait before the number input screen allows another submission. While ticking, it
 * keeps the fragment's submitting flag true and shows "resend in N" on tvNext. When it finishes,
 * it clears the flag and leaves restoring the button to updateNextButton.
 */
package app.phonelogin;

import android.os.CountDownTimer;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginNumberInputFragment;

public class NumberInputCountDownTimer extends CountDownTimer {
    public final PhoneLoginNumberInputFragment fragment;

    public NumberInputCountDownTimer(PhoneLoginNumberInputFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.submitting = true;
        // Whole seconds are rounded down by integer division; for example, 4500 ms left shows 4.
        String tickText = fragment.getString(R.string.ResendSMSCodeIn) + " " + String.valueOf(millisUntilFinished / 1000);
        fragment.tvNext.setText(tickText);
    }

    @Override
    public void onFinish() {
        fragment.submitting = false;
        fragment.updateNextButton();
    }
}
