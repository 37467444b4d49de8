/*
 * Sets the inHeader and backpress_pagename fields of DalbeViaUploadActivity from views under
 * source, and unbind later nulls both.
 */
package mobi.quarador.music.standard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import quarador.android.a826urvashirautela.R;

public class DalbeViaUploadActivity_ViewBinding implements Unbinder {
  public DalbeViaUploadActivity target;

  /**
   * Both lookups are required ones, so a missing id fails here.
   */
  public DalbeViaUploadActivity_ViewBinding(DalbeViaUploadActivity target, View source) {
    this.target = target;

    target.inHeader = Utils.findRequiredView(source, R.id.inHeader, "field 'inHeader'");
    target.backpress_pagename = Utils.findRequiredViewAsType(source, R.id.backpress_pagename, "field 'backpress_pagename'", TextView.class);
  }

  @Override
  public void unbind() {
    DalbeViaUploadActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inHeader = null;
    target.backpress_pagename = null;
  }
}
