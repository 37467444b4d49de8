package app.boost;

import android.text.TextUtils;

import p.n.c.Intrinsics;

import v.d.a.Period;
import v.d.a.o_2;

public final class PeriodFormatter {

    /**
     * Turns a duration such as "P1Y2M" into "1 year2 month"; parts run together with no separator
     * or plural.
     */
    public static final String formatPeriod(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                Period period = Period.s(text);
                Intrinsics.b(period, "period");
                int years = period.r();
                int months = period.p();
                int hours = period.a_4.a(period, o_2.f);
                int minutes = period.a_4.a(period, o_2.g);
                String count = "";
                if (years != 0) {
                    count = "" + years + " year";
                }
                if (months != 0) {
                    count = count + months + " month";
                }
                if (hours != 0) {
                    count = count + hours + " hour";
                }
                if (minutes != 0) {
                    count = count + minutes + " minute";
                }
                // Durations of only days, weeks or seconds yield nothing, so the raw text comes
                // back, as it does on a parse failure.
                if (count.length() == 0) {
                    return text;
                }
                return count;
            } catch (Exception exception) {
                return text;
            }
        }
    }
}
