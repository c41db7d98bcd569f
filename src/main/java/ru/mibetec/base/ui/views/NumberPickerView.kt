/*
 * Draws a vertical wheel showing five values around the current one, changed by dragging,
 * flinging, tapping or the D-pad up and down keys. valueStore holds the value, valueWindow the
 * five visible values with the selected one at index 2, and valueTextCache their text. Drags call
 * scrollBy, which moves scrollOffset and, on each row passed, rotates valueWindow and commits the
 * new middle value through setValueInternal, notifying the listener. The fling and snap scrollers
 * drive scrollBy from computeScroll until the wheel rests on targetOffset. Scrolling depends on
 * layout, because updateLayoutMetrics sets itemHeight, rowHeight and targetOffset.
 */
package ru.mibetec.base.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import app.resources.ids.AlertThemeRes
import java.util.Arrays
import java.util.Locale
import ru.mibetec.base.utils.dpToPxInt

/**
 * The four constructor arguments go straight to the LinearLayout constructor; the layout exists so
 * the hidden inputText child is measured and positioned.
 */
class NumberPickerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
): LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * When set, formatValue uses it instead of formatNumber; displayedValues still take precedence
     * in updateInputText and cacheValueText.
     */
    private var formatter: Formatter? = null
    private var valueChangeListener: OnValueChangeListener? = null
    private var scrollListener: OnScrollListener? = null
    /**
     * Negative values throw, and writing the same value returns early; otherwise the window, the
     * text and the width are all rebuilt for the new range.
     */
    var minValue: Int = 0
        set(min) {
            if (field == min) {
                return
            }
            if (min < 0) {
                throw IllegalArgumentException("minValue must be >= 0")
            }
            field = min
            // Example: with value 3, setting minValue to 5 moves the value to 5 without calling
            // the value-change listener.
            if (field > valueStore) {
                valueStore = field
            }
            updateWrapping()
            rebuildValueWindow()
            updateInputText()
            updateMaxTextWidth()
            invalidate()
        }
    var maxValue = 0
        set(max) {
            if (field == max) {
                return
            }
            if (max < 0) {
                throw IllegalArgumentException("maxValue must be >= 0")
            }
            field = max
            // Example: with value 8, setting maxValue to 6 moves the value to 6, again with no
            // listener call.
            if (field < valueStore) {
                valueStore = field
            }
            updateWrapping()
            rebuildValueWindow()
            updateInputText()
            updateMaxTextWidth()
            invalidate()
        }
    /**
     * The slots at indices 0..4 hold current-2 .. current+2, so index 2 is the selected row that
     * scrollBy, onDraw and the shift helpers work around.
     */
    private val valueWindow: IntArray = IntArray(5)
    /**
     * Holds the text for each value in the window, keyed by the value itself; it is cleared on
     * every rebuild and filled by cacheValueText.
     */
    private val valueTextCache: SparseArray<String> = SparseArray()
    /**
     * Backing field of value; setValueInternal clamps or wraps it, and the bound setters pull it
     * back into range.
     */
    private var valueStore: Int = 0
    /**
     * This TextView stays invisible and acts as the style source: paint copies its size, color and
     * typeface. Its baseline sets targetOffset, and it holds the current value's text.
     */
    private val inputText: TextView
    /**
     * True only when maxWidth was -1 at construction; only then does updateMaxTextWidth recompute
     * maxWidth from the widest text.
     */
    private val autoWidth: Boolean
    private val solidColor = -0x1
    private val minWidth: Int
    /**
     * A value of -1 means resolveMeasureSpec leaves the width spec untouched; any other value
     * clamps it.
     */
    private var maxWidth: Int
    private val minHeight: Int
    private val maxHeight: Int
    /**
     * This is the distance from targetOffset beyond which scrollBy shifts the window by one row;
     * updateLayoutMetrics sets it.
     */
    private var itemHeight: Int = 0
    private val paint: Paint
    /**
     * wrapEnabled is what the caller asked for; wrapping is the effective state, which
     * updateWrapping sets only when the range is wide enough.
     */
    private var wrapEnabled = true
    private var wrapping = false
    var textSize: Float
        get() = paint.textSize
        set(size) {
            paint.textSize = size
            inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            invalidate()
        }
    var textColor: Int
        get() = paint.color
        set(color) {
            paint.color = color
            inputText.setTextColor(color)
            invalidate()
        }
    private var scrollState = ScrollState.SCROLL_STATE_IDLE
    /**
     * Y of the top row's baseline in onDraw; it equals targetOffset when the wheel rests on a
     * value.
     */
    private var scrollOffset: Int = 0
    /**
     * Last Y read from the active Scroller; 0 marks a freshly started scroll, so computeScroll
     * takes the scroller's startY as the base.
     */
    private var lastScrollY: Int = 0
    private val minFlingVelocity: Int
    /**
     * Capped at one eighth of the system maximum, which bounds how far a single fling can travel.
     */
    private val maxFlingVelocity: Int
    private val touchSlop: Int
    private var touchDownY: Float = 0f
    private var touchDownTime: Long = 0
    private var lastTouchY: Float = 0f
    private var velocityTracker: VelocityTracker? = null
    private var isDragging = false
    /**
     * Set on ACTION_DOWN only when no scroller was running, so a tap that stops a moving wheel
     * does not count as a click.
     */
    private var clickPending = false
    private var rowHeight: Int = 0
    /**
     * flingScroller serves both touch flings and D-pad steps; snapScroller eases the wheel onto a
     * row over 800 ms.
     */
    private val flingScroller: Scroller
    private val snapScroller: Scroller
    /**
     * This is the rest position of scrollOffset, placing row 2 on inputText's baseline; it stays
     * Integer.MIN_VALUE until the first layout.
     */
    private var targetOffset = Integer.MIN_VALUE
    /**
     * Holds the D-pad key whose ACTION_DOWN stepped the value, so the matching ACTION_UP is
     * consumed; -1 means none.
     */
    private var pressedKeyCode = -1
    private val customDrawEnabled = true
    /**
     * When true, onDraw draws rows only while the view has focus.
     */
    private var focusDependent = false

    private fun formatValue(i: Int): String =
            formatter?.format(i) ?: formatNumber(i)

    private var displayedValues: Array<String>? = null

    fun getDisplayedValues(): Array<String>? = displayedValues

    /**
     * Texts are indexed by value - minValue, so the array needs maxValue - minValue + 1 entries.
     * For example, range 1..3 needs three strings, and value 2 shows the second. Equal content
     * returns early.
     */
    fun setDisplayedValues(displayedValues: Array<String>) {
        val current = this.displayedValues
        if (current != null && Arrays.equals(current, displayedValues)) {
            return
        }
        this.displayedValues = displayedValues
        inputText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        updateInputText()
        rebuildValueWindow()
        updateMaxTextWidth()
    }

    /**
     * Reads from valueTextCache, so it is null until the window has been built at least once.
     */
    val displayedValueForCurrentSelection: CharSequence?
        get() = valueTextCache.get(value)

    fun setFormatter(formatter: Formatter) {
        if (formatter === this.formatter) {
            return
        }
        this.formatter = formatter
        rebuildValueWindow()
        updateInputText()
    }

    fun setOnScrollListener(listener: OnScrollListener?) {
        scrollListener = listener
    }

    fun setOnValueChangedListener(listener: OnValueChangeListener?) {
        valueChangeListener = listener
    }

    /**
     * The fade length is half the height left after one text line; for example, a height of 300 px
     * with 40 px text gives 130 px at each edge.
     */
    private fun updateFadingEdge() {
        isVerticalFadingEdgeEnabled = true
        val fadingEdgeLength = (bottom - top - inputText.textSize.toInt()) / 2
        setFadingEdgeLength(fadingEdgeLength)
    }

    /**
     * Gets the current value of this widget.
     *
     * @return The value.
     */
    var value: Int
        get() = valueStore
        set(newValue) = setValueInternal(newValue, false)

    fun setOnLongPressUpdateInterval(intervalMillis: Long) {
        // no op
    }

    /**
     * Reading returns the effective state, which stays false after writing true when the range is
     * too small to wrap.
     */
    var wrapSelectorWheel: Boolean
        get() = wrapping
        set(shouldWrap) {
            wrapEnabled = shouldWrap
            updateWrapping()
        }

    /**
     * Returns early on an unchanged value; otherwise it wraps or clamps, stores, and refreshes the
     * text except during a fling (onScrollerFinished refreshes it then). It notifies only when
     * asked and rebuilds the window. scrollBy and changeValueByOne pass true; the value setter
     * passes false.
     */
    private fun setValueInternal(current: Int, notifyChange: Boolean) {
        if (valueStore == current) {
            return
        }
        // Wrap around the values if we go past the start or end
        val compromisedValue = if (wrapping) {
            getWrappedValue(current)
        } else {
            Math.min(Math.max(current, minValue), maxValue)
        }
        val previous = valueStore
        valueStore = compromisedValue
        if (scrollState != ScrollState.SCROLL_STATE_FLING) {
            updateInputText()
        }
        if (notifyChange) {
            notifyValueChanged(previous)
        }
        rebuildValueWindow()
        invalidate()
    }

    /**
     * Maps a value just past either end back into range; with minValue 0 and maxValue 9, 11
     * becomes 1 and -2 becomes 8.
     */
    private fun getWrappedValue(previous: Int): Int = when {
        previous > maxValue -> minValue + (previous - maxValue) % (maxValue - minValue) - 1
        previous < minValue -> maxValue - (minValue - previous) % (maxValue - minValue) + 1
        else -> previous
    }

    /**
     * Without displayed values, the width is the widest digit times the digit count of maxValue;
     * for example, maxValue 250 with a 20 px widest digit gives 60 px. inputText's horizontal
     * padding is added, and the result is raised to minWidth. A maxValue of 0 counts zero digits.
     */
    private fun updateMaxTextWidth() {
        if (!autoWidth) {
            return
        }
        val displayedValues = displayedValues
        val length: Int = if (displayedValues == null) {
            var maxDigitWidth = 0f
            for (i in 0..9) {
                val digitWidth = paint.measureText(formatNumber(i))
                if (digitWidth > maxDigitWidth) {
                    maxDigitWidth = digitWidth
                }
            }
            var numDigits = 0
            var current = maxValue
            while (current > 0) {
                numDigits++
                current /= 10
            }
            (numDigits * maxDigitWidth).toInt()
        } else {
            var maxTextWidth = 0
            for (value in displayedValues) {
                val textWidth = paint.measureText(value)
                if (textWidth > maxTextWidth) {
                    maxTextWidth = textWidth.toInt()
                }
            }
            maxTextWidth
        }
        val result = length + inputText.paddingLeft + inputText.paddingRight
        if (maxWidth != result) {
            maxWidth = if (result > minWidth) {
                result
            } else {
                minWidth
            }
            invalidate()
        }
    }

    init {
        minHeight = dpToPxInt(128)
        maxHeight = dpToPxInt(512)
        // A value of -1 is treated as an unset bound, so the order check applies only when both
        // bounds are given.
        if (minHeight != -1 && maxHeight != -1 && minHeight > maxHeight) {
            throw java.lang.IllegalArgumentException("minHeight > maxHeight")
        }
        minWidth = dpToPxInt(24)
        maxWidth = dpToPxInt(96)
        if (minWidth != -1 && maxWidth != -1 && minWidth > maxWidth) {
            throw java.lang.IllegalArgumentException("minWidth > maxWidth")
        }
        autoWidth = maxWidth == -1
        // A ViewGroup skips onDraw unless will-not-draw is cleared, so this flag is what lets the
        // wheel paint itself.
        setWillNotDraw(!customDrawEnabled)

        // Added as a child so it is measured and laid out; its style feeds paint below, which
        // therefore must be built after it.
        inputText = TextView(context, null, 0, AlertThemeRes.numberPickerTextStyle).apply {
            gravity = Gravity.CENTER
            visibility = View.INVISIBLE
        }.also { addView(it, dpToPxInt(96), ViewGroup.LayoutParams.WRAP_CONTENT) }

        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        minFlingVelocity = configuration.scaledMinimumFlingVelocity
        maxFlingVelocity = configuration.scaledMaximumFlingVelocity / 8

        paint = Paint().apply {
            color = inputText.currentTextColor
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
            textSize = this@NumberPickerView.inputText.textSize
            typeface = inputText.typeface
        }

        gravity = Gravity.CENTER_VERTICAL
        // The null interpolator with flywheel enabled means a fling started during another fling
        // adds to its speed.
        flingScroller = Scroller(getContext(), null, true)
        snapScroller = Scroller(getContext(), DecelerateInterpolator(2.5f))

        // Sets the text for the initial value before any layout has run.
        updateInputText()
    }

    /**
     * Centers inputText in the view; only on a real size or position change does it recompute the
     * row metrics and fade length that scrolling and drawing use.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (!customDrawEnabled) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }

        val width = measuredWidth
        val height = measuredHeight
        val inputText = inputText
        val inputWidth = inputText.measuredWidth
        val inputHeight = inputText.measuredHeight
        val inputLeft = (width - inputWidth) / 2
        val inputTop = (height - inputHeight) / 2
        val inputRight = inputLeft + inputWidth
        val inputBottom = inputTop + inputHeight
        inputText.layout(inputLeft, inputTop, inputRight, inputBottom)
        if (changed) {
            updateLayoutMetrics()
            updateFadingEdge()
        }
    }

    /**
     * itemHeight splits the height left after five text lines evenly; for example, a 400 px height
     * with 40 px text gives (400-200)/5 = 40. rowHeight adds 16 dp to that. targetOffset puts the
     * top row two rows above inputText's baseline, and the wheel is reset to rest.
     */
    private fun updateLayoutMetrics() {
        rebuildValueWindow()

        val totalTextHeight = valueWindow.size * inputText.textSize
        itemHeight = ((bottom - top - totalTextHeight) / valueWindow.size + 0.5f).toInt()
        rowHeight = itemHeight + dpToPxInt(16)
        targetOffset = inputText.baseline + inputText.top - rowHeight * 2
        scrollOffset = targetOffset
        updateInputText()
    }

    /**
     * Example: with range 0..9 and wrapping, value 7 gives 5,6,7,8,9 and value 0 gives 8,9,0,1,2.
     * Without wrapping, out-of-range slots keep their raw values and cache as empty text.
     */
    private fun rebuildValueWindow() {
        valueTextCache.clear()
        val current = value
        for (i in valueWindow.indices) {
            var selector = i - 2 + current
            if (wrapping) {
                selector = getWrappedValue(selector)
            }
            valueWindow[i] = selector
            cacheValueText(valueWindow[i])
        }
    }

    /**
     * Children are first measured with the spec clamped to maxWidth and maxHeight; the result is
     * then raised to minWidth and minHeight within the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (!customDrawEnabled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        super.onMeasure(resolveMeasureSpec(widthMeasureSpec, maxWidth), resolveMeasureSpec(heightMeasureSpec, maxHeight))

        val width = resolveSize(minWidth, measuredWidth, widthMeasureSpec)
        val height = resolveSize(minHeight, measuredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * One rowHeight per value; together with the offset and the extent, this feeds the View's
     * scrollbar and fading-edge logic.
     */
    override fun computeVerticalScrollRange(): Int =
        (maxValue - minValue + 1) * rowHeight

    override fun computeVerticalScrollOffset(): Int =
        scrollOffset

    override fun computeVerticalScrollExtent(): Int =
        height

    override fun getTopFadingEdgeStrength(): Float = 0.9f

    override fun getBottomFadingEdgeStrength(): Float = 0.9f

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        inputText.isEnabled = enabled
    }

    /**
     * Positive y moves content down, toward smaller values. Without wrapping, scrolling past an
     * end pins scrollOffset to targetOffset. Each pass beyond itemHeight moves scrollOffset back
     * by one row and commits the new middle value with notification. Example: with rowHeight 60,
     * itemHeight 44 and an offset 50 past rest, one loop leaves it 10 px before rest, one value
     * lower.
     */
    override fun scrollBy(x: Int, y: Int) {
        val previousOffset = scrollOffset
        val selectorIndices = valueWindow
        if (!wrapping && y > 0 && selectorIndices[2] <= minValue) {
            scrollOffset = targetOffset
            return
        }
        if (!wrapping && y < 0 && selectorIndices[2] >= maxValue) {
            scrollOffset = targetOffset
            return
        }
        scrollOffset += y
        while (scrollOffset - targetOffset > itemHeight) {
            scrollOffset -= rowHeight
            shiftValuesDown(selectorIndices)
            setValueInternal(selectorIndices[2], true)
            if (!wrapping && selectorIndices[2] <= minValue) {
                scrollOffset = targetOffset
            }
        }
        while (scrollOffset - targetOffset < -itemHeight) {
            scrollOffset += rowHeight
            shiftValuesUp(selectorIndices)
            setValueInternal(selectorIndices[2], true)
            if (!wrapping && selectorIndices[2] >= maxValue) {
                scrollOffset = targetOffset
            }
        }
        if (previousOffset != scrollOffset) {
            onScrollChanged(0, scrollOffset, 0, previousOffset)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || !customDrawEnabled) {
            return false
        }
        val tracker = velocityTracker ?: VelocityTracker.obtain().also {
            velocityTracker = it
        }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val initialVelocity = tracker.yVelocity.toInt()
                // Above minFlingVelocity the gesture flings; otherwise a short, still press is a
                // tap, and anything else snaps to the nearest row.
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(initialVelocity)
                    setScrollState(ScrollState.SCROLL_STATE_FLING)
                } else {
                    val deltaMove = Math.abs(event.y.toInt() - touchDownY).toInt()
                    val timeDiff = event.eventTime - touchDownTime
                    if (deltaMove <= touchSlop && timeDiff < ViewConfiguration.getTapTimeout()) {
                        // Only an ACTION_DOWN that stopped no scroller leads to a click.
                        if (clickPending) {
                            clickPending = false
                            performClick()
                        }
                    } else {
                        startSnapToItem()
                    }
                    setScrollState(ScrollState.SCROLL_STATE_IDLE)
                }
                // The tracker is released after each gesture, and the next event obtains a new
                // one.
                tracker.recycle()
                velocityTracker = null
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    // DON'T send to super.
                    return true
                }
                val currentY = event.y
                val targetScrollState = ScrollState.SCROLL_STATE_TOUCH_SCROLL
                // The first move past touchSlop only switches the state; from the next move on,
                // the wheel follows the finger, measured from lastTouchY.
                if (scrollState != targetScrollState) {
                    val yDiff = Math.abs(currentY - touchDownY).toInt()
                    if (yDiff > touchSlop) {
                        setScrollState(targetScrollState)
                    }
                } else {
                    val deltaMoveY = (currentY - lastTouchY).toInt()
                    scrollBy(0, deltaMoveY)
                    invalidate()
                }
                lastTouchY = currentY
            }
        }
        return true
    }

    /**
     * Only ACTION_DOWN is intercepted; it records the start, keeps the parent from intercepting
     * and halts any scroller, and returning true routes the rest of the gesture to onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (!customDrawEnabled || !isEnabled) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchY = event.y
                touchDownY = lastTouchY
                touchDownTime = event.eventTime
                isDragging = false
                clickPending = false
                parent.requestDisallowInterceptTouchEvent(true)
                when {
                    // A running fling is stopped where it is and then snapped to the nearest row
                    // through onScrollerFinished.
                    !flingScroller.isFinished -> {
                        flingScroller.forceFinished(true)
                        snapScroller.forceFinished(true)
                        onScrollerFinished(flingScroller)
                        setScrollState(ScrollState.SCROLL_STATE_IDLE)
                    }
                    // A running snap is completed at once by scrolling its remaining distance.
                    !snapScroller.isFinished -> {
                        flingScroller.forceFinished(true)
                        snapScroller.forceFinished(true)
                        scrollBy(0, snapScroller.finalY - snapScroller.currY)
                        invalidate()
                        onScrollerFinished(snapScroller)
                    }
                    else -> {
                        clickPending = true
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Draws the five rows from scrollOffset downward, one rowHeight apart, centered horizontally.
     * The middle row is skipped only while inputText is visible.
     */
    override fun onDraw(canvas: Canvas) {
        if (!customDrawEnabled) {
            super.onDraw(canvas)
            return
        }

        val drawFilled = !focusDependent || hasFocus()
        val x = (right - left) / 2.0f
        var y = scrollOffset.toFloat()
        for (i in valueWindow.indices) {
            val selectorIndex = valueWindow[i]
            val scrollSelectorValue = valueTextCache.get(selectorIndex)
            // Do not draw the middle item if input is visible since the input
            // is shown only if the wheel is static.
            val shouldAlwaysDraw = drawFilled && i != 2
            val skipTextInput = i == 2 && inputText.visibility != View.VISIBLE
            if (shouldAlwaysDraw || skipTextInput) {
                canvas.drawText(scrollSelectorValue, x, y, paint)
            }
            y += rowHeight
        }
    }

    /**
     * Runs after invalidate and advances the running scroller, the fling one first, passing the
     * change in Y since the last frame to scrollBy. It either hands off on finish or invalidates
     * for the next frame.
     */
    override fun computeScroll() {
        val scroller = if (flingScroller.isFinished) {
            if (snapScroller.isFinished) {
                return
            }
            snapScroller
        } else {
            flingScroller
        }
        scroller.computeScrollOffset()
        val currentScrollerY = scroller.currY
        // The first frame after a start uses startY as its base; for upward flings that base is
        // Integer.MAX_VALUE.
        if (lastScrollY == 0) {
            lastScrollY = scroller.startY
        }
        scrollBy(0, currentScrollerY - lastScrollY)
        lastScrollY = currentScrollerY
        if (scroller.isFinished) {
            onScrollerFinished(scroller)
        } else {
            invalidate()
        }
    }

    /**
     * D-pad up and down step the value by one while wrapping or while there is room in that
     * direction, and the matching key-up is consumed too. Other keys, and steps that are blocked,
     * go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val keyCode = event.keyCode
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (!customDrawEnabled) {
                return super.dispatchKeyEvent(event)
            }
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    if (wrapping || (if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) value < maxValue else value > minValue)) {
                        requestFocus()
                        pressedKeyCode = keyCode
                        // A new step starts only after the fling scroller has finished, because
                        // D-pad steps also run on it.
                        if (flingScroller.isFinished) {
                            changeValueByOne(keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                        }
                        return true
                    }
                }
                KeyEvent.ACTION_UP -> {
                    if (pressedKeyCode == keyCode) {
                        pressedKeyCode = -1
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Returning false means hover events are neither handled here nor passed to children.
     */
    override fun dispatchHoverEvent(event: MotionEvent): Boolean {
        if (!customDrawEnabled) {
            return super.dispatchHoverEvent(event)
        }
        return false
    }

    /**
     * Finishes any running scroll on a row boundary, then scrolls one rowHeight over 300 ms. A
     * negative delta moves content up, and scrollBy raises the value.
     */
    private fun changeValueByOne(increment: Boolean) {
        if (customDrawEnabled) {
            if (!finishAndSnap(flingScroller)) {
                finishAndSnap(snapScroller)
            }
            lastScrollY = 0
            if (increment) {
                flingScroller.startScroll(0, 0, 0, -rowHeight, 300)
            } else {
                flingScroller.startScroll(0, 0, 0, rowHeight, 300)
            }
            invalidate()
        } else {
            if (increment) {
                setValueInternal(value + 1, true)
            } else {
                setValueInternal(value - 1, true)
            }
        }
    }

    override fun getSolidColor(): Int = solidColor

    /**
     * After a fling, the wheel snaps to the nearest row and goes idle; after a snap, the text is
     * refreshed unless a finger is still dragging.
     */
    private fun onScrollerFinished(scroller: Scroller) {
        if (scroller === flingScroller) {
            startSnapToItem()
            updateInputText()
            setScrollState(ScrollState.SCROLL_STATE_IDLE)
        } else if (scrollState != ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            updateInputText()
        }
    }

    /**
     * Downward flings start at 0 and upward ones at Integer.MAX_VALUE, so currY can move either
     * way within 0..MAX_VALUE; computeScroll uses only the differences.
     */
    private fun fling(velocityY: Int) {
        lastScrollY = 0
        if (velocityY > 0) {
            flingScroller.fling(0, 0, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE)
        } else {
            flingScroller.fling(0, Integer.MAX_VALUE, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE)
        }
        invalidate()
    }

    /**
     * Scrolls the gap to targetOffset over 800 ms, moving toward the adjacent row when the gap
     * exceeds half a row. Example: with rowHeight 60, a diff of 40 becomes -20, which pushes the
     * offset past itemHeight so scrollBy lands on the next row.
     */
    private fun startSnapToItem(): Boolean {
        val diff = targetOffset - scrollOffset
        if (diff != 0) {
            lastScrollY = 0
            var adjusted = diff
            if (Math.abs(diff) > rowHeight / 2) {
                adjusted += if (diff > 0) {
                    -rowHeight
                } else {
                    rowHeight
                }
            }
            snapScroller.startScroll(0, 0, 0, adjusted, 800)
            invalidate()
            return true
        }
        return false
    }

    /**
     * Stops the scroller and jumps by its remaining distance plus a correction toward a row
     * boundary; it returns false when no correction is needed, and the caller then tries the other
     * scroller.
     */
    private fun finishAndSnap(scroller: Scroller): Boolean {
        scroller.forceFinished(true)
        val scrollerY = scroller.finalY - scroller.currY
        val currentItemOffset = (scrollOffset + scrollerY) % rowHeight
        val correctionY = targetOffset - currentItemOffset
        if (correctionY != 0) {
            var adjusted = correctionY
            if (Math.abs(correctionY) > rowHeight / 2) {
                adjusted += if (correctionY > 0) {
                    -rowHeight
                } else {
                    rowHeight
                }
            }
            scrollBy(0, scrollerY + adjusted)
            return true
        } else {
            return false
        }
    }

    private fun updateInputText(): Boolean {
        /*
         * If we don't have displayed values then use the
         * current number else find the correct value in the
         * displayed values for the current number.
         */
        val text = displayedValues?.get(value - minValue) ?: formatValue(value)
        // Empty or unchanged text leaves inputText alone; the return value says whether the text
        // changed.
        if (!TextUtils.isEmpty(text) && text != inputText.text) {
            inputText.text = text
            return true
        }
        return false
    }

    /**
     * A resolution of -1 leaves the spec alone. AT_MOST becomes EXACTLY at the smaller of the spec
     * size and the resolution, and UNSPECIFIED becomes EXACTLY at the resolution. For example,
     * AT_MOST 500 with a resolution of 288 gives EXACTLY 288.
     */
    private fun resolveMeasureSpec(measureSpec: Int, resolution: Int): Int {
        if (resolution == -1) {
            return measureSpec
        }

        val measureMode = View.MeasureSpec.getMode(measureSpec)
        val measureSize = View.MeasureSpec.getSize(measureSpec)
        return when (measureMode) {
            View.MeasureSpec.AT_MOST -> View.MeasureSpec.makeMeasureSpec(Math.min(measureSize, resolution), View.MeasureSpec.EXACTLY)
            View.MeasureSpec.UNSPECIFIED -> View.MeasureSpec.makeMeasureSpec(resolution, View.MeasureSpec.EXACTLY)
            View.MeasureSpec.EXACTLY -> measureSpec
            else -> throw IllegalArgumentException("Unknown measure mode: $measureMode")
        }
    }

    /**
     * Raises the size to min, then lets View.resolveSizeAndState fit it to the spec; for example,
     * AT_MOST 200 with a desired 300 gives 200 plus the too-small state bit.
     */
    private fun resolveSize(min: Int, measuredSize: Int, measureSpec: Int) : Int {
        if (min != -1) {
            val desiredWidth = Math.max(min, measuredSize)
            return View.resolveSizeAndState(desiredWidth, measureSpec, 0)
        }
        return measuredSize
    }

    /**
     * The listener is called only on a real change of state.
     */
    private fun setScrollState(state: ScrollState) {
        if (scrollState == state) {
            return
        }
        scrollState = state
        scrollListener?.onScrollStateChanged(this, state)
    }

    private fun notifyValueChanged(previous: Int) {
        valueChangeListener?.onValueChanged(this, previous, value)
    }

    /**
     * Example: range 0..5 gives 5 >= 5, so it can wrap; range 0..4 never wraps.
     */
    private fun updateWrapping() {
        wrapping = ((maxValue - minValue) >= valueWindow.size && wrapEnabled)
    }

    /**
     * Values already cached are skipped; values outside the range are stored as an empty string,
     * which draws nothing.
     */
    private fun cacheValueText(selectorIndex: Int) {
        if (valueTextCache.get(selectorIndex) != null) {
            return
        }
        val scrollSelectorValue = if (selectorIndex < minValue || selectorIndex > maxValue) {
            ""
        } else {
            displayedValues?.get(selectorIndex - minValue) ?: formatValue(selectorIndex)
        }
        valueTextCache.put(selectorIndex, scrollSelectorValue)
    }

    /**
     * Moves each slot one index lower and appends the value after the new last-but-one, wrapping
     * from maxValue to minValue; for example, 3,4,5,6,7 becomes 4,5,6,7,8.
     */
    private fun shiftValuesUp(selectorIndices: IntArray) {
        for (i in 0 until selectorIndices.lastIndex) {
            selectorIndices[i] = selectorIndices[i + 1]
        }
        var nextScrollSelectorIndex = selectorIndices[selectorIndices.lastIndex - 1] + 1
        if (wrapping && nextScrollSelectorIndex > maxValue) {
            nextScrollSelectorIndex = minValue
        }
        selectorIndices[selectorIndices.lastIndex] = nextScrollSelectorIndex
        cacheValueText(nextScrollSelectorIndex)
    }

    /**
     * Example: 3,4,5,6,7 becomes 2,3,4,5,6. Below minValue, the new slot wraps to maxValue, or
     * without wrapping it caches as empty text.
     */
    private fun shiftValuesDown(selectorIndices: IntArray) {
        for (i in selectorIndices.lastIndex downTo 1) {
            selectorIndices[i] = selectorIndices[i - 1]
        }

        var nextScrollSelectorIndex = selectorIndices[1] - 1
        if (wrapping && nextScrollSelectorIndex < minValue) {
            nextScrollSelectorIndex = maxValue
        }
        selectorIndices[0] = nextScrollSelectorIndex
        cacheValueText(nextScrollSelectorIndex)
    }

    /**
     * Interface to listen for changes of the current value.
     */
    interface OnValueChangeListener {
        /**
         * Called upon a change of the current value.
         *
         * @param picker   The NumberPicker associated with this listener.
         * @param oldVal  The previous value.
         * @param newVal  The new value.
         */
        fun onValueChanged(picker: NumberPickerView, oldVal: Int, newVal: Int)
    }

    /**
     * Interface to listen for the picker scroll state.
     */
    interface OnScrollListener {
        /**
         * Callback invoked while the number picker scroll state has changed.
         *
         * @param view The view whose scroll state is being reported.
         * @param scrollState The current scroll state. One of
         * [.SCROLL_STATE_IDLE],
         * [.SCROLL_STATE_TOUCH_SCROLL] or
         * [.SCROLL_STATE_FLING].
         */
        fun onScrollStateChanged(view: NumberPickerView, scrollState: ScrollState)
    }

    /**
     * Interface used to format current value into a string for presentation.
     */
    interface Formatter {
        fun format(value: Int): String
    }

    /**
     * Passed to OnScrollListener through setScrollState; FLING is entered from onTouchEvent and
     * left when the fling finishes or a new touch stops it.
     */
    enum class ScrollState {
        /**
         * The view is not scrolling.
         */
        SCROLL_STATE_IDLE,

        /**
         * The user is scrolling using touch, and his finger is still on the screen.
         */
        SCROLL_STATE_TOUCH_SCROLL,
        /**
         * The user had previously been scrolling using touch and had performed a fling.
         */
        SCROLL_STATE_FLING,
    }

    companion object {
        /**
         * Uses the default locale, so the digits follow that locale's numerals.
         */
        private fun formatNumber(value: Int): String =
                String.format(Locale.getDefault(), "%d", value)
    }
}
