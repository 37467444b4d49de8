/*
 * Handles three clicks on a SettingsActivity, chosen by kind, with target holding that activity.
 * Kind 0 asks for logout confirmation when the user is logged in and otherwise starts the login
 * activity. Kind 1 shows the SettingsShowHiddenPostsDB alert, and kind 2 opens StripeActivity. Any
 * other kind throws.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.api.ServiceFacade.FeedEntryType;
import app.boost.AuthSession;
import app.boost.UserPrefs;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.SettingsActivity;
import mobi.quarador.music.standard.stripe.StripeActivity;

public final class SettingsClickListener implements View.OnClickListener {
  public final int kind;
  /**
   * Cast to SettingsActivity in every branch except the logged-out path of kind 0, so any other
   * type fails there with ClassCastException.
   */
  public final Object target;

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0: {
        if (UserPrefs.isLoggedIn()) {
          SettingsActivity.showAlertDialog(((SettingsActivity)  target), R.string.logout_confirm);
        }
        else {
          AuthSession.INSTANCE.startLoginActivity(
              ((FeedEntryType) null).TYPE_MENU_LOGIN);
        }
        return;
      }
      case 1: {
        SettingsActivity.showAlertDialog(((SettingsActivity)  target), R.string.SettingsShowHiddenPostsDB);
        return;
      }
      case 2: {
        final Intent intent = new Intent(((SettingsActivity)  target), 
            StripeActivity.class);
        intent.putExtra("page", 6);
        ((SettingsActivity)  target).startActivity(intent);
        return;
      }
      default:
        throw null;
    }}

  public SettingsClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
