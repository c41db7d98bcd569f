package mask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

/**
 * Keeps an EditText formatted by one mask ("[000]-[00]" ...) as the user types, and reports each change: whether the
 * mask is filled, the extracted value and the formatted text.
 */
object MaskFormatter {

    @JvmStatic
    fun install(field: EditText, format: String, onChange: (Boolean, String, String) -> Unit) {
        val valueListener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                onChange(maskFilled, extractedValue, formattedValue)
            }
        }
        val formatter = MaskedTextChangedListener(
            format, emptyList(), emptyList(), AffinityCalculationStrategy.WHOLE_STRING, false, false, field, null, valueListener
        )
        field.onFocusChangeListener = formatter
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Detached while the formatted text is set, so that setting it does not come back here.
                field.removeTextChangedListener(this)
                val result = formatter.setText(s.toString(), field, false)
                field.addTextChangedListener(this)
                valueListener.onTextChanged(result.complete, result.extractedValue, result.formattedText.string)
            }
        })
    }
}
