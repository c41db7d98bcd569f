// Stand-in for input-mask-android's MaskedTextChangedListener (not served): formats an EditText with
// the primary mask or the affine one that fits the text best, as its caller drives it.
package com.redmadrobot.inputmask

import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

open class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    private val customNotations: List<Any>,
    private val affinityCalculationStrategy: AffinityCalculationStrategy,
    private val autocomplete: Boolean,
    private val autoskip: Boolean,
    private val field: EditText,
    private val listener: TextWatcher?,
    private val valueListener: ValueListener?
) : View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private fun pick(text: String, autocomplete: Boolean): Mask.Result =
        (listOf(primaryFormat) + affineFormats)
            .map { Mask.getOrCreate(it, customNotations) }
            .map { it.apply(CaretString(text, text.length, CaretString.CaretGravity.FORWARD(autocomplete))) }
            .maxByOrNull { it.affinity }!!

    /** Sets the field to the masked text and returns the mask's result. */
    fun setText(text: String, field: EditText, autocomplete: Boolean): Mask.Result {
        val result = pick(text, autocomplete)
        field.setText(result.formattedText.string)
        field.setSelection(result.formattedText.caretPosition)
        return result
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // With autocomplete, an empty field shows the mask's leading literals once it gets focus.
        if (hasFocus && autocomplete && field.text.isEmpty()) {
            val result = setText("", field, true)
            valueListener?.onTextChanged(result.complete, result.extractedValue, result.formattedText.string)
        }
    }
}
