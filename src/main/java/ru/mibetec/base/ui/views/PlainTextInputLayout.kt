package ru.mibetec.base.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import ru.mibetec.base.utils.assertSingleChild

/**
 * Поле ввода текста с [TextInputLayout] как обёрткой.
 * Кроме непосредственно ввода текста позволяет задавать поля `android:inputType` и `android:hint`.
 */
class PlainTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The field lives inside the wrapper layout, which in turn is the only child of this view. It is made in the
     * wrapper's themed context, so it takes the field style that leaves room for the raised label.
     */
    private val textInputLayout = CustomTextInputLayout(context)
    private val editText = TextInputEditText(textInputLayout.context)

    init {
        textInputLayout.addView(editText)
        addView(textInputLayout)

        // Ids must stay in ascending order, as obtainStyledAttributes expects; the index of each
        // value is looked up in this array rather than hard-coded.
        val attrIds = intArrayOf(android.R.attr.hint, android.R.attr.inputType)
        val typedArray = context.obtainStyledAttributes(attrs, attrIds, 0, 0)
        // Without android:inputType the field gets TYPE_NULL.
        editText.inputType =
            typedArray.getInt(attrIds.indexOf(android.R.attr.inputType), android.text.InputType.TYPE_NULL)
        // Null when android:hint is not set, leaving the wrapper without a hint.
        textInputLayout.hint = typedArray.getString(attrIds.indexOf(android.R.attr.hint))
        typedArray.recycle()
    }

    fun getText(): Editable? = editText.text

    fun addTextWatcher(watcher: TextWatcher) {
        editText.addTextChangedListener(watcher)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs on every layout pass, after the children are placed.
        assertSingleChild()
    }

    /**
     * Replaces every filter on the field; it does not append to them.
     */
    fun setFilters(filters: Array<InputFilter>) {
        editText.filters = filters
    }

    fun setText(text: CharSequence) {
        editText.setText(text)
    }

}
