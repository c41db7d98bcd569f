/*
 * Chooses the text by payment kind. A final amount is formatted as currency, an approximate total
 * is wrapped in the approximate template only when flagged, and a fixed-with-per-minute payment
 * joins its positive parts with a plus sign.
 */
package ui.timeslots

import com.zenberel.delivery.model.timeslots.local.TimeslotDetails
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.utils.isPositive
import vn.mibetec.R

/**
 * The text of a timeslot's payment in the list and the calendar. Null when a fixed and per-minute
 * payment has neither part above zero.
 */
object PaymentFormatter {

    /**
     * Example for FixWithPerMinute: amount 500 and amountPerMinute 0 give only the formatted 500.
     * When both are positive, the result is the formatted amount, then " + ", then the per-minute
     * text.
     */
    fun format(
        payment: TimeslotDetails.Payment,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources
    ): String? = when (payment) {
        is TimeslotDetails.Payment.FinalAmount -> currencyFormatUtils.format(payment.amount)
        is TimeslotDetails.Payment.ApproximateAmount -> currencyFormatUtils.format(payment.total).let {
            if (payment.isApproximateValue) {
                strings.formatWithPairs(R.string.timeslots_payment_approximate, "amount" to it)
            } else {
                it
            }
        }
        is TimeslotDetails.Payment.FixWithPerMinute -> listOfNotNull(
            payment.amount?.takeIf { it.isPositive() }?.let { currencyFormatUtils.format(it) },
            payment.amountPerMinute?.takeIf { it.isPositive() }?.let {
                strings.formatWithPairs(R.string.timeslots_payment_per_minute, "amount" to currencyFormatUtils.format(it))
            }
        ).takeIf { it.isNotEmpty() }?.joinToString(" + ")
    }
}
