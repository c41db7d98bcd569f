/*
 * Wraps a TextInputEditText in a CustomTextInputLayout and binds it to a text requisite taken from
 * a CourierWrapper. bindRequisite sets the read-only state from the wrapper's editability and
 * swaps in a matching mask watcher. It then fills in the input type, text, allowed digits and
 * hint. While read-only, the frame intercepts touches before they reach the input and shows a
 * cannot-change alert on each press.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import ru.mibetec.base.ui.views.CustomTextInputLayout
import ru.mibetec.base.utils.DigitsListenerProvider
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.assertSingleChild
import ru.mibetec.base.utils.alert
import vn.mibetec.R

class TextRequisiteInputLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val input: TextInputEditText
    private val inputLayout: CustomTextInputLayout

    // Only bindRequisite assigns this, so it stays null until the first bind.
    var requisite: TextRequisite? = null
        private set
    private var readOnly = false

    val value: String
        get() = input.text?.toString().orEmpty()

    private var maskWatcher: MaskTextWatcher? = null

    init {
        inputLayout = CustomTextInputLayout(context)
        input = TextInputEditText(inputLayout.context)

        inputLayout.addView(input)
        addView(inputLayout)
    }

    private fun setFocusableState(view: View, state: Boolean) {
        view.isFocusable = state
        view.isFocusableInTouchMode = state
    }

    private fun showCannotChangeMessage() {
        context.alert(message = resources.getString(R.string.profile_cannot_change))
    }

    private fun setReadOnly(value: Boolean) {
        readOnly = value
        // Both the layout and the inner input lose focusability, so neither can take focus while
        // read-only.
        setFocusableState(inputLayout, !readOnly)
        setFocusableState(input, !readOnly)
    }

    fun bindRequisite(wrapper: CourierWrapper, requisite: TextRequisite) {
        this.requisite = requisite
        setReadOnly(!wrapper.isRequisiteEditable(requisite))

        tag = requisite.key
        Log.v("TextRequisiteInput", "Name = '${requisite.key}', Editable = ${!readOnly}")
        // The previous watcher is detached on every bind, so rebinding never stacks watchers. With
        // a blank mask, the field ends up unmasked.
        input.removeTextChangedListener(maskWatcher)
        if (!requisite.mask.isNullOrBlank()) {
            // The old watcher is reused when its mask matches; otherwise a new one is made.
            maskWatcher = maskWatcher?.takeIf { watcher -> watcher.mask == requisite.mask }
                ?: MaskTextWatcher(requisite.mask)

            input.addTextChangedListener(maskWatcher)
        }
        input.inputType = requisite.inputType
        input.setText(wrapper.getRequisiteValue(requisite))
        // Without digits, the listener left by setting inputType stays in place.
        input.keyListener = if (!requisite.digits.isNullOrBlank()) {
            DigitsListenerProvider.digitsKeyListener(requisite.digits)
        } else {
            input.keyListener
        }
        inputLayout.hint = resources.getString(requisite.hint)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (readOnly && (ev.action == MotionEvent.ACTION_DOWN)) {
            showCannotChangeMessage()
        }
        // Returning true while read-only keeps every event of the gesture away from the input.
        // Otherwise the frame falls back to the default handling.
        return readOnly || super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        assertSingleChild()
    }
}
