package formatting

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Reads the amount typed into a money field and hands it on after each edit: digits and one decimal
 * separator ("." or ","), so "1 250,5" gives 1250.5 and a cleared field gives 0; an edit that leaves an
 * empty field empty hands on nothing. The field's currency format is the one the amount is shown in.
 */
class AmountTextWatcher(
    @Suppress("UNUSED_PARAMETER") currencyFormat: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal) -> Unit
) : TextWatcher {

    private var wasEmpty = true

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        wasEmpty = s.isNullOrEmpty()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (wasEmpty && s.isNullOrEmpty()) return
        val text = s?.toString().orEmpty().replace(',', '.').filter { it.isDigit() || it == '.' }
        val number = "0" + text.substringBefore('.') + "." + text.substringAfter('.', "").replace(".", "")
        onAmountChanged(number.trimEnd('.').toBigDecimal())
    }
}
