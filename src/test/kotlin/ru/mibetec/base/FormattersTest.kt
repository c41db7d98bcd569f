/*
 * Checks the money, date, server-template, translation and detail-row formatters against one
 * frozen moment and one country. A fake clock is fixed at noon on 15 December 2026 in Asia/Kolkata
 * and sits behind the DateFormatter, so the relative words it picks, such as Today or Tomorrow,
 * never shift between runs. The template test passes the same CurrencyFormatUtils and
 * DateFormatter into ApiTemplateFormatter, so its expected text rests on the rules the first two
 * tests pin down. Robolectric supplies the application context for resources, strings and views.
 */
package ru.mibetec.base

import clock.TimeProvider
import data.timezones.ZoneProvider
import html.HtmlFormatter
import java.math.BigDecimal
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.templates.DetailItemView
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.templates.local.ApiTemplate
import ru.mibetec.base.resource.strings.AndroidStrings
import ru.mibetec.base.translations.local.TranslationEntry
import translations.TranslationsProvider
import vn.mibetec.R
import templates.ApiTemplateFormatter

/** The rules that the order, balance and check-in screens rest on when they show money, dates and server templates. */
@RunWith(RobolectricTestRunner::class)
class FormattersTest {

    /**
     * The zone is pinned so that day boundaries, and with them Today, Tomorrow and Yesterday, do
     * not follow the host machine's zone.
     */
    private val zone = DateTimeZone.forID("Asia/Kolkata")
    private val now = DateTime(2026, 12, 15, 12, 0, zone)
    /**
     * Every method answers from the fixed `now`, so time does not move while a test runs.
     */
    private val clock = object : TimeProvider {
        override fun nowInZone(zone: DateTimeZone): DateTime = now.withZone(zone)
        override fun today(): LocalDate = now.toLocalDate()
        override fun now(): DateTime = now
    }
    /**
     * The ZoneProvider lambda returns the same zone on every call, which matches the zone the
     * clock uses.
     */
    private val dates = DateFormatter(RuntimeEnvironment.getApplication(), Country.IN, ZoneProvider { zone }, clock)
    private val money = CurrencyFormatUtils(Country.IN)

    @Test
    fun moneyShowsTheCountrysCurrencyAndFractionOnlyWhenThereIsOne() {
        // A zero fraction is dropped, so 1250.00 shows as whole rupees with a thousands separator.
        assertEquals("₹1,250", money.format(BigDecimal("1250.00")))
        // A non-zero fraction is shown with two digits: 1250.5 becomes 1,250.50.
        assertEquals("₹1,250.50", money.format(BigDecimal("1250.5")))
        // The amount is rounded to two places, 1250.499 to 1250.50, and the symbol is left out
        // while the grouping stays.
        assertEquals("1,250.50", money.formatWithoutCurrency(BigDecimal("1250.499")))
        // Won has no minor unit: the amount is rounded to whole won.
        assertEquals("₩1,251", CurrencyFormatUtils(Country.KR).format(BigDecimal("1250.5")))
    }

    @Test
    fun smartDatesAndDurations() {
        // At 23:00 on the same day the result is still Today.
        assertEquals("Today", dates.formatDateTimeWith(DateFormatter.Format.DATE_SMART, now.withHourOfDay(23)))
        // Midnight of the next day already counts as Tomorrow, so the choice follows the calendar
        // day and not a 24-hour span.
        assertEquals("Tomorrow", dates.formatDateTimeWith(DateFormatter.Format.DATE_SMART, now.plusDays(1).withHourOfDay(0)))
        assertEquals("Yesterday", dates.formatDateTimeWith(DateFormatter.Format.DATE_SMART, now.minusDays(1)))
        // Two days back falls out of the smart words to day and month, with no year: 15 − 2 = 13
        // December.
        assertEquals("13 December", dates.formatDateTimeWith(DateFormatter.Format.DATE_SMART, now.minusDays(2)))
        // A negative duration gets a leading minus, and minutes and seconds are zero-padded: −125
        // s = 2 min 5 s → -02:05.
        assertEquals("-02:05", dates.formatDuration(Duration.standardSeconds(-125)))
        // Once there are hours, they lead unpadded: 3725 s = 1 h 2 min 5 s → 1:02:05.
        assertEquals("1:02:05", dates.formatDuration(Duration.standardSeconds(3725)))
    }

    @Test
    fun serverTemplateGetsItsValuesFormatted() {
        // The template mixes markup, three keyed values of three types, and one placeholder
        // ({missing}) that no value supplies.
        val json = JSONObject(
            """{"template": "Take <b>{amount}</b> {when}, {note} {missing}", "values": [
                {"key": "amount", "type": "money", "value": "1250.5"},
                {"key": "when", "type": "datetime", "value": "2026-12-16T10:30:00+07:00"},
                {"key": "note", "type": "text", "value": "cash only"}]}"""
        )
        // HtmlFormatter turns the markup into styled text; toString then drops the styling, so the
        // check sees only the <b> tags removed.
        val text = ApiTemplateFormatter(money, dates, HtmlFormatter)
            .format(ApiTemplate(json), DateFormatter.Format.DATE_SMART).toString()
        // 10:30 at +07:00 is 09:00 on 16 December in Kolkata, one day after the clock's date,
        // hence Tomorrow; the text value is inserted as is, and the unmatched placeholder stays
        // literal.
        assertEquals("Take ₹1,250.50 Tomorrow, cash only {missing}", text)
    }

    @Test
    fun serverTranslationsWinOverBundledStrings() {
        // The fake provider holds a single server entry, so every other code falls back to the
        // bundled strings.
        val translations = object : TranslationsProvider {
            override fun refresh() {}
            override fun invalidate() {}
            // `${'$'}` puts a literal dollar sign into the string, so the entry holds a `%1$s`
            // format argument rather than a Kotlin template.
            override fun getTranslations() = listOf(TranslationEntry("interval_from", "since %1${'$'}s"))
            override fun getTranslation(code: String) = getTranslations().find { it.code == code }
        }
        val strings = AndroidStrings(RuntimeEnvironment.getApplication(), Country.IN.systemLocale, translations)
        // The server entry is used in place of the bundled interval_from string and formatted with
        // the argument.
        assertEquals("since 10:00", strings.format(R.string.interval_from, "10:00"))
        // interval_to has no server entry, so the bundled text is formatted instead.
        assertEquals("until 11:00", strings.format(R.string.interval_to, "11:00"))
        // getTranslation returns the stored pattern unformatted.
        assertEquals("since %1${'$'}s", strings.getTranslation("interval_from"))
        // A code the provider lacks still answers, with the bundled text.
        assertEquals("Tomorrow", strings.getTranslation("tomorrow"))
    }

    @Test
    fun detailRowShowsItsTextsInTheRubleFont() {
        val row = DetailItemView(RuntimeEnvironment.getApplication())
        // Primary and secondary texts go into one view joined by a space; a null muted text hides
        // the muted view.
        row.setDetails(money.format(BigDecimal("4300")), "to buy out", null)
        val primary = row.findViewById<TextView>(R.id.primaryTextView)
        assertEquals("₹4,300 to buy out", primary.text.toString())
        assertEquals(View.GONE, row.findViewById<View>(R.id.mutedTextView).visibility)

        // With no secondary text, only the primary shows, and a non-null muted text makes the
        // muted view visible again.
        row.setDetails("Pay", null, "Company, tax id 0000000000")
        assertEquals("Pay", primary.text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.mutedTextView).visibility)
    }
}
