/*
 * Formats dates, times, durations and date ranges for display, using the country's locale and the
 * zone supplied by the zone provider. Most public methods turn their input into a Date and pass it
 * to formatDate. formatDate takes a SimpleDateFormat from a cache with one entry per Format, whose
 * month and weekday names come from string resources, and replaces any "{time}" marker with
 * TimeFormatter output. DATE_SMART reads the clock so it can show today, yesterday or tomorrow in
 * place of a date. Building an instance also stores it in the companion, where requireInstance
 * returns it.
 */
package ru.mibetec.base.formatter.date

import android.content.Context
import androidx.annotation.StringRes
import clock.TimeProvider
import app.resources.ids.AlertStrings
import data.timezones.ZoneProvider
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ru.mibetec.base.model.country.Country

class DateFormatter(private val context: Context,
                    private val country: Country,
                    private val timeZoneProvider: ZoneProvider,
                    private val clock: TimeProvider) : DateFormatter2{


    /**
     * Each construction overwrites the shared instance, so requireInstance returns the most
     * recently built formatter.
     */
    init {
        instance = this
    }

    private val timeFormatter: TimeFormatter = TimeFormatter(context, country, timeZoneProvider)

    /**
     * Keyed by Format only. The locale is read once, when an entry is created; the zone is checked
     * again on every lookup in getFormat.
     */
    private val formatCache = HashMap<Format, SimpleDateFormat>()


    companion object {
        // Typed as the DateFormatter2 interface, so callers of requireInstance see only the
        // overridden methods.
        private var instance: DateFormatter2? = null

        @JvmStatic
        fun requireInstance(): DateFormatter2 {
            // Throws IllegalStateException until some DateFormatter has been constructed.
            return instance ?: throw IllegalStateException("Inject ${DateFormatter2::class.java.simpleName} at Application.onCreate()")
        }

        // Positions 0 to 11 match the month index that DateFormatSymbols.months uses, so the list
        // must run from January to December. These forms serve every Format whose isNominative is
        // false.
        private val genitiveMonthNameIds = listOf(
            AlertStrings.month_january,
            AlertStrings.month_february,
            AlertStrings.month_march,
            AlertStrings.month_april,
            AlertStrings.month_may,
            AlertStrings.month_june,
            AlertStrings.month_july,
            AlertStrings.month_august,
            AlertStrings.month_september,
            AlertStrings.month_october,
            AlertStrings.month_november,
            AlertStrings.month_december)

        // Used only by Formats with isNominative set, at present MONTH_NOMINATIVE.
        private val nominativeMonthNameIds = listOf(
            AlertStrings.month_january_nominative,
            AlertStrings.month_february_nominative,
            AlertStrings.month_march_nominative,
            AlertStrings.month_april_nominative,
            AlertStrings.month_may_nominative,
            AlertStrings.month_june_nominative,
            AlertStrings.month_july_nominative,
            AlertStrings.month_august_nominative,
            AlertStrings.month_september_nominative,
            AlertStrings.month_october_nominative,
            AlertStrings.month_november_nominative,
            AlertStrings.month_december_nominative)

        /**
         *  DateTime() (Joda)
         *  - Monday is DateTime.getDayOfWeek() = 1
         *  - Sunday is DateTime.getDayOfWeek() = 7
         *
         *  SimpleDateFormat (Android)
         *  - Monday is Calendar.get(Calendar.DAY_OF_WEEK) = 2
         *  - Sunday is Calendar.get(Calendar.DAY_OF_WEEK) = 1
         */
        private val weekdayNameIds = mapOf(
            Calendar.MONDAY to AlertStrings.weekday_monday,
            Calendar.TUESDAY to AlertStrings.weekday_tuesday,
            Calendar.WEDNESDAY to AlertStrings.weekday_wednesday,
            Calendar.THURSDAY to AlertStrings.weekday_thursday,
            Calendar.FRIDAY to AlertStrings.weekday_friday,
            Calendar.SATURDAY to AlertStrings.weekday_saturday,
            Calendar.SUNDAY to AlertStrings.weekday_sunday)
    }

    /**
     * Each constant gives either a literal formatString or a string resource id. createFormat uses
     * formatString when it is non-null and otherwise reads the resource.
     */
    enum class Format(@StringRes internal val formatStringRes: Int = 0,
                      internal val formatString: String? = null,
                      internal val isNominative: Boolean = false) {

        /**
         * The actual pattern text comes from localized string resources, so the layout can differ
         * per locale.
         */
        DATE_SHORTEST(AlertStrings.date_format_shortest),
        DATE_SHORT(AlertStrings.date_format_short),
        DATE_MEDIUM(AlertStrings.date_format_medium),
        DATE_LONG_NO_YEAR(AlertStrings.date_format_long_no_year),
        DATE_LONG(AlertStrings.date_format_long),
        /** Shows "Сегодня/Вчера хх" or "15 июля 2018" */
        DATE_SMART(AlertStrings.date_format_long_no_year),

        /** only time part, e.g. "13:00" */
        TIME(formatString = "'{time}'"),

        DATE_TIME_SHORT(AlertStrings.date_time_format_short),
        DATE_TIME_MEDIUM(AlertStrings.date_time_format_medium),
        DATE_TIME_LONG(AlertStrings.date_time_format_long),
        /** Shows DATE_SMART followed by TIME */
        DATE_TIME_SMART(formatString = "'{date}' '{time}'"),

        /** September */
        MONTH(formatString = "MMMM"),
        /** сентябрь */
        MONTH_NOMINATIVE(formatString = "MMMM", isNominative = true),

        /** Wednesday */
        WEEK_DAY(formatString = "EEEE"),
        /** Wed */
        WEEK_DAY_SHORT(formatString = "EEE")
    }

    /**
     * Only affects ranges whose ends fall on the same local day, or that have one open end. FULL
     * puts the smart date in front, and it also picks interval_full over interval_short.
     */
    enum class IntervalFormat {
        FULL,
        SHORT
    }



    private fun createFormat(format: Format, locale: Locale, zone: TimeZone): SimpleDateFormat {
        // A quoted literal such as "'{time}'" makes SimpleDateFormat print the braces text
        // verbatim, and formatWithTimeMarker later replaces it.
        val string = format.formatString ?: context.getString(format.formatStringRes)
        val dateFormat = SimpleDateFormat(string, locale)
        dateFormat.timeZone = zone

        // change month names
        dateFormat.dateFormatSymbols = DateFormatSymbols(locale).apply {
            // Every Format gets its own DateFormatSymbols, so the nominative and genitive month
            // names never mix in one formatter.
            val ids = if (format.isNominative) nominativeMonthNameIds else genitiveMonthNameIds

            this.months = ids
                .map { id -> context.getString(id) }
                .toTypedArray()

            // The array has size 10 so that indices 1 to 7, which are Calendar.SUNDAY to
            // Calendar.SATURDAY, can be filled. For example, index 2 holds the Monday string, and
            // indices 0, 8 and 9 stay empty.
            this.weekdays = Array(10) { weekdayDay ->
                weekdayNameIds[weekdayDay]?.let { id ->
                    context.getString(id)
                } ?: ""
            }
        }

        return dateFormat
    }

    /** Format date and replace {time} with the time */
    private fun formatWithTimeMarker(date: Date, format: SimpleDateFormat): String {
        var formatString = format.format(date)
        // Time is taken from TimeFormatter so it follows the device's 12/24-hour setting instead
        // of a fixed hour pattern in the resource.
        if (formatString.contains("{time}")) {
            formatString = formatString.replace("{time}", timeFormatter.formatTime(TimeFormatter.Format.SHORT, date))
        }
        return formatString
    }

    private fun getFormat(format: Format): SimpleDateFormat {
        // The zone is read on every call, so a change in the provider's zone reaches formats that
        // are already cached.
        val zone = timeZoneProvider.timeZone.toTimeZone()
        val dateFormat =
            formatCache.getOrPut(format) {
                createFormat(format, country.systemLocale, zone)
            }

        // Update the cached format if the time zone rules have changed
        if (!dateFormat.timeZone.hasSameRules(zone)) {
            dateFormat.timeZone = zone
        }
        return dateFormat
    }

    override fun formatDateTime(date: DateTime): String {
        return timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, date)
    }

    override fun formatDuration(duration: Duration): String {
        // The sign comes from millis and every field then goes through abs, so -90 s prints
        // "-01:30".
        val sign = if (duration.millis >= 0) "" else "-"
        val formatted: String
        // standardHours truncates toward zero, so any duration shorter than one hour, of either
        // sign, takes the mm:ss form.
        if (duration.standardHours == 0L)
            formatted = String.format("%02d:%02d", abs(duration.standardMinutes) % 60, abs(duration.standardSeconds) % 60)
        else
            formatted = String.format("%d:%02d:%02d", abs(duration.standardHours), abs(duration.standardMinutes) % 60, abs(duration.standardSeconds) % 60)
        return sign + formatted
    }


    override fun formatDateTimeWith(format: Format, datetime: DateTime): String {
        // toDate keeps only the instant and drops the DateTime's own zone, so the output uses the
        // provider's zone.
        val date = datetime.toDate()
        return formatDate(format, date)
    }

    override fun formatDateInterval(format: IntervalFormat, from: Date?, to: Date?): String {
        // A null end stays null, which lets the interval method handle ranges that are open at one
        // end.
        val dateTimeFrom = from?.let { DateTime(it, timeZoneProvider.timeZone)}
        val dateTimeTo = to?.let { DateTime(it, timeZoneProvider.timeZone)}
        return formatDateTimeInterval(format, dateTimeFrom, dateTimeTo)
    }

    override fun formatDateTimeInterval(format: IntervalFormat, from: DateTime?, to: DateTime?): String {
        // Both ends are moved into the provider's zone before their calendar days are compared.
        // When both are null the method returns "". When both are set but fall on different local
        // days, it uses interval_different_days with from-time, from-date, to-time and to-date.
        val fromTz = from?.withZone(timeZoneProvider.timeZone)
        val toTz = to?.withZone(timeZoneProvider.timeZone)
        return if (fromTz == null && toTz == null) {
            ""
        } else if (fromTz != null && toTz != null && abs(Days.daysBetween(fromTz.toLocalDate(), toTz.toLocalDate()).days) > 0) {
            context.getString(AlertStrings.interval_different_days, timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, fromTz), formatDateTimeWith(Format.DATE_SMART, fromTz), timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, toTz), formatDateTimeWith(Format.DATE_SMART, toTz))
        } else {
            val result = StringBuilder()
            if (format == IntervalFormat.FULL) {
                // At least one end is non-null at this point, because the case where both are null
                // has already returned.
                result.append(formatDateTimeWith(Format.DATE_SMART, fromTz ?: toTz!!))
                result.append(" ")
            }
            // A range open at the end shows only its start time through interval_from, and a range
            // open at the start shows only its end time through interval_to.
            if (fromTz != null && toTz == null) {
                result.append(context.getString(AlertStrings.interval_from, timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, fromTz)))
            } else if (fromTz == null && toTz != null) {
                result.append(context.getString(AlertStrings.interval_to, timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, toTz)))
            } else {
                val formatString = when (format) {
                    IntervalFormat.FULL -> AlertStrings.interval_full
                    IntervalFormat.SHORT -> AlertStrings.interval_short
                }
                // Both ends are non-null here, since the one-sided cases and the case where both
                // are null are handled earlier.
                result.append(context.getString(formatString, timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, fromTz!!), timeFormatter.formatDateTimeTime(TimeFormatter.Format.SHORT, toTz!!)))
            }
            result.toString()
        }
    }

    override fun formatLocalTime(time: LocalTime): String {
        return timeFormatter.formatLocalTime(TimeFormatter.Format.SHORT, time)
    }

    override fun formatMillis(format: Format, millis: Long): String {
        return formatDate(format, Date(millis))
    }

    override fun formatLocalDate(format: Format, date: LocalDate): String {
        // A date is formatted as its local midnight.
        return formatLocalDateTime(format, date.toLocalDateTime(LocalTime.MIDNIGHT))
    }

    override fun formatLocalDateTime(format: Format, localDateTime: LocalDateTime): String {
        // The fields are read as wall-clock time in the provider's zone, so 10:00 becomes the
        // instant that shows 10:00 in that zone.
        return formatDate(format, localDateTime.toDate(timeZoneProvider.timeZone.toTimeZone()))
    }

    fun formatDate(format: Format, date: Date): String {
        // A cache entry is built even for TIME and DATE_TIME_SMART, whose branches below do not
        // use it.
        val dateFormat = getFormat(format)

        return when (format) {
            Format.TIME -> timeFormatter.formatTime(TimeFormatter.Format.SHORT, date)

            Format.DATE_SMART -> {
                // Days are counted between local calendar dates, not as 24-hour spans. So 23:59
                // yesterday and 00:01 today count as 1 day apart.
                val now = clock.nowInZone(timeZoneProvider.timeZone)
                val todayLocalDate = now.toLocalDate()

                val dateTime = DateTime(date, timeZoneProvider.timeZone)
                when (abs(Days.daysBetween(dateTime.toLocalDate(), todayLocalDate).days)) {
                    0 -> context.getString(AlertStrings.today)
                    // When the distance is 1 day, the comparison with now decides the direction: a
                    // later date gives tomorrow and an earlier one gives yesterday. A distance of
                    // 2 or more days in either direction falls to the date_format_long_no_year
                    // pattern, which carries no year.
                    1 -> if (dateTime.isAfter(now)) {
                        context.getString(AlertStrings.tomorrow)
                    } else {
                        // yesterday
                        context.getString(AlertStrings.yesterday)
                    }
                    // This is not relative date, we show real date
                    else -> formatWithTimeMarker(date, dateFormat)
                }
            }

            // The "'{date}' '{time}'" pattern is not used for output. The text is built from the
            // DATE_SMART and TIME results, joined by a space.
            Format.DATE_TIME_SMART -> formatDate(Format.DATE_SMART, date) + " " + formatDate(Format.TIME, date)

            else -> formatWithTimeMarker(date, dateFormat)
        }
    }


}
