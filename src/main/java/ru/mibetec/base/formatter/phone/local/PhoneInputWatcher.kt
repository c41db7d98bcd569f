/*
 * Wraps the library's MaskedTextChangedListener to reformat a phone field after each edit.
 * beforeTextChanged records whether an edit is a single-character delete or a multi-character
 * insert such as a paste. afterTextChanged skips deletes, reformats pasted text through the
 * country's formatNumber, runs the masks over the field and reports the result. While editing, the
 * watcher detaches itself so its own changes do not re-enter it.
 */
package ru.mibetec.base.formatter.phone.local

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

internal class PhoneInputWatcher(
    private val utils: PhoneFormat,
    private val field: EditText,
    primary: String,
    other: List<String>,
    private val showMask: Boolean,
    private val listener: MaskedTextChangedListener.ValueListener,
) : TextWatcher, View.OnFocusChangeListener {

    /**
     * Driven by the setText call in afterTextChanged; WHOLE_STRING affinity scores each mask
     * against the entire text to choose among the primary mask and the alternatives.
     */
    private val maskFormatter = MaskedTextChangedListener(
        primary,
        other,
        listOf(),
        AffinityCalculationStrategy.WHOLE_STRING,
        showMask,
        false,
        field,
        null,
        listener
    )
    private var isDeleting = false
    private var state: MaskState = MaskState.Unchanged

    private sealed class MaskState {
        object Unchanged : MaskState()
        class ChangedRange(val start: Int, val length: Int) : MaskState()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) =
        maskFormatter.onFocusChange(v, hasFocus)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Only a one-character deletion counts; removing a selection of several characters still
        // gets reformatted.
        isDeleting = count == 1 && after == 0
        // Example: pasting "+91 98765 43210" at position 0 gives after = 15, so that range is
        // recorded, while typing one digit gives after = 1 and leaves the state Unchanged.
        state = if (after > 1) {
            MaskState.ChangedRange(start, after)
        } else {
            MaskState.Unchanged
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Skipping here removes the character without the mask being reapplied at once.
        if (isDeleting) {
            return
        }
        // Removed so that replace and setText below do not call this watcher again; it is re-added
        // at the end.
        field.removeTextChangedListener(this)
        when (val state = state) {
            is MaskState.ChangedRange -> {
                // Trigger reformat if initial string was changed
                val raw = s.subSequence(state.start, state.start + state.length).toString()
                // Only the inserted span is kept: the whole field is replaced by the formatted
                // paste, and any text around it is discarded.
                s.replace(0, s.length, utils.formatNumber(raw))

                this.state = MaskState.Unchanged
            }
            MaskState.Unchanged -> {}
        }

        // Applies the masks to the full text and writes the result to the field; the listener then
        // gets the completion flag, the extracted digits and the formatted text.
        val result = maskFormatter.setText(s.toString(), field, showMask)
        listener.onTextChanged(
            result.complete,
            result.extractedValue,
            result.formattedText.string
        )
        field.addTextChangedListener(this)
    }
}
