/*
 * Provides an editable text field bound to a text requisite, with an optional input mask and an
 * optional set of allowed digits. Setting requisite or isReadOnly re-runs updateState. That call
 * tags the view with the requisite key and switches between two modes: a focusable input that uses
 * the requisite's inputType, or a read-only field that reports taps through onEditRequested.
 * create builds a themed instance and appends it full-width to a LinearLayout.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import ru.mibetec.base.utils.MaskTextWatcher
import vn.mibetec.R

class TextRequisiteField
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), RequisiteHolder {

    override var requisite: TextRequisite? = null
        set(value) {
            field = value
            updateState()
        }

    override var isReadOnly: Boolean = false
        set(value) {
            field = value
            updateState()
        }

    var onEditRequested: () -> Unit = { }

    // Reading gives an empty string when the text is null. Writing keeps the buffer editable.
    var value: String
        get() = text?.toString().orEmpty()
        set(value) { setText(value, TextView.BufferType.EDITABLE) }

    private fun updateState() {
        val requisite = requisite ?: return

        tag = requisite.key
        // A mask watcher is added on each call that has a non-blank mask; none is removed here.
        if (!requisite.mask.isNullOrBlank()) {
            addTextChangedListener(MaskTextWatcher(requisite.mask))
        }

        if (isReadOnly) {
            isFocusable = false
            isFocusableInTouchMode = false
            setOnClickListener(::onFieldClick)
        } else {
            isFocusable = true
            isFocusableInTouchMode = true
            setOnClickListener(null)
            inputType = requisite.inputType
            imeOptions = EditorInfo.IME_ACTION_DONE

            // The digits restriction is applied only in the editable branch. It replaces the key
            // listener that setting inputType chose just above.
            if (!requisite.digits.isNullOrBlank()) {
                keyListener = DigitsKeyListener.getInstance(requisite.digits)
            }
        }
    }

    private fun onFieldClick(view: View) {
        onEditRequested()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In read-only mode every touch is consumed, so no caret or keyboard appears. Only
        // ACTION_DOWN fires onEditRequested, so it fires once per gesture.
        return if (isReadOnly) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                onEditRequested()
            }

            true
        } else {
            super.onTouchEvent(event)
        }
    }

    companion object {

        fun create(container: LinearLayout): TextRequisiteField {
            // The wrapper applies the AppCompat EditText style, because the one-argument
            // constructor receives no attributes of its own.
            val context = ContextThemeWrapper(container.context, R.style.Widget_AppCompat_EditText)
            return TextRequisiteField(context)
                .also { container.addView(it, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
        }
    }
}
