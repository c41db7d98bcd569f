package currency

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.model.country.Country

/** Makes a new money formatter for the country on each [create]. */
class CurrencyFormatterFactory(private val country: Country) {
    fun create(): CurrencyFormatUtils = CurrencyFormatUtils(country)
}
