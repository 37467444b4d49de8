/*
 * Counts down on PhoneLoginDidNotGetCodeFragment. On each tick it shows the remaining seconds in
 * tvSend, and once the time runs out it calls enableResendButton.
 */
package app.phonelogin;

import android.os.CountDownTimer;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.phoneLogin.PhoneLoginDidNotGetCodeFragment;

public class ResendCodeTimer extends CountDownTimer {
    public final PhoneLoginDidNotGetCodeFragment fragment;

    public ResendCodeTimer(PhoneLoginDidNotGetCodeFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction; for example, 59900 ms left shows 59.
        String tickText = fragment.getString(R.string.ResendSMSCodeIn) + " " + String.valueOf(millisUntilFinished / 1000);
        fragment.tvSend.setText(tickText);
    }

    @Override
    public void onFinish() {
        fragment.enableResendButton();
    }
}
