/*
 * Draws a row of digit slots, each with an underline, and takes digits from the soft keyboard
 * through its own InputConnection backed by a private Editable. Keyboard input reaches
 * VerifyCodeInputConnection, which edits that Editable. A text watcher attached as a span on the
 * Editable then redraws the view and reports the text to the listener. Assigning `code` from
 * outside goes through the same connection with composing-text calls, so it also triggers the
 * watcher. Drawing uses metrics computed in onSizeChanged, so text and lines are placed at zero
 * positions until the view has a size.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.Spannable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

/**
 * Code view that contains underscore for each symbol
 */
class VerifyCodeView(context: Context, attrs: AttributeSet) :
    View(context, attrs),
    View.OnClickListener {

    private val textSize = context.dpToPxInt(24).toFloat()
    private val activeStrokeWidth = context.dpToPxInt(2)
    private val strokeWidth = context.dpToPxInt(1)
    private val padding = context.dpToPxInt(2)
    private val leftPadding = context.dpToPxInt(2)
    private val digitWidth = context.dpToPxInt(32).toFloat()
    private val digitSpacing = context.dpToPxInt(8)
    /**
     * A single digit is measured to centre every drawn digit in its slot and to get the glyph
     * height for the baseline.
     */
    private val placeholderText = "0"
    private val nonDigitRegex = "[^0-9]"
    private val textBounds = Rect()
    @ColorInt private val textPrimaryColor = context.getColorCompat(R.color.text_primary)
    @ColorInt private val textSecondaryColor = context.getColorCompat(R.color.text_secondary)
    @ColorInt private val primaryColor = context.getColorCompat(R.color.primary)

    private val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /**
     * Holds the digits that are drawn. The input connection edits this same instance.
     */
    private val editable = Editable.Factory.getInstance().newEditable("")

    private val textPaint = Paint().apply {
        color = textPrimaryColor
        textSize = this@VerifyCodeView.textSize
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        isAntiAlias = true
    }

    /**
     * Paint for not active member line
     */
    private val secondaryLinePaint = Paint().apply {
        color = textSecondaryColor
        strokeWidth = this@VerifyCodeView.strokeWidth.toFloat()
    }

    /**
     * Paint for active member line
     */
    private val activeLinePaint = Paint().apply {
        color = primaryColor
        strokeWidth = this@VerifyCodeView.activeStrokeWidth.toFloat()
    }

    /**
     * These three values stay 0 until initMetrics runs from onSizeChanged.
     */
    private var baseline = 0f
    private var placeholderWidth = 0f
    private var lineY = 0f

    /**
     * The number of slots drawn and the connection's maxLength. Only setLength changes it.
     */
    private var codeLength = 4

    var listener: OnCodeChangedListener? = null

    /**
     * Значение кода
     */
    var code: String = ""
        set(value) {
            // When the watcher assigns the text it has just reported, the setter returns here, so
            // it does not call itself again.
            if (editable.toString() == value) return
            if (value.isEmpty()) {
                // Clearing marks the region from 0 to codeLength as composing and replaces it with
                // empty text, removing every digit.
                inputConnection.setComposingRegion(0, codeLength)
                inputConnection.setComposingText("", 0)
                inputConnection.finishComposingText()
            } else {
                // Очищаем код от нецифровых символов
                val cleared = value.replace(Regex(nonDigitRegex), "")
                // The digits already typed are marked as composing, so the new code replaces them.
                // This goes through the overridden setComposingText, so input longer than
                // codeLength is cut. For example, "12-34-56" becomes "123456", which becomes
                // "1234" when codeLength is 4. A newCursorPosition of 1 leaves the cursor after
                // the inserted digits.
                inputConnection.setComposingRegion(0, editable.length)
                inputConnection.setComposingText(cleared, 1)
                inputConnection.finishComposingText()
            }

            // The stored value is the raw argument, before non-digits are removed or the text is
            // cut.
            field = value
        }

    init {
        // Being focusable lets the view hold focus, which the keyboard needs before it will talk
        // to onCreateInputConnection.
        setOnClickListener(this)
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocusFromTouch()

        // With SPAN_INCLUSIVE_INCLUSIVE, a span that starts at 0..0 grows with inserted text and
        // stays attached after deletions. The callback fires for every edit, whether it comes from
        // the keyboard or the setter, and reports filled only when the length equals codeLength.
        editable.setSpan(
            CallbackTextWatcher {
                code = it
                invalidate()
                listener?.onCodeChanged(it, it.length == codeLength)
            },
            0,
            editable.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Places the cursor at 0 in the empty Editable so the first commit inserts at the start.
        Selection.setSelection(editable, 0)
    }

    /**
     * Input connection
     */
    private var inputConnection: VerifyCodeInputConnection =
        VerifyCodeInputConnection(this, true, codeLength)

    /**
     * Отрисовываем текст
     */
    private fun drawCode(canvas: Canvas) {
        // Slot centres are index·digitWidth + digitWidth/2 + index·digitSpacing + leftPadding. For
        // index 1 that is 32+16+8+2 = 58dp, and the digit is shifted left by half its measured
        // width to centre it.
        for (index in 0 until editable.length) {
            // Only one character is drawn, from a one-element array.
            val s = editable[index].toString().toCharArray()
            val extraMargin = if (index != 0) digitSpacing * index else 0
            val x = index.toFloat() * digitWidth + digitWidth / 2f - placeholderWidth / 2f

            canvas.drawText(s, 0, 1, x + extraMargin + leftPadding, baseline, textPaint)
        }
    }

    /**
     * Отрисовываем линии
     */
    private fun drawUnderlines(canvas: Canvas) {
        // The slot at index editable.length is the next one to fill and uses the active paint.
        // When all slots are full, index never equals the length, so no line is active.
        for (index in 0 until codeLength) {
            val extraMargin = if (index != 0) digitSpacing * index else 0
            // For index 2: 2·32 + 2·8 + 2 = 82dp, and endX is 114dp.
            val startX = index.toFloat() * digitWidth + extraMargin + leftPadding
            val endX = startX + digitWidth
            if (index == editable.length) {
                canvas.drawLine(startX, lineY, endX, lineY, activeLinePaint)
            } else {
                canvas.drawLine(startX, lineY, endX, lineY, secondaryLinePaint)
            }
        }
    }

    /**
     * Инициализируем метрики
     */
    private fun initMetrics(height: Int) {
        placeholderWidth = textPaint.measureText(placeholderText)
        textPaint.getTextBounds(placeholderText, 0, 1, textBounds)
        // The underline sits `padding` above the bottom padding.
        lineY = height.toFloat() - paddingBottom - padding
        // This centres the placeholder glyph vertically, then lifts it by `padding`. height/2 is
        // integer division, so a height of 61 gives 30, and with bounds 20px high the baseline is
        // 40 − padding.
        baseline = height / 2 + textBounds.height() / 2f - padding
    }

    /**
     * Показываем клавиатуру
     */
    private fun showKeyboard() {
        inputMethodManager.showSoftInput(this, 0)
    }

    /**
     * Устанавливаем новую длину кода
     */
    private fun setLength(length: Int) {
        // A length above 8 throws. A length of 8 or less is accepted, and an unchanged length does
        // nothing.
        if (length > 8) throw RuntimeException("verification code length must be less then 8")
        if (length == codeLength) return
        codeLength = length
        inputConnection = VerifyCodeInputConnection(this, true, codeLength)
        // Clearing fires the watcher with empty text, so the listener hears of the reset.
        editable.clear()
        // Restarting input makes the keyboard request a connection again, which is then the new
        // one with the new maxLength.
        inputMethodManager.restartInput(this)
        invalidate()
    }

    /**
     * Интерфейс слушателя событий
     */
    interface OnCodeChangedListener {

        /**
         * Будет вызывана при получении нового значения кода.
         * @param code новое значение
         * @param filled заполнен ли полностью
         */
        fun onCodeChanged(code: String, filled: Boolean)
    }

    /**
     * Input connection
     */
    inner class VerifyCodeInputConnection(
        targetView: View,
        fullEditor: Boolean,
        private val maxLength: Int
    ): BaseInputConnection(targetView, fullEditor) {

        /**
         * BaseInputConnection edits whatever getEditable returns, so all its operations change the
         * view's own text.
         */
        private val editable = (targetView as VerifyCodeView).editable

        override fun getEditable(): Editable? {
            return editable
        }

        /**
         * Проверяет что длина не превысит максимальное значение
         */
        override fun commitText(text: CharSequence, newCursorPosition: Int): Boolean {
            // A commit that would exceed maxLength is rejected entirely. A commit that fits is
            // inserted whole. For example, "56" with 2 of 4 digits entered fills the code.
            return if (editable.length + text.length > maxLength) {
                false
            } else {
                super.commitText(text, newCursorPosition)
            }
        }

        /**
         * Обрабатываем ввод
         */
        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Key codes 7 to 16 are KEYCODE_0 through KEYCODE_9. The character map turns each
                // into its digit, which then passes the commitText length check.
                if (event.keyCode in 7..16) {
                    val c = event.keyCharacterMap.getNumber(event.keyCode)
                    commitText(c.toString(), 1)
                } else if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    // Deletes one character before the cursor. The key event is still forwarded to
                    // super below.
                    deleteSurroundingText(1, 0)
                }
            }
            return super.sendKeyEvent(event)
        }

        override fun setComposingText(text: CharSequence, newCursorPosition: Int): Boolean {
            // Composing text is cut to maxLength rather than rejected, unlike commitText.
            val text = if (text.length > maxLength) {
                text.subSequence(0, maxLength)
            } else {
                text
            }
            return super.setComposingText(text, newCursorPosition)
        }
    }

    /**
     * При нажатии показываем клавиатуру
     */
    override fun onClick(v: View) {
        showKeyboard()
    }

    /**
     * Отдаем клавиатуре инпут коннекшн, работающий с нашим Editable
     */
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection {
        // Asks the keyboard for a numeric password layout.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        outAttrs.initialSelStart = 0
        // The same connection is returned each time until setLength replaces it.
        return inputConnection
    }

    /**
     * Отрисовка
     */
    override fun onDraw(canvas: Canvas) {
        // Underlines are drawn first, then digits above them.
        drawUnderlines(canvas)
        drawCode(canvas)
    }

    /**
     * Получение нового размера.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the height affects the metrics. The width is not used.
        initMetrics(h)
    }
}
