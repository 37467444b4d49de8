/*
 * Runs SMS sign-in in one fragment container. Each page calls back through one of the listener
 * interfaces implemented here, and the activity replaces it with the next page. The number, its
 * e164 form, the time of the last request, the last error code and codeSent live in fields here
 * and are written to the saved state bundle to survive recreation. Progress pages take page 1 to
 * request a code and page 2 to check one; verify pages take page 1 after a successful request and
 * page 2 after a successful check.
 */
package mobi.quarador.music.standard.phoneLogin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.phonelogin.PhoneLoginErrorFragment;
import app.phonelogin.PhoneLoginProgressFragment;
import app.phonelogin.PhoneLoginVerifyFragment;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Sign-in by SMS code. One page at a time: number entry, request, "code sent", code entry,
 * check, "account verified". The screen ends with RESULT_OK once the account is verified.
 */
public class PhoneLoginActivity extends AppCompatActivity implements
        PhoneLoginNumberInputFragment.OnNumberInputPageListener,
        PhoneLoginConfirmationCodeFragment.OnConfirmationCodePageListener,
        PhoneLoginDidNotGetCodeFragment.OnDidNotGetCodePageListener,
        PhoneLoginProgressFragment.ProgressPageListener,
        PhoneLoginVerifyFragment.VerifyPageListener,
        PhoneLoginErrorFragment.ErrorPageListener {

    public String countryCode; // "+1",   "+852",  "+86"
    public String phoneNumber;
    /**
     * Passed to every progress page as "e164".
     */
    public String e164Number;
    /**
     * Time of the last code request; the number and resend pages lock sending for 30 seconds
     * after it.
     */
    public long lastResendTime;
    /**
     * Error code of the last failed code check, 998 when the server gave none.
     */
    public int verifyErrorCode;
    /**
     * Set only when a code request succeeds and cleared only by onEditNumber; onTryAgain uses it
     * to choose the page to return to.
     */
    public boolean codeSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Set first, so any exit other than onAccountVerified, including Back, reports a cancel.
        setResult(RESULT_CANCELED);
        // On recreation the fragment manager restores the current page itself; adding a number
        // page here would replace it, so only the fields are read back.
        if (savedInstanceState == null) {
            showFragment(new PhoneLoginNumberInputFragment());
        } else {
            countryCode = savedInstanceState.getString("countryCode");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            e164Number = savedInstanceState.getString("e164Number");
            lastResendTime = savedInstanceState.getLong("lastResendTime");
            verifyErrorCode = savedInstanceState.getInt("verifyErrorCode");
            codeSent = savedInstanceState.getBoolean("codeSent");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("countryCode", countryCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("e164Number", e164Number);
        outState.putLong("lastResendTime", lastResendTime);
        outState.putInt("verifyErrorCode", verifyErrorCode);
        outState.putBoolean("codeSent", codeSent);
    }

    /**
     * Results can arrive after onSaveInstanceState, where a plain commit would throw
     * IllegalStateException; the cost is that such a page change may be lost if the activity is
     * then recreated.
     */
    public final void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flPhoneLogin, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * pinCode is null for a code request (page 1) and carries the entered code for a check (page
     * 2).
     */
    public final void showProgressPage(int page, String pinCode) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        args.putString("e164", e164Number);
        args.putString("inputPinCode", pinCode);
        PhoneLoginProgressFragment fragment = new PhoneLoginProgressFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    public final void showVerifyPage(int page) {
        Bundle args = new Bundle();
        args.putInt("page", page);
        PhoneLoginVerifyFragment fragment = new PhoneLoginVerifyFragment();
        fragment.setArguments(args);
        showFragment(fragment);
    }

    @Override
    public void submitNumber(String dialCode, String dialNumber, String e164PhoneNumber) {
        Timber.d("submitNumber - e164: " + e164PhoneNumber);
        countryCode = dialCode;
        phoneNumber = dialNumber;
        e164Number = e164PhoneNumber;
        showProgressPage(1, null);
    }

    @Override
    public void onPhoneNumberResult(boolean ok) {
        Timber.d("onPhoneNumberResult - ok: " + ok);
        if (ok) {
            // Stamped only when a request succeeds, e.g. a success at 1,000,000 ms locks sending
            // until 1,030,000 ms.
            lastResendTime = System.currentTimeMillis();
            codeSent = true;
            showVerifyPage(1);
        } else {
            showFragment(new PhoneLoginErrorFragment());
        }
    }

    @Override
    public void onCodeSent() {
        showFragment(new PhoneLoginConfirmationCodeFragment());
    }

    @Override
    public void submitCode(String pinCode) {
        showProgressPage(2, pinCode);
    }

    /**
     * Only records the code and shows no page; the error page comes from onPinCodeResult(false).
     */
    public void onVerifyError(int code) {
        Timber.w("onVerifyError - code: " + code);
        verifyErrorCode = code;
    }

    @Override
    public void onPinCodeResult(boolean ok) {
        Timber.d("onPinCodeResult - ok: " + ok);
        if (ok) {
            showVerifyPage(2);
        } else {
            showFragment(new PhoneLoginErrorFragment());
        }
    }

    @Override
    public void onAccountVerified() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * After a failed request the number page comes back; after a failed check, the code page.
     */
    @Override
    public void onTryAgain() {
        showFragment(codeSent ? new PhoneLoginConfirmationCodeFragment() : new PhoneLoginNumberInputFragment());
    }

    @Override
    public void onDidNotGetCode() {
        showFragment(new PhoneLoginDidNotGetCodeFragment());
    }

    /**
     * Reruns the request for the stored e164 number, and a success stamps lastResendTime again.
     */
    @Override
    public void onResendCode() {
        showProgressPage(1, null);
    }

    @Override
    public void onCallMe() {
        // The code is requested again for the same number.
        showProgressPage(1, null);
    }

    @Override
    public void onEditNumber() {
        // Cleared so that a failed request for the new number returns to number entry rather than
        // code entry.
        codeSent = false;
        showFragment(new PhoneLoginNumberInputFragment());
    }
}
