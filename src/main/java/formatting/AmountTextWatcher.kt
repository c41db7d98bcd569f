package formatting

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Reads the amount typed into a money field and hands it on after each edit: digits and one decimal
 * separator ("." or ","), so "1 250,5" gives 1250.5 and an empty field gives 0. The field's currency
 * format is the one the amount is shown in.
 */
class AmountTextWatcher(
    @Suppress("UNUSED_PARAMETER") currencyFormat: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty().replace(',', '.').filter { it.isDigit() || it == '.' }
        val number = "0" + text.substringBefore('.') + "." + text.substringAfter('.', "").replace(".", "")
        onAmountChanged(number.trimEnd('.').toBigDecimal())
    }
}
