/*
 * Shows a progress page while one of two membership requests runs, chosen by the "page" argument.
 * Page 1 asks the server to send a PIN code to the phone number, and page 2 checks the PIN the
 * user entered. The request is started from onCreateView. Its outcome comes back through
 * RequestPinCodeCallback or VerifyPinCodeCallback, which report to the host through the
 * ProgressPageListener cast in onAttach. The arguments must therefore be set before the view is
 * created.
 */
package app.phonelogin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.MembershipService;
import app.api.ServiceFacade;
import app.boost.AuthSession;
import app.boost.PhoneVerifyCallback;
import app.boost.PinCodeRequestCallback;
import app.boost.SmsSession;

import quarador.android.a826urvashirautela.R;

import io.swagger.client.member.model.MembershipPhoneVerificationRequest;
import io.swagger.client.member.model.MembershipPincodeVerificationRequest;

import mobi.quarador.music.standard.application.SysApplication;
import timber.log.Timber;

public class PhoneLoginProgressFragment extends Fragment {
    public interface ProgressPageListener {
        void onPinCodeResult(boolean ok);

        void onPhoneNumberResult(boolean ok);
    }

    /**
     * 1 requests a code and 2 verifies one. Any other value, including 0 when no arguments are
     * given, shows the layout and sends nothing.
     */
    public int page;
    /**
     * The phone number sent in both requests, taken from the "e164" argument.
     */
    public String e164;
    /**
     * The code the user typed; only page 2 sends it.
     */
    public String inputPinCode;
    public ProgressPageListener listener;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.phone_login_progress_fragment, container, false);
        Bundle args = getArguments();
        if (args != null) {
            page = args.getInt("page");
            e164 = args.getString("e164");
            inputPinCode = args.getString("inputPinCode");
        }
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        switch (page) {
            case 1: {
                tvTitle.setText(R.string.VerifyPhoneNumber);
                Timber.d("verifyPhoneNumber - e164: " + e164);
                SmsSession smsSession = AuthSession.INSTANCE.getSmsSession();
                // Wraps this fragment, so success or error becomes
                // listener.onPhoneNumberResult(true) or onPhoneNumberResult(false).
                RequestPinCodeCallback resultCallback = new RequestPinCodeCallback(this);
                ServiceFacade serviceFacade = ServiceFacade.getInstance();
                PinCodeRequestCallback callback = new PinCodeRequestCallback(resultCallback);
                MembershipPhoneVerificationRequest request = new MembershipPhoneVerificationRequest();
                // The request carries the app's short package name as forum id, the phone number
                // and this install's app id as device id.
                request.forumId(SysApplication.shortPackName).phoneNumber(e164).deviceUuid(SysApplication.instance.getAppId());
                MembershipService membershipService = serviceFacade.getMembershipService();
                Timber.d("requestPinCode");
                // The request is passed unexecuted, as a lambda, to create together with the
                // callback that receives its outcome.
                membershipService.create(callback, () -> membershipService.requestPinCode(request));
                break;
            }
            case 2: {
                tvTitle.setText(R.string.VerifyPhoneNumber);
                Timber.d("verifyConfirmationCode - e164: " + e164);
                SmsSession smsSession = AuthSession.INSTANCE.getSmsSession();
                VerifyPinCodeCallback resultCallback = new VerifyPinCodeCallback(this);
                ServiceFacade serviceFacade = ServiceFacade.getInstance();
                // Unlike page 1, this wrapper also gets the SMS session, the phone number and the
                // entered PIN besides the result callback.
                PhoneVerifyCallback callback = new PhoneVerifyCallback(smsSession, e164, inputPinCode, resultCallback);
                MembershipPincodeVerificationRequest request = new MembershipPincodeVerificationRequest();
                // Same fields as the code request, plus the PIN being checked.
                request.forumId(SysApplication.shortPackName).phoneNumber(e164).pincode(inputPinCode).deviceUuid(SysApplication.instance.getAppId());
                MembershipService membershipService = serviceFacade.getMembershipService();
                Timber.d("verifyPhonePinCode");
                membershipService.create(callback, () -> membershipService.verifyPhonePinCode(request));
                break;
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ProgressPageListener fails here with a
            // ClassCastException. Because onAttach precedes onCreateView, listener is set before
            // any request starts.
            listener = (ProgressPageListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnProgressPageListener");
        }
    }
}
