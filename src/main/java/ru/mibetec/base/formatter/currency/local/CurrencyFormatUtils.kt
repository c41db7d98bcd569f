/*
 * Formats amounts with the country's locale and that locale's currency. format, formatMoney and
 * formatAmount give the same result, and formatWithoutCurrency drops the symbol. All of them go
 * through formatWith, which first rounds half up to the currency's digits.
 */
package ru.mibetec.base.formatter.currency.local

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import ru.mibetec.base.model.country.Country

/**
 * Formats money in the country's currency and number style. Whole amounts show no fraction, others the
 * currency's usual number of fraction digits: for India 1250 gives "₹1,250" and 1250.5 gives "₹1,250.50".
 */
class CurrencyFormatUtils(country: Country) {

    val locale = country.systemLocale

    private val currency: Currency = Currency.getInstance(locale)

    fun format(amount: BigDecimal): String = formatWith(NumberFormat.getCurrencyInstance(locale), amount)

    fun formatWithoutCurrency(amount: BigDecimal): String = formatWith(NumberFormat.getNumberInstance(locale), amount)

    fun formatMoney(amount: BigDecimal): String = format(amount)

    fun formatAmount(amount: BigDecimal): String = format(amount)

    private fun formatWith(numberFormat: NumberFormat, amount: BigDecimal): String {
        val digits = currency.defaultFractionDigits.coerceAtLeast(0)
        val rounded = amount.setScale(digits, RoundingMode.HALF_UP)
        // Trailing zeros decide the digits shown. With 2 digits, 10.004 rounds to 10.00, whose
        // stripped scale is -1, so it prints "10". 10.5 becomes 10.50, which keeps scale 1, so
        // both digits print.
        val fractionDigits = if (rounded.stripTrailingZeros().scale() > 0) digits else 0
        numberFormat.currency = currency
        numberFormat.minimumFractionDigits = fractionDigits
        numberFormat.maximumFractionDigits = fractionDigits
        (numberFormat as? DecimalFormat)?.roundingMode = RoundingMode.HALF_UP
        return numberFormat.format(rounded)
    }
}
