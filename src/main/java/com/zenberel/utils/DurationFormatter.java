/*
 * Formats a minute count as localized text, hours then minutes joined by a space, with
 * plural-aware resource strings chosen by count.
 */
package com.zenberel.utils;

import com.zenberel.delivery.DApplication;

import java.util.concurrent.TimeUnit;

import ru.mibetec.base.utils.PluralStrings;
import vn.mibetec.R;

public class DurationFormatter {
    public static String formatDuration(long minutes) {
        // Whole hours are split off first and zero parts are skipped, so 125 gives 2 hours 5
        // minutes and 60 gives only 1 hour.
        long hours = TimeUnit.MINUTES.toHours(minutes);
        minutes -= TimeUnit.HOURS.toMinutes(hours);
        StringBuilder sb = new StringBuilder();
        if (hours != 0)
            sb.append(PluralStrings.formatCount((int)hours, R.string.hours_1, R.string.hours_2_4, R.string.hours_5_0));
        if (minutes != 0) {
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(PluralStrings.formatCount((int)minutes, R.string.minutes_1, R.string.minutes_2_4, R.string.minutes_5_0));
        }
        // Это выпонится только в случае если оба предыдущих условия не отработали
        if (hours == 0 && minutes == 0) {
            // Zero bypasses the plural helper and builds "0 " plus the five-and-up minutes word
            // directly.
            sb.append(0)
                    .append(' ')
                    .append(DApplication.getInstance2().getString(R.string.minutes_5_0));
        }

        return sb.toString();
    }
}
