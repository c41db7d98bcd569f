/*
 * Contract for turning Joda-Time values, java.util.Date pairs, long timestamps and durations into
 * display strings. Most methods take a format choice from DateFormatter, the two interval methods
 * take its interval format, and the remaining methods take none.
 */
package ru.mibetec.base.formatter.date;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public interface DateFormatter2 {
    String formatDateTimeWith(DateFormatter.Format format, DateTime date);
    String formatDateTime(DateTime date);

    String formatLocalDate(DateFormatter.Format format, LocalDate date);
    String formatLocalDateTime(DateFormatter.Format format, LocalDateTime dateTime);
    String formatLocalTime(LocalTime date);
    /**
     * Takes a raw long timestamp rather than a date object, formatted with the given format.
     */
    String formatMillis(DateFormatter.Format format, long timestamp);

    String formatDateTimeInterval(DateFormatter.IntervalFormat format, DateTime startDate, DateTime endDate);
    String formatDateInterval(DateFormatter.IntervalFormat format, Date startDate, Date endDate);
    String formatDuration(Duration duration);
}
