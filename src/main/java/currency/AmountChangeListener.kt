package currency

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal
import java.text.DecimalFormatSymbols
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Reads the amount typed in a money field after each change, in the formatter's number style: grouping marks and
 * the currency sign are skipped, the locale's decimal separator is the point. Null when no number was typed.
 */
class AmountChangeListener(
    formatter: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal?) -> Unit
) : TextWatcher {
    private val decimalSeparator = DecimalFormatSymbols.getInstance(formatter.locale).decimalSeparator

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val plain = s.toString().filter { it.isDigit() || it == decimalSeparator }.replace(decimalSeparator, '.')
        onAmountChanged(plain.toBigDecimalOrNull())
    }
}
