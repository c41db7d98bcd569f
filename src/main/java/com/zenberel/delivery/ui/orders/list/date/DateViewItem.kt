/*
 * Holds the display text for a date header row; the secondary constructor builds it from a
 * LocalDate as the week-day format, then ", ", then the short date format.
 */
package com.zenberel.delivery.ui.orders.list.date

import org.joda.time.LocalDate
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.ui.adapter.AdapterItem

data class DateViewItem(
    val date: String
) : AdapterItem() {
    constructor(date: LocalDate, dateFormatter: DateFormatter2) : this(
        date = dateFormatter.formatLocalDate(DateFormatter.Format.WEEK_DAY, date) + ", " +
            dateFormatter.formatLocalDate(DateFormatter.Format.DATE_SHORT, date)
    )
}
