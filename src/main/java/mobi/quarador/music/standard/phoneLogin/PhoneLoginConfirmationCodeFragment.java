/*
 * Runs the six-box confirmation-code page of phone login, and shows the number being verified
 * under the prompt. Each box gets its own watcher, and every change goes through
 * onCodeInputChanged into checkCode. checkCode joins the trimmed box texts and hands them once to
 * the host's submitCode when their length is six. While the fragment is started it is registered
 * on the default EventBus, and digits that arrive as an SmsCodeEvent on the main thread are
 * written into the boxes, so they take the same watcher path. The submitted flag blocks a second
 * submission until the page is resumed again.
 */
package mobi.quarador.music.standard.phoneLogin;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.boost.ColorUtils;
import app.events.SmsCodeEvent;
import app.phonelogin.ConfirmationCodeWatcher1;
import app.phonelogin.ConfirmationCodeWatcher2;
import app.phonelogin.ConfirmationCodeWatcher3;
import app.phonelogin.ConfirmationCodeWatcher4;
import app.phonelogin.ConfirmationCodeWatcher5;
import app.phonelogin.ConfirmationCodeWatcher6;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quarador.android.a826urvashirautela.R;

import timber.log.Timber;

/**
 * Code entry page: six one-digit boxes. The code is submitted as soon as all six are filled,
 * whether typed or read from the SMS.
 */
public class PhoneLoginConfirmationCodeFragment extends Fragment {
  public EditText etConfirmationCode1;
  public EditText etConfirmationCode2;
  public EditText etConfirmationCode3;
  public EditText etConfirmationCode4;
  public EditText etConfirmationCode5;
  public EditText etConfirmationCode6;
  public TextView tvVerifyNumber;
  public TextView tvDidNotGetCode;

  /**
   * The host Activity itself. onAttach fails with a ClassCastException when the host doesn't
   * implement the interface, so a listener is always present once the fragment is attached.
   */
  public OnConfirmationCodePageListener listener;
  /**
   * Set only when the host is a PhoneLoginActivity; otherwise it stays null and the prompt shows
   * an empty number.
   */
  public PhoneLoginActivity activity;
  /**
   * Set by checkCode when the code goes out and cleared in onResume; it keeps a code from being
   * sent twice while the page stays visible.
   */
  public boolean submitted;

  /**
   * Called by the box watchers after every change.
   */
  public static void onCodeInputChanged(PhoneLoginConfirmationCodeFragment fragment) {
    // Every change rechecks all six boxes, not only the changed one, so the boxes can be filled in
    // any order.
    fragment.checkCode();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Optional cast: only the phone number for the prompt depends on it.
    if (context instanceof PhoneLoginActivity) {
      this.activity = (PhoneLoginActivity) context;
    }

    try {
      // Required cast, rethrown with a message that names the host.
      listener = (OnConfirmationCodePageListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement OnConfirmationCodePageListener");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Timber.d("onCreateView");

    View view = inflater.inflate(R.layout.phone_login_confirmation_code_fragment, container, false);

    etConfirmationCode1 = view.findViewById(R.id.etConfirmationCode1);
    etConfirmationCode2 = view.findViewById(R.id.etConfirmationCode2);
    etConfirmationCode3 = view.findViewById(R.id.etConfirmationCode3);
    etConfirmationCode4 = view.findViewById(R.id.etConfirmationCode4);
    etConfirmationCode5 = view.findViewById(R.id.etConfirmationCode5);
    etConfirmationCode6 = view.findViewById(R.id.etConfirmationCode6);
    tvVerifyNumber = view.findViewById(R.id.tvVerifyNumber);
    tvDidNotGetCode = view.findViewById(R.id.tvDidNotGetCode);

    // Falls back to an empty string when no PhoneLoginActivity is attached, so the prompt still
    // renders.
    String e164Number = activity != null ? activity.e164Number : "";
    // The coloured number from ColorUtils is appended to the prompt string, and the whole string
    // is parsed as HTML.
    tvVerifyNumber.setText(Html.fromHtml(getString(R.string.VerifyYourNumber) + ColorUtils.colorText(e164Number, R.color.phone_login_primary_color)));

    // Each box gets its own watcher class, and each watcher holds this fragment to call back into.
    etConfirmationCode1.addTextChangedListener(new ConfirmationCodeWatcher1(this));
    etConfirmationCode2.addTextChangedListener(new ConfirmationCodeWatcher2(this));
    etConfirmationCode3.addTextChangedListener(new ConfirmationCodeWatcher3(this));
    etConfirmationCode4.addTextChangedListener(new ConfirmationCodeWatcher4(this));
    etConfirmationCode5.addTextChangedListener(new ConfirmationCodeWatcher5(this));
    etConfirmationCode6.addTextChangedListener(new ConfirmationCodeWatcher6(this));

    tvDidNotGetCode.setOnClickListener(v -> {
      if (listener != null) {
        listener.onDidNotGetCode();
      }
    });

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration lasts only from onStart to onStop, so SMS digits are applied only while the
    // page is started; the check avoids registering twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    super.onStop();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Clearing the flag lets a fresh code be submitted each time the page comes back, for example
    // after a rejected code.
    submitted = false;
    // Typing starts in the first box on every resume.
    etConfirmationCode1.requestFocus();
  }

  /**
   * Fills the boxes with the digits read from the SMS; filling the last box submits the code.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSmsCodeEvent(SmsCodeEvent event) {
    Timber.d("onSmsCodeEvent - digits: " + (event.digits == null ? 0 : event.digits.size()));
    // A list with fewer than six entries is ignored; with more than six, only the first six are
    // written.
    if (event.digits == null || event.digits.size() < 6) {
      return;
    }
    EditText[] boxes = codeBoxes();
    for (int i = 0; i < boxes.length; i++) {
      // Each setText fires that box's watcher and so checkCode; the sum normally reaches six
      // characters at the sixth box, which sends the code.
      boxes[i].setText(event.digits.get(i));
    }
  }

  /**
   * Returns a new array in box order on every call; its entries are null until onCreateView has
   * run.
   */
  public final EditText[] codeBoxes() {
    return new EditText[]{etConfirmationCode1, etConfirmationCode2, etConfirmationCode3,
            etConfirmationCode4, etConfirmationCode5, etConfirmationCode6};
  }

  public final void checkCode() {
    StringBuilder code = new StringBuilder();
    for (EditText box : codeBoxes()) {
      // Boxes not yet bound mean the view isn't built, so nothing is checked.
      if (box == null) {
        return;
      }
      // Spaces are trimmed, so they don't count. For example, boxes "1","2","","4","5","6" join to
      // "12456", length 5, and nothing is sent.
      code.append(box.getText().toString().trim());
    }
    // The code goes out once per visit of this page, when all six boxes hold a digit.
    if (code.length() == 6 && !submitted && listener != null) {
      // The flag is set before the listener runs, so a watcher firing during submitCode can't send
      // the code a second time.
      submitted = true;
      hideKeyboard();
      listener.submitCode(code.toString());
    }
  }

  public final void hideKeyboard() {
    // Does nothing when the fragment is detached or has no view, since the window token comes from
    // the view.
    if (getActivity() != null && getView() != null) {
      InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
      }
    }
  }

  /**
   * Implemented by the host Activity: submitCode receives the six joined characters, and
   * onDidNotGetCode receives taps on the "didn't get the code" text.
   */
  public interface OnConfirmationCodePageListener {
    void submitCode(String pinCode);
    void onDidNotGetCode();
  }
}
