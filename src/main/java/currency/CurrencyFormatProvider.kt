package currency

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.country.Country

/**
 * Hands out the money formatter of the courier's country.
 */
class CurrencyFormatProvider(private val country: Country) {
    val currencyFormatUtils: CurrencyFormatUtils get() = CurrencyFormatUtils(country)
}
