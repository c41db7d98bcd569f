/*
 * On every edit, works out the amount from the digits alone, writes the formatted text back when
 * it differs, then reports the amount.
 */
package currencyinput

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

/**
 * Keeps a money field formatted as the digits typed ("1250" shows "₹1,250") and reports the
 * amount; an empty field reports zero.
 */
class CurrencyTextWatcher(
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val onAmountChanged: (BigDecimal) -> Unit
) : TextWatcher {
    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (isFormatting) return
        val digits = s.filter { it.isDigit() }.toString()
        // Every non-digit is dropped, including a decimal point, so typing "12.5" gives 125.
        val amount = if (digits.isEmpty()) BigDecimal.ZERO else BigDecimal(digits)
        val text = if (digits.isEmpty()) "" else currencyFormatUtils.format(amount)
        if (text != s.toString()) {
            // Replacing the text calls afterTextChanged again; this flag makes that nested call
            // return before it formats or reports a second time.
            isFormatting = true
            s.replace(0, s.length, text)
            isFormatting = false
        }
        onAmountChanged(amount)
    }
}
