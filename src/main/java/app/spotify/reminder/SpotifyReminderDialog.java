/*
 * Shows one shared dialog asking the user to link Spotify, held in a static field. show dismisses
 * any current dialog before creating a new one. Each way out logs a "SpotifyBoxTap" analytics
 * event with its own option: back, singin, drop or later. Signing in starts Spotify web
 * authentication, and declining sets the static premiumDeclined flag. All three buttons close the
 * dialog through dismiss(), which clears the shared field.
 */
package app.spotify.reminder;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.analytics.EventParams;
import app.artist.ArtistImages;
import app.common.util.AppUtils;
import app.config.ConfigManager;
import app.spotify.SpotifyManager;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.application.SysApplication;

public class SpotifyReminderDialog {

  /**
   * Set by show and cleared by dismiss.
   */
  public static Dialog dialog;
  /**
   * Set to true only by the no-premium button; nothing in this class resets it.
   */
  public static boolean premiumDeclined = false;

  /**
   * Does nothing when no dialog is held, so repeated calls are harmless.
   */
  public static void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
  }

  public static void show(Context context) {
    // The previous dialog is closed before the field is overwritten; otherwise it would stay on
    // screen with nothing referencing it.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.spotify_reminder_dialog);
    // Outside taps do not cancel the dialog; cancelling with back still fires the listener below
    // and logs "back".
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        EventParams params = new EventParams();
        params.setOption("back");
        SysApplication.instance.analyticsObservable.trackEventWithParams("SpotifyBoxTap", params);
      }
    });
    ImageView avatarEdit = dialog.findViewById(R.id.iv_spotify_linkage_banner);
    ArtistImages.companion.loadSpotifyBanner(context, avatarEdit);
    TextView tvTitle = dialog.findViewById(R.id.tv_spotify_content);
    // Official builds take the artist name from the legacy remote config; other builds use the
    // string resource.
    String artistName = SysApplication.instance.isOfficialApp ? ConfigManager.legacyConfig.getArtistName() : context.getString(R.string.artistName);
    tvTitle.setText((context.getString(R.string.spotify_content, artistName)));
    Button btnSignInSpotify = dialog.findViewById(R.id.btn_sign_in_to_spotify);
    btnSignInSpotify.setOnClickListener(new android.view.View.OnClickListener() {
      @TargetApi(Build.VERSION_CODES.LOLLIPOP)
      @Override
      public void onClick(View v) {
        SpotifyManager.getInstance().authenticate(SpotifyManager.AuthTokenMode.MODE_FROM_WEB);
        EventParams params = new EventParams();
        params.setOption("singin");
        SysApplication.instance.analyticsObservable.trackEventWithParams("SpotifyBoxTap", params);
        // Resolves to the static SpotifyReminderDialog.dismiss(), which also clears the shared
        // field.
        dismiss();
      }
    });
    Button btnIDontHaveAnAccount = dialog.findViewById(R.id.btn_i_dont_have_a_premium_account);
    btnIDontHaveAnAccount.setOnClickListener(new android.view.View.OnClickListener() {
      @TargetApi(Build.VERSION_CODES.LOLLIPOP)
      @Override
      public void onClick(View v) {
        EventParams params = new EventParams();
        params.setOption("drop");
        SysApplication.instance.analyticsObservable.trackEventWithParams("SpotifyBoxTap", params);
        premiumDeclined = true;
        dismiss();
      }
    });
    // This button logs option "later" and only closes the dialog, with no other effect.
    Button btnGetItNow = dialog.findViewById(R.id.btn_later_spotify);
    btnGetItNow.setOnClickListener(new android.view.View.OnClickListener() {
      @TargetApi(Build.VERSION_CODES.LOLLIPOP)
      @Override
      public void onClick(View v) {
        EventParams params = new EventParams();
        params.setOption("later");
        SysApplication.instance.analyticsObservable.trackEventWithParams("SpotifyBoxTap", params);
        SpotifyReminderDialog.dismiss();
      }
    });
    AppUtils.showDialogSafely(dialog);
  }

}
