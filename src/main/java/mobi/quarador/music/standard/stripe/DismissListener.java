/*
 * Stateless dialog button handler that closes the dialog it was clicked in; the single shared
 * INSTANCE serves callers such as showError.
 */
package mobi.quarador.music.standard.stripe;

import android.content.DialogInterface;

public final class DismissListener implements android.content.DialogInterface.OnClickListener {
  public static final DismissListener INSTANCE;

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    dialogInterface.dismiss();
  }


  static {
    INSTANCE = new DismissListener();
  }
}
