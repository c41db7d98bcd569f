package ru.mibetec.base.formatter.date

import android.content.Context
import data.timezones.ZoneProvider
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import ru.mibetec.base.model.country.Country

/**
 * Форматирует локальное время пользователя. Поддерживает 24-х часовой формат.
 */

class TimeFormatter(private val context: Context,
                    private val country: Country,
                    private val timeZoneProvider: ZoneProvider) {


    // do not store transient data here (e.g. current time) except timezone (as Joda DateTime is not cached here)
    private val formatCache = HashMap<Format, CachedFormatter>()

    /**
     * To identify time skeletons according to best practice, use only the following characters, either singly or repeated as appropriate
     * <ul>
     *  <li>(year): <b>y</b>;</li>
     *  <li>(quarter): <b>Q</b>;</li>
     *  <li>(month): <b>M</b>;</li>
     *  <li>(week): <b>w, W</b>;</li>
     *  <li>(day): <b>d, D, F, g</b>;</li>
     *  <li>(week day): <b>E, e, c</b>;</li>
     *  <li>(period): <b>a, b, B</b>;</li>
     *  <li>(hour): <b>h, H, k, K, j, J</b>;</li>
     *  <li>(minute): <b>m</b>;</li>
     *  <li>(second): <b>s, S, A</b>;</li>
     *  <li>(zone): <b>z, v, V, O, X, x</b>.</li>
     * </ul>
     */
    enum class Format(internal var skeleton: String) {
        /**
         * hh:mm
         */
        SHORT("hhmm")
    }

    /**
     * Builds a Joda formatter for the locale and the 12/24-hour choice, fixed to the given zone.
     */
    private fun createFormatter(format: Format, locale: Locale, is24Hour: Boolean, zone: DateTimeZone): CachedFormatter {
        // format correct 12h/24h time in a given locale
        val skeleton = format.skeleton
        // For 24-hour time 'h' becomes 'H', so "hhmm" becomes "HHmm". getBestDateTimePattern then
        // orders the fields and adds separators for the locale.
        val formatter =
            android.text.format.DateFormat.getBestDateTimePattern(locale,
                if (is24Hour) skeleton.replace('h', 'H') else skeleton)

        // Joda has no 'B' pattern letter, so the Android day-period field is mapped to its AM/PM
        // marker 'a'.
        val dateTimeFormatter = DateTimeFormat.forPattern(formatter
            .replace('B', 'a').replace('.', ':')) // hack for Joda DateTimeFormatter. Just try to replace B to a
            .withZone(zone)

        return CachedFormatter(is24Hour, zone, dateTimeFormatter)
    }

    private fun getFormatter2(format: Format): DateTimeFormatter {
        val locale = country.systemLocale
        // Read on every call so a change to the system 12/24-hour setting takes effect without a
        // restart.
        val is24Hour = android.text.format.DateFormat.is24HourFormat(context)
        val zone = timeZoneProvider.timeZone

        val cached = formatCache[format]
        val formatter =
            if (cached == null || cached.is24Hour != is24Hour || cached.timeZone != zone) {
                val createdFormatter = createFormatter(format, locale, is24Hour, zone)
                formatCache[format] = createdFormatter
                createdFormatter

        } else {
            cached
        }

        return formatter.formatter
    }

    /**
     * Returns a formatted time in the user's time zone according to the actual time format setting (12-hour/24-hour)
     */
    fun formatTime(format: Format, date: Date): String {
        val localTime = LocalTime(date, timeZoneProvider.timeZone)
        return formatLocalTime(format, localTime)
    }

    /**
     * Returns a formatted time in the user's time zone according to the actual time format setting (12-hour/24-hour)
     */
    fun formatDateTimeTime(format: Format, date: DateTime): String {
        // The DateTime's own zone is ignored; its instant is shown in the provider zone.
        val localTime = LocalTime(date, timeZoneProvider.timeZone)
        return formatLocalTime(format, localTime)
    }

    /**
     * Returns a formatted time according to the actual time format setting (12-hour/24-hour)
     */
    fun formatLocalTime(format: Format, time: LocalTime): String {
        // Dots in the pattern become colons (see createFormatter), so a locale pattern giving "13.00" prints "13:00".
        return time.toString(getFormatter2(format))
    }

    /**
     * Keeps the inputs a formatter was built from, so getFormatter2 can detect a stale one.
     */
    class CachedFormatter(val is24Hour: Boolean, val timeZone: DateTimeZone, val formatter: DateTimeFormatter)



}
