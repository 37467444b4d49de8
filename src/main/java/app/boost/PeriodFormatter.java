/*
 * Turns an ISO-8601 period string into short text built from its year, month, hour and minute
 * fields, and falls back to the input whenever it cannot.
 */
package app.boost;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.Period;

public final class PeriodFormatter {

    public static final String formatPeriod(String text) {
        // Null or empty input yields an empty string, not the input.
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                Period period = Period.parse(text);
                Intrinsics.checkExpressionValueIsNotNull(period, "period");
                int years = period.getYears();
                int months = period.getMonths();
                int hours = period.getHours();
                int minutes = period.getMinutes();
                String count = "";
                // Each nonzero field appends its count and unit. For example, "P2M" gives "2
                // month" and "PT45M" gives "45 minute".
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
                // No counted field was nonzero, so the input is returned unchanged. For example,
                // "P3D" has days only, which are not read here.
                if (count.length() == 0) {
                    return text;
                }
                return count;
            } catch (Exception exception) {
                // Unparseable text also comes back unchanged.
                return text;
            }
        }
    }
}
