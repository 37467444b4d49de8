/*
 * Binds the spinner, the number field and the next button into the fragment, and sends debounced
 * clicks on the next button to clickNext. unbind clears those fields and the click listener, and
 * it can run only once.
 */
package mobi.quarador.music.standard.phoneLogin;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import quarador.android.a826urvashirautela.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mobi.quarador.music.standard.util.extendobject.CustomSpinner;

public class PhoneLoginNumberInputFragment_ViewBinding implements Unbinder {
  public View nextView;

  private PhoneLoginNumberInputFragment target;

  public PhoneLoginNumberInputFragment_ViewBinding(final PhoneLoginNumberInputFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type.
    target.spFlag = Utils.findRequiredViewAsType(source, R.id.spFlag, "field 'spFlag'", CustomSpinner.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'clickNext'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) { target.clickNext(); }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginNumberInputFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spFlag = null;
    target.etPhoneNumber = null;
    target.tvNext = null;

    // Detaching the listener stops the next button from holding on to the fragment through the
    // anonymous listener.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
