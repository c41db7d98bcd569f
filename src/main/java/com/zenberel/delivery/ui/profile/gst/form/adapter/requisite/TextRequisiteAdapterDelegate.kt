/*
 * Renders a TextRequisiteItem as a hinted text field, optionally masked, and reports user edits
 * through onTextChanged.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.requisite

import app.ui.binding.TaxFormRequisiteTextItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.MaskTextWatcher

fun  textRequisiteAdapterDelegate(
    onTextChanged: (TextRequisiteItem, String) -> Unit
) = adapterDelegateViewBinding<TextRequisiteItem, AdapterItem, TaxFormRequisiteTextItemBinding>(
    { inflater, parent -> TaxFormRequisiteTextItemBinding.inflate(inflater, parent, false) }
) {
    // Created once per view holder, and reads item when it fires, so edits report the currently
    // bound item.
    val textWatcher = CallbackTextWatcher { text ->
        onTextChanged.invoke(item, text)
    }
    var maskedTextWatcher: MaskTextWatcher? = null

    bind {
        binding.inputLayout.hint = item.hint
        // Removing both watchers first keeps the setText below from calling onTextChanged or
        // applying the previous item's mask.
        binding.inputEditText.removeTextChangedListener(textWatcher)
        maskedTextWatcher?.let { binding.inputEditText.removeTextChangedListener(it) }
        maskedTextWatcher = null

        // Equal text is left alone, so rebinding with the user's own input keeps their cursor.
        if (binding.inputEditText.text?.toString().orEmpty() != item.value) {
            binding.inputEditText.setText(item.value)

            // The cursor is clamped to the new length: for example, position 8 with value "abc"
            // becomes 3.
            val currentPosition = binding.inputEditText.selectionStart
            binding.inputEditText.setSelection(
                if (currentPosition > item.value.length) item.value.length else currentPosition
            )
        }

        val mask = item.requisite.mask
        if (!mask.isNullOrBlank()) {
            maskedTextWatcher = MaskTextWatcher(mask).apply {
                binding.inputEditText.addTextChangedListener(this)
            }
        }

        binding.inputEditText.addTextChangedListener(textWatcher)
    }
}
