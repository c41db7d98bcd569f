package ru.mibetec.base.formatter.date;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public interface DateFormatter2 {
    /**
     * A bare null date argument will not compile: formatDate has several object-typed overloads it
     * could match.
     */
    String formatDate(DateFormatter.Format format, DateTime date);
    String formatIsoDateTime(DateTime date);

    String formatDate(DateFormatter.Format format, LocalDate date);
    String formatDate(DateFormatter.Format format, LocalDateTime dateTime);
    String formatTime(LocalTime date);
    String formatDate(DateFormatter.Format format, long timestamp);

    String formatTimeWithDate(DateFormatter.IntervalFormat format, DateTime startDate, DateTime endDate);
    String formatTimeWithDate(DateFormatter.IntervalFormat format, Date startDate, Date endDate);
    String formatTimeDifference(Duration duration);
}
