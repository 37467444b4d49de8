/*
 * Handles three clicks on a SubscribeGoDealsActivity, chosen by kind, with target holding that
 * activity. Kind 0 builds analytics params and opens Go Deals through the activity's static
 * helper. Kind 1 finishes the activity. Kind 2 builds a message from remainQuota and shows a
 * two-button dialog whose buttons are handled by GoDealsReminderCallback. Any other kind throws.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.analytics.EventParams;
import app.analytics2.AnalyticsDispatcher;
import app.subscribe.GoDealsReminderCallback;
import app.common.util.AppUtils;

import quarador.android.a826urvashirautela.R;

import mobi.quarador.music.standard.subscribe.SubscribeGoDealsActivity;

public final class SubscribeClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override public final void onClick(View v) {
    switch (kind) {
      case 0: {
        EventParams eventParams = new EventParams();
        if (((SubscribeGoDealsActivity) target).page == 1
            || ((SubscribeGoDealsActivity) target).page == 2) {
          // The remaining quota goes in as "postleft" only on pages 1 and 2; every page gets the
          // Channel property.
          eventParams.put("postleft", ((SubscribeGoDealsActivity)  target).remainQuota);
        }
        eventParams.setProperty("Channel", AnalyticsDispatcher.appId);
        SubscribeGoDealsActivity.openGoDeals(
            (SubscribeGoDealsActivity)  target, "GoDealsSubsNowTap",
            eventParams);
        return;
      }
      case 1: {
        ((SubscribeGoDealsActivity) target).finish();
        return;
      }
      case 2: {
        String usePostMsg = null;
        // The Mul string is chosen only when the quota is above 1, e.g. 3; a quota of 1, 0 or less
        // uses SuperfanNFreePostAlert.
        if (((SubscribeGoDealsActivity) target).remainQuota >1) {
          String format = ((SubscribeGoDealsActivity) target).getResources().getString(
              R.string.SuperfanNFreePostAlertMul);
          // The quota is turned into a String first, so the format must take it through %s; a %d
          // placeholder would throw IllegalFormatConversionException.
          usePostMsg = String.format(format, String.valueOf(
              ((SubscribeGoDealsActivity) target).remainQuota));
        }
        else {
          String format = ((SubscribeGoDealsActivity) target).getResources().getString(
              R.string.SuperfanNFreePostAlert);
          usePostMsg = String.format(format, String.valueOf(
              ((SubscribeGoDealsActivity) target).remainQuota));
        }
        // The title is empty, and the remind-later and yes strings are passed as the two button
        // labels in that order.
        Dialog dialog = AppUtils.createHorizontalDialogDefault(
            (SubscribeGoDealsActivity) target, "",
            usePostMsg,
            ((SubscribeGoDealsActivity) target).getResources().getString(
                R.string.SuperfanDalbeViaRemindMeLater),
            ((SubscribeGoDealsActivity) target).getResources().getString(
                R.string.upload_dialog_button_yes),
            new GoDealsReminderCallback(
                (SubscribeGoDealsActivity) target));
        dialog.show();
        return;
      }
      default:
        throw null;
    }}

  public SubscribeClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
