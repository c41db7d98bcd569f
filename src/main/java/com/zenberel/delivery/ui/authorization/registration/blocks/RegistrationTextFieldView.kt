/*
 * Binds an EditText row and an image to a TextRegistrationField. Assigning item configures the
 * input from the field and loads the field's value, while isUpdating blocks the text watcher
 * installed in init. Afterwards, every user edit is copied into item.value. On the first focus
 * after item is assigned, the field's alert, if any, is shown once.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToHint
import app.core2.ViewIds
import app.registration.fields.TextRegistrationField
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.MaskTextWatcher
import vn.mibetec.R

class RegistrationTextFieldView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val views = mutableMapOf<Int, View?>()

    private lateinit var _item: TextRegistrationField
    var item: TextRegistrationField
        get() = _item
        set(value) {
            _item = value
            // The CallbackTextWatcher from init checks this flag, so the setText below is not
            // written back into item.value.
            isUpdating = true
            (findViewCached(ViewIds.editText) as EditText).apply {
                // A mask watcher is attached only when mask is non-blank.
                if (!value.mask.isNullOrBlank()) {
                    // The watcher is added before setText, so it already receives the initial
                    // value.
                    MaskTextWatcher(value.mask).apply {
                        addTextChangedListener(this)
                    }
                }
                // value.hint is a string resource id, resolved with the view's context.
                hint = this@RegistrationTextFieldView.context.getString(value.hint)
                setText(value.value, TextView.BufferType.EDITABLE)
                inputType = value.inputType
                // item resolves to _item, which was just set to value, so this is value's
                // parameter name.
                tag = item.registrationParam.paramName
                // Digit filtering applies only to non-blank digits; null or blank digits leave
                // the key listener unchanged.
                value.digits?.let { hintDigits ->
                    if (hintDigits.isNotBlank()) {
                        keyListener = DigitsKeyListener.getInstance(hintDigits)
                    }
                }
                if (value.isRequired) {
                    // Called after the hint is set, so it works on the hint this field just
                    // received.
                    appendRequiredMarkToHint(this)
                }
            }
            (findViewCached(ViewIds.registrationTextFieldImage) as ImageView).apply {
                // value.lines is used as a drawable resource id.
                setImageResource(value.lines)
            }
            isUpdating = false
        }

    private var isUpdating = false

    init {
        orientation = HORIZONTAL
        isSaveFromParentEnabled = false
        LayoutInflater.from(context).inflate(R.layout.registration_text_field_view, this, true)

        (findViewCached(ViewIds.editText) as EditText).apply {

            // Typing before item is assigned would read the lateinit item and throw, so item must
            // be set before the user can type.
            addTextChangedListener(
                CallbackTextWatcher {
                    if (!isUpdating) {
                        item.value = it
                    }
                }
            )

            // alertPending belongs to this single listener, so the alert can appear at most once
            // per view.
            onFocusChangeListener = object : OnFocusChangeListener {
                // The field's alert is shown only on the first focus
                private var alertPending = true

                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    // Focus before item is assigned leaves alertPending set. Once item exists, the
                    // flag clears on the first focus even when alert is null.
                    if (alertPending && hasFocus && ::_item.isInitialized) {
                        alertPending = false
                        _item.alert?.let { DAlertDialog(context, it).show() }
                    }
                }
            }

        }

    }

    fun findViewCached(viewId: Int): View? {
        return views[viewId]
            ?: findViewById<View?>(viewId)
                ?.also {
                    views[viewId] = it
                }
    }


}
