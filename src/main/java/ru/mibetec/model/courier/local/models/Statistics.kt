/*
 * Models courier order statistics read from a JSON object: all-time order counts, a list of
 * per-month results and earnings totals for three periods. The main constructor delegates to the
 * MonthStatistics and PeriodStatistics JSON constructors. Each nested class also has a converter
 * that turns it into a JSON string and back, using the same keys that its constructor reads.
 * equals and hashCode compare every field, including the nested objects and the month list in
 * order.
 */
package ru.mibetec.model.courier.local.models

import java.math.BigDecimal
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import ru.mibetec.base.utils.mapObjects
import ru.mibetec.base.utils.optIntOrNull
import ru.mibetec.base.utils.optStringOrNull

class Statistics(
    val ordersCashlessCount: Int,
    val totalOrdersCount: Int,
    val iBoxOrdersCount: Int,
    val monthlyStatisticsList: List<MonthStatistics>,
    val periodic: PeriodStatistics
) {
    /**
     * Derived, not stored: with 10 orders in total and 4 cashless, this gives 6.
     */
    val cashOrdersCount: Int
        get() = totalOrdersCount - ordersCashlessCount

    /**
     * The two all-time counts and "monthly_statistics" are required, and getInt or getJSONArray
     * throws if they are missing. A missing iBox count becomes 0.
     */
    constructor(json: JSONObject) : this(
        json.getInt("orders_count_noncash_all_time"),
        json.getInt("orders_count_all_time"),
        json.optIntOrNull("ibox_orders_count_all_time") ?: 0,
        json.getJSONArray("monthly_statistics").mapObjects { MonthStatistics(it) },
        PeriodStatistics(json)
    )

    class PeriodStatistics(val total: String, val forWeek: String, val forMonth: String) {
        // Round-trips PeriodStatistics through a string. fromJsonString goes through the JSON
        // constructor, so it shares its rules for missing keys.
        class PeriodStatisticsConverter {
            fun fromJsonString(statistics: String): PeriodStatistics {
                return PeriodStatistics(JSONObject(statistics))
            }

            fun toJsonString(statistics: PeriodStatistics): String {
                return statistics.buildJson().toString()
            }
        }

        // A missing earnings key becomes an empty string, not null. hasAllPeriods treats an empty
        // string as a missing period.
        constructor(json: JSONObject) : this(
            json.optStringOrNull("earned_all_time") ?: "",
            json.optStringOrNull("earned_7_days") ?: "",
            json.optStringOrNull("earned_30_days") ?: ""
        )

        // Writes the same three keys that the JSON constructor reads, so
        // fromJsonString(toJsonString(x)) equals x.
        private fun buildJson(): JSONObject {
            val json = JSONObject()
            json.put("earned_all_time", total)
            json.put("earned_7_days", forWeek)
            json.put("earned_30_days", forMonth)
            return json
        }

        // True only when all three earnings strings are non-empty. One missing period makes it
        // false.
        fun hasAllPeriods() = total.isNotEmpty() && forWeek.isNotEmpty() && forMonth.isNotEmpty()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PeriodStatistics) return false

            if (total != other.total) return false
            if (forWeek != other.forWeek) return false
            if (forMonth != other.forMonth) return false

            return true
        }

        override fun hashCode(): Int {
            var result = total.hashCode()
            result = 31 * result + forWeek.hashCode()
            result = 31 * result + forMonth.hashCode()
            return result
        }

        override fun toString(): String {
            return "PeriodStatistics(total=$total, forWeek=$forWeek, forMonth=$forMonth)"
        }

    }

    class MonthStatistics(val ordersCount: Int, val earnings: BigDecimal, val date: LocalDate) {
        /**
         * Serialises a whole list as a JSON array of month objects, keeping the list order.
         */
        class Converter {
            fun fromJsonString(statistics: String): List<MonthStatistics> {
                return JSONArray(statistics).mapObjects { MonthStatistics(it) }
            }

            fun toJsonString(statistics: List<MonthStatistics>): String {
                return JSONArray(statistics.map { it.buildJson() }).toString()
            }
        }

        /**
         * A "timestamp" key takes precedence and is read as milliseconds into a LocalDate. Without
         * it, "date" is parsed with the "yyyy.MM" pattern. "orders_count" and "earned" are
         * required, and "earned" must parse as a number or toBigDecimal throws.
         */
        constructor(json: JSONObject) : this(
            json.getInt("orders_count"),
            json.getString("earned").toBigDecimal(),
            if (json.has("timestamp")) LocalDate(json.getLong("timestamp")) else LocalDate.parse(
                json.getString("date"), DateTimeFormat.forPattern("yyyy.MM")
            )
        ) {
        }

        /**
         * Always writes "date" in yyyy.MM form and never "timestamp". A reloaded entry therefore
         * takes the pattern path, and the day within the month is not kept.
         */
        private fun buildJson(): JSONObject {
            val json = JSONObject()
            json.put("orders_count", ordersCount)
            // Uses BigDecimal's string form, so the scale survives the round trip. This matters
            // because BigDecimal equality checks scale.
            json.put("earned", earnings.toString())
            json.put("date", date.toString("yyyy.MM"))
            return json
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MonthStatistics) return false

            if (ordersCount != other.ordersCount) return false
            // BigDecimal equals is scale-sensitive: an entry that earned "10.0" is not equal to
            // one that earned "10.00".
            if (earnings != other.earnings) return false
            if (date != other.date) return false

            return true
        }

        override fun hashCode(): Int {
            var result = ordersCount
            result = 31 * result + earnings.hashCode()
            result = 31 * result + date.hashCode()
            return result
        }

        override fun toString(): String {
            return "MonthStatistics(ordersCount=$ordersCount, earnings=$earnings, date=$date)"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Statistics) return false

        if (ordersCashlessCount != other.ordersCashlessCount) return false
        if (totalOrdersCount != other.totalOrdersCount) return false
        if (iBoxOrdersCount != other.iBoxOrdersCount) return false
        // List equality compares the entries pairwise and in order using MonthStatistics.equals,
        // so the same months in a different order are unequal.
        if (monthlyStatisticsList != other.monthlyStatisticsList) return false
        if (periodic != other.periodic) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ordersCashlessCount
        result = 31 * result + totalOrdersCount
        result = 31 * result + iBoxOrdersCount
        result = 31 * result + monthlyStatisticsList.hashCode()
        result = 31 * result + periodic.hashCode()
        return result
    }

    override fun toString(): String {
        return "Statistics(ordersCashlessCount=$ordersCashlessCount, totalOrdersCount=$totalOrdersCount, iBoxOrdersCount=$iBoxOrdersCount, monthlyStatisticsList=$monthlyStatisticsList, periodic=$periodic)"
    }

}
