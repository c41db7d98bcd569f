/*
 * Builds one text input from a Material input layout that wraps an edit text, and exposes type,
 * hint, error, text, mask and key handling as properties that forward to those inner views. Init
 * reads the XML attributes, applies them through the property setters, then attaches text
 * watchers: one clears the error when content changes, and an optional one shows a clear icon
 * while there is text. Mask and caller watchers can be added later. updateMargins rewrites the
 * inner layout's shared params whenever error, text or focus changes, and only the text is kept
 * across state saving.
 */
package ru.mibetec.base.ui.views

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resources.ids.AlertIconRes
import app.resources.ids.AlertThemeRes
import app.resources.ids.Colors
import app.resources.ids.StyleableIds
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.dpToPxInt

class TextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The value is stored even while input is disabled, so setInputEnabled(true) can put it back;
     * while disabled the edit text keeps TYPE_NULL.
     */
    var inputType: Int = 0
        set(value) {
            field = value
            if (inputEnabled) {
                editText.inputType = value
            }
        }
    var imeOptions: Int = 0
        set(value) {
            field = value
            editText.imeOptions = value
        }
    var hint: CharSequence? = null
        set(value) {
            field = value
            inputLayout.hint = value
        }
    /**
     * A null or blank value also turns error mode off, so the layout frees the space it kept for
     * the message, and the margins are then recomputed.
     */
    var error: CharSequence?
        get() = inputLayout.error
        set(value) {
            inputLayout.error = value
            if (value.isNullOrBlank()) {
                inputLayout.isErrorEnabled = false
            }
            updateMargins()
        }
    /**
     * Setting text runs every watcher on the edit text, so changed content also clears a shown
     * error and updates the clear icon.
     */
    var text: String
        get() = editText.text.toString()
        set(value) {
            editText.setText(value, TextView.BufferType.EDITABLE)
            updateMargins()
        }
    var keyListener: KeyListener? = null
        set(value) {
            field = value
            editText.keyListener = value
        }
    private var listenerWatcher: TextWatcher? = null
    /**
     * Only one mask watcher is attached at a time: the old one is removed first, setting the same
     * mask again does nothing, and null leaves the field unmasked.
     */
    var mask: String?
        get() = maskWatcher?.mask
        set(value) {
            if (value == maskWatcher?.mask) return
            maskWatcher?.let { editText.removeTextChangedListener(it) }
            maskWatcher = value?.let { MaskTextWatcher(it) }
            maskWatcher?.let { editText.addTextChangedListener(it) }
        }
    private var maskWatcher: MaskTextWatcher? = null

    private var inputEnabled: Boolean = true
    /**
     * Disabling leaves the field visible but untouchable, and TYPE_NULL stops keyboard input.
     */
    fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled

        editText.isClickable = enabled
        editText.isFocusable = enabled
        editText.isFocusableInTouchMode = enabled
        editText.isCursorVisible = enabled

        // Assigning an input type makes the edit text install its own key listener, so a custom
        // listener is applied again afterward.
        if (enabled) {
            editText.inputType = inputType
            keyListener?.let { editText.keyListener = it }
        } else {
            editText.inputType = InputType.TYPE_NULL
        }
    }

    /**
     * This replaces only the previous listener set here; watchers from addTextWatcher stay
     * attached.
     */
    fun setOnTextChangedListener(listener: (Editable) -> Unit) {
        listenerWatcher?.let { editText.removeTextChangedListener(it) }
        editText.addTextChangedListener(EditableWatcher(listener).also { listenerWatcher = it })
    }

    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    fun moveCursorToEnd() {
        val length = editText.text?.length ?: 0
        if (length > 0) editText.setSelection(length)
    }

    fun setOnEditorActionListener(listener: (TextView, Int, KeyEvent?) -> Boolean) {
        editText.setOnEditorActionListener { v, actionId, event ->
            listener(v, actionId, event)
        }
    }

    private val inputLayout: TextInputLayout
    private val inputLayoutParams: FrameLayout.LayoutParams
    private val editText: TextInputEditText

    private val clearIconEnabled: Boolean
    private var clearIconVisible = false
    private var clearIcon: Drawable? = null

    init {
        inputLayout =
                TextInputLayout(ContextThemeWrapper(context, AlertThemeRes.inputLayout))
        inputLayoutParams =
            FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        inputLayoutParams.gravity = Gravity.CENTER_VERTICAL
        addView(inputLayout, inputLayoutParams)

        editText =
            TextInputEditText(ContextThemeWrapper(context, AlertThemeRes.editText))
        inputLayout.addView(
            editText,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )

        // These locals shadow the properties of the same names, so the values are later assigned
        // through this. to run the setters.
        val customClearIcon: Boolean
        val digits: String?
        var hint: CharSequence? = null
        var minHeight = dpToPxInt(56)
        val inputType: Int
        val imeOptions: Int
        val singleLine: Boolean
        val inputEnabled: Boolean
        val autofillHint: CharSequence?
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TextField, 0, 0)

            inputType = typedArray.getInt(StyleableIds.inputType, 0)
            imeOptions = typedArray.getInt(StyleableIds.imeOptions, 0)
            singleLine = typedArray.getBoolean(StyleableIds.singleLine, false)
            inputEnabled = typedArray.getBoolean(StyleableIds.inputEnabled, true)
            // Autofill hints exist only from API 26, so on older versions the attribute is
            // ignored.
            autofillHint =
                if (Build.VERSION.SDK_INT >= 26) {
                    if (typedArray.hasValue(StyleableIds.autofillHints)) {
                        typedArray.getText(StyleableIds.autofillHints)
                    } else null
                } else null
            customClearIcon = typedArray.getBoolean(StyleableIds.clearIconEnabled, false)
            if (typedArray.hasValue(StyleableIds.hint)) {
                hint = typedArray.getText(StyleableIds.hint)
            }
            if (typedArray.hasValue(StyleableIds.minHeight)) {
                minHeight = typedArray.getDimensionPixelSize(StyleableIds.minHeight, minHeight)
            }
            digits =
                if (typedArray.hasValue(StyleableIds.digits)) {
                    typedArray.getString(StyleableIds.digits)
                } else null

            typedArray.recycle()
        } else {
            inputType = 0
            imeOptions = 0
            digits = null
            singleLine = false
            customClearIcon = false
            inputEnabled = true
            autofillHint = null
        }

        // inputEnabled is still true here, so the setter writes the type to the edit text;
        // setInputEnabled below may then replace it with TYPE_NULL.
        this.inputType = inputType
        this.imeOptions = imeOptions
        this.hint = hint
        minimumHeight = minHeight

        layoutTransition = LayoutTransition()
        setPadding(0, dpToPxInt(4), 0, dpToPxInt(4))
        inputLayout.boxBackgroundMode = TextInputLayout.BOX_BACKGROUND_NONE
        editText.isSingleLine = singleLine
        editText.setTextColor(ContextCompat.getColor(context, Colors.textColor))
        if (Build.VERSION.SDK_INT >= 26 && autofillHint != null) {
            editText.setAutofillHints(autofillHint.toString())
        }
        editText.background = null
        editText.setPadding(0, dpToPxInt(2), 0, 0)

        setInputEnabled(inputEnabled)

        // The icon is loaded only when the attribute enables it, and onClearTouch reads its width,
        // so the touch listener is attached only in this branch.
        clearIconEnabled = customClearIcon
        if (clearIconEnabled) {
            clearIcon =
                ContextCompat.getDrawable(
                    context,
                    AlertIconRes.clearIcon
                )
            editText.setOnTouchListener { v, event -> onClearTouch(v, event) }
            editText.addTextChangedListener(IconWatcher(customClearIcon, this))
        }

        // The error is cleared only when the text really differs from the last value seen, which
        // starts as the text at setup, so callbacks that leave the content unchanged keep a shown
        // error.
        editText.addTextChangedListener(object : TextWatcher {

            private var previousText: String? = editText.text.toString()

            override fun afterTextChanged(s: Editable?) {
                val current = s?.toString()

                if (current != previousText) {
                    inputLayout.error = null
                    inputLayout.isErrorEnabled = false
                }

                previousText = current
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // When there is no error, focus decides which margin state applies, so each focus change
        // recomputes the margins.
        editText.setOnFocusChangeListener(object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                updateMargins()
            }
        })

        updateMargins()

        // Assigned through the property so that setInputEnabled(true) can re-apply it; it accepts
        // only the characters listed in the digits attribute.
        if (digits != null) {
            keyListener = DigitsKeyListener.getInstance(digits)
        }
    }

    /**
     * Expects the Bundle written by onSaveInstanceState; the saved text goes through the text
     * setter, so the watchers and margins update.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        super.onRestoreInstanceState(bundle?.getParcelable("parentState"))
        bundle?.getString("text")?.let { text = it }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            super.onSaveInstanceState()?.let { putParcelable("parentState", it) }
            putString("text", text)
        }
    }

    // Clears the text when the clear icon at the end of the field is tapped.
    private fun onClearTouch(view: View, event: MotionEvent): Boolean {
        var handled = false
        // Only touches in the icon's strip at the right end count: for a 300 px edit text with a
        // 24 px icon, that means x from 276. Other events return false, so normal editing goes on.
        if (text.isNotEmpty() && event.x >= view.width - clearIcon!!.intrinsicWidth) {
            if (event.action == MotionEvent.ACTION_UP) {
                editText.text?.clear()
                requestFocus()
                handled = true
            }
        }
        return handled
    }

    /**
     * There are three states: with an error both margins are 0; empty and unfocused gives 0 top
     * and 4 dp bottom; otherwise 3 dp top and 2 dp bottom. The params object is the one the view
     * was added with, so requestLayout applies the change.
     */
    private fun updateMargins() {
        val error = error
        if (!error.isNullOrBlank()) {
            inputLayoutParams.topMargin = 0
            inputLayoutParams.bottomMargin = 0
        } else {
            if (editText.text.isNullOrBlank() && !editText.hasFocus()) {
                inputLayoutParams.topMargin = 0
                inputLayoutParams.bottomMargin = dpToPxInt(4)
            } else {
                inputLayoutParams.topMargin = dpToPxInt(3)
                inputLayoutParams.bottomMargin = dpToPxInt(2)
            }
        }
        requestLayout()
    }

    /**
     * Adapts a caller's lambda to TextWatcher and passes an empty Editable when the framework
     * passes null.
     */
    private class EditableWatcher(private val listener: (Editable) -> Unit) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                listener.invoke(s)
            } else {
                listener.invoke(SpannableStringBuilder())
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Being nested, it can read and write the field's private clear-icon state; the drawables are
     * reset only when visibility flips.
     */
    private class IconWatcher(
        private val enabled: Boolean,
        private val textField: TextField
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Example: with enabled true, typing a first character gives length 1 and visible
            // true, so the icon is set at the end; deleting back to empty hides it.
            val visible = enabled && (s?.let { it.length } ?: 0) > 0
            if (visible != textField.clearIconVisible) {
                textField.clearIconVisible = visible
                if (textField.clearIconVisible) {
                    textField.editText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        textField.clearIcon,
                        null
                    )
                } else {
                    textField.editText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
