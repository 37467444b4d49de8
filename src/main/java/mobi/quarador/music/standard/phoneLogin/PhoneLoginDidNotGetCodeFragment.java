/*
 * Shows the screen for a user who did not receive a verification code, offering to resend the SMS,
 * edit the number or ask for a voice call. When attached, it keeps the host activity and requires
 * the host to implement OnDidNotGetCodePageListener. When the view is created, it copies the
 * country code, number and E.164 number from that activity and shows the E.164 number in the
 * prompt. The resend button stays locked until 30 seconds after the activity's lastResendTime,
 * with a ResendCodeTimer counting down in 1-second steps. Clicks are forwarded to the host
 * listener, and the timer is cancelled on destroy.
 */
package mobi.quarador.music.standard.phoneLogin;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.boost.ColorUtils;
import app.phonelogin.ResendCodeTimer;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PhoneLoginDidNotGetCodeFragment extends Fragment implements View.OnClickListener {
  @BindView(R.id.tvVerifyNumber)
  public TextView tvVerifyNumber;
  @BindView(R.id.tvSend)
  public TextView tvSend;

  public OnDidNotGetCodePageListener listener;
  public CountDownTimer countDownTimer;

  public String countryCode; // "+1",   "+852",  "+86"
  public String phoneNumber;
  public String e164Number;

  public PhoneLoginActivity activity;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // activity stays null for any other host, but onCreateView reads activity.lastResendTime
    // without a check, so in practice the host must be a PhoneLoginActivity.
    if (context instanceof PhoneLoginActivity) {
      this.activity = (PhoneLoginActivity) context;
    }

    // A host that does not implement the listener fails at attach time with a message naming the
    // host.
    try {
      listener = (OnDidNotGetCodePageListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnDidNotGetCodePageListener");
    }
  }

  @Override
  @OnClick({R.id.tvSend, R.id.tvVerifyNumber, R.id.tvVoiceCall})
  public void onClick(View v) {
    // Clicks that arrive before attach, while listener is still null, are ignored.
    if (listener == null) {
      return;
    }

    // Resend and voice call log an analytics event before delegating; editing the number goes
    // straight to the listener.
    switch (v.getId()) {
      case R.id.tvSend:
        SysApplication.instance.analyticsObservable.trackEvent("ResendSMSTap");

        listener.onResendCode();
        break;
      case R.id.tvVerifyNumber:
        listener.onEditNumber();
        break;
      case R.id.tvVoiceCall:
        SysApplication.instance.analyticsObservable.trackEvent("CallMeButtonTap");

        listener.onCallMe();
        break;
    }
  }

  @Override
  public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
    Timber.d("onCreateView", new Object[0]);

    View view = inflater.inflate(R.layout.phone_login_did_not_get_code, container, false);

    // tvVerifyNumber and tvSend are null until this bind runs, so it must come before they are
    // used below.
    ButterKnife.bind(this, view);

    if (activity != null) {
      countryCode = activity.countryCode;
      phoneNumber = activity.phoneNumber;
      e164Number = activity.e164Number;
    }

    String logStr = "countryCode = " + countryCode;
    Timber.d(logStr, new Object[0]);
    logStr = "phoneNumber = " + phoneNumber;
    Timber.d(logStr, new Object[0]);
    logStr = "e164 = " + e164Number;
    Timber.d(logStr, new Object[0]);

    // The prompt is the string resource followed by the E.164 number coloured by
    // ColorUtils.colorText, and the whole text is parsed as HTML.
    tvVerifyNumber.setText(Html.fromHtml(getString(R.string.VerifyYourNumber) + ColorUtils.colorText(e164Number, R.color.phone_login_primary_color)));

    long timeElapsedSinceLastResend = System.currentTimeMillis() - activity.lastResendTime;
    // Resending stays locked for 30 seconds after the last send.
    long timerCountDown = 30000L - timeElapsedSinceLastResend;
    // For example, a last send 12,000 ms ago leaves 18,000 ms, so the button is disabled and the
    // timer starts. After 30,000 ms or more the result is zero or negative, and the button is
    // enabled at once.
    if (timerCountDown > 0) {
      tvSend.setEnabled(false);
      countDownTimer = new ResendCodeTimer(this, timerCountDown, 1000).start();
    } else {
      enableResendButton();
    }

    return view;
  }

  @Override
  public void onDestroy() {
    // Cancelling stops the timer from ticking against a destroyed fragment.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }

  /**
   * Puts the resend button in its active state: enabled, primary background, white text and the
   * resend label.
   */
  public final void enableResendButton() {
    tvSend.setEnabled(true);
    tvSend.setBackgroundColor(getResources().getColor(R.color.phone_login_primary_color));
    tvSend.setTextColor(getResources().getColor(R.color.white));
    tvSend.setText(R.string.ResendSMSCode);
  }

  /**
   * Callbacks the host activity must implement, one for each of the three actions.
   */
  public interface OnDidNotGetCodePageListener {
    void onCallMe();
    void onResendCode();
    void onEditNumber();
  }
}
