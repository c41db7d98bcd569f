package masks

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

/**
 * Formats the field's text with [mask] whenever it changes (also when set from code), and reports each change as
 * (mask filled, value without the mask's literals, formatted text).
 */
fun EditText.installMaskFormatter(mask: String, onChanged: (Boolean, String, String) -> Unit) {
    val formatter = MaskedTextChangedListener(
        mask, emptyList(), emptyList(), AffinityCalculationStrategy.WHOLE_STRING, false, false, this, null, null
    )
    addTextChangedListener(object : TextWatcher {
        private var formatting = false

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) {
            if (formatting) return
            formatting = true
            val result = formatter.setText(s?.toString().orEmpty(), this@installMaskFormatter, false)
            formatting = false
            onChanged(result.complete, result.extractedValue, result.formattedText.string)
        }
    })
}
