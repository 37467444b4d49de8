/*
 * Reads a purchase's ISO-8601 initial duration as a month count and labels the plan as annual or
 * monthly from that count.
 */
package app.subscribe;

import android.content.Context;
import android.text.TextUtils;

import quarador.android.a826urvashirautela.R;

import app.model.PurchaseBean;

import org.joda.time.Period;
import timber.log.Timber;

public final class SubscribeUtils {
   public static final int getPlanMonths(PurchaseBean bean) {
      Period period = null;
      int months = 0;
      try {
         if (!TextUtils.isEmpty(bean.initialDuration)) {
            period = Period.parse(bean.initialDuration);
         }
      } catch (Exception e) {
         Object[] args = new Object[0];
         Timber.e(e, "getMonth - ex: ", args);
      }

      if (period != null) {
         // Example: "P1Y2M" gives 1*12 + 2 = 14. Days and weeks are ignored, so "P4W" gives 0.
         months = period.getYears() * 12 + period.getMonths();
      }

      return months;
   }

   public static final String getPlanLabel(Context context, PurchaseBean bean) {
      String label;
      // Twelve or more months counts as annual, so "P1Y" and "P18M" are both labelled annual.
      if (getPlanMonths(bean) >= 12) {
         label = context.getString(R.string.Annual);
      } else {
         label = context.getString(R.string.Monthly);
      }

      return label + " ";
   }
}
