/*
 * A panel that moves itself vertically with translationY between three resting positions: expanded
 * at 0, middle at maxHeight - middleHeight and collapsed at maxHeight - minHeight.
 * onInterceptTouchEvent decides when to take a gesture away from the children and calls startDrag.
 * onTouchEvent then follows the finger while DRAGGING, and on release it picks a new position from
 * the distance dragged. updatePosition snaps or animates to that position. State runs FIXED →
 * DRAGGING → ANIMATING → FIXED; the height setters re-snap only while FIXED, and onSizeChanged
 * keeps maxHeight equal to the view height.
 */
package ru.mibetec.base.ui.bottom_panel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import app.resources.ids.DimenIds
import app.resources.ids.DrawableIds
import app.resources.ids.StyleableIds
import kotlin.math.abs
import kotlin.math.roundToInt
import ru.mibetec.base.ui.base.BaseFrameLayout
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getDrawableCompat

open class BottomPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, dedStyleAttr: Int = 0) : BaseFrameLayout(context, attrs, dedStyleAttr) {

    enum class Position {
        EXPANDED, MIDDLE, COLLAPSED
    }

    /**
     * ANIMATING is set for instant snaps too, where it is cleared at once; DRAGGING belongs to the
     * touch code and makes updatePosition return without moving.
     */
    private enum class State {
        FIXED, ANIMATING, DRAGGING
    }

    private var state: State = State.FIXED

    private val dragIndicator: View

    /**
     * Tells whether a child can scroll up; dragging down from the expanded position starts only when it returns false
     */
    var canChildScrollUpCallback: ((BottomPanel, ev: MotionEvent) -> Boolean)? = null

    /**
     * Called when the position changes
     */
    var onPositionChangedCallback: ((Position) -> Unit)? = null

    /**
     * Callback when animation complete
     */
    var onPositionChangeAnimationEndedCallback: ((Position) -> Unit)? = null

    /**
     * Called with the visible fraction whenever the translation changes
     */
    var onScrollPercentageChange: ((Float) -> Unit)? = null

    /**
     * Fires onPositionChangedCallback only on a real change and does not move the view; callers
     * follow it with updatePosition.
     */
    var position: Position = Position.EXPANDED
        protected set(value) {
            if (field != value) {
                field = value
                onPositionChangedCallback?.invoke(value)
            }
        }

    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * An ACTION_DOWN whose view-local y is above this line starts a drag at once, whatever the
     * position.
     */
    private var dragZoneHeight: Int = dpToPxInt(32)

    /**
     * dragStartRawY and dragRange are non-null only between startDrag and release; the !! in
     * onTouchEvent relies on that.
     */
    private var dragStartRawY: Float? = null
    private var dragStartTranslationY: Float = 0F
    private var dragRange: Float? = null

    /**
     * A new value re-snaps instantly only when resting collapsed; during a drag or animation it is
     * picked up by the next updatePosition.
     */
    var minHeight: Int = 0
        set(value) {
            field = value
            if (state == State.FIXED && position == Position.COLLAPSED) {
                updatePosition(false)
            }
        }

    // Backing value of maxHeight, written directly when the size changes
    private var maxHeightValue: Int = 0

    var maxHeight: Int
        get() = maxHeightValue
        set(value) {
            maxHeightValue = value
            if (state == State.FIXED && position == Position.EXPANDED) {
                updatePosition(false)
            }
        }

    var middleHeight: Int = 0
        set(value) {
            field = value
            if (state == State.FIXED && position == Position.MIDDLE) {
                updatePosition(false)
            }
        }

    private var animator: Animator? = null

    /**
     * View-local y of the last ACTION_DOWN outside the drag zone, the baseline for the slop checks
     * on ACTION_MOVE.
     */
    private var touchStartY = 0

    /**
     * Specifies whether middle position is enabled
     */
    var middlePositionEnabled: Boolean = true

    val dragIndicatorHeight: Int = resources.getDimensionPixelSize(DimenIds.dragIndicatorHeight)

    /**
     * Uses the dragIndicator attribute drawable if given, else the default, for a 32×4 dp bar
     * centred 8 dp below the top.
     */
    init {
        val indicatorDrawable = getDrawable(attrs, context) ?: context.getDrawableCompat(DrawableIds.dragIndicatorBackground)
        dragIndicator = ImageView(context).apply {
            background = indicatorDrawable
        }
        addView(
            dragIndicator,
            FrameLayout.LayoutParams(dpToPxInt(32), dpToPxInt(4)).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dpToPxInt(8)
            }
        )
    }

    /**
     * Example: maxHeight 800, minHeight 200, translationY 300 gives 1 - 300/600 = 0.5; expanded
     * reports 1 and collapsed 0.
     */
    private fun notifyScrollPercentage() {
        onScrollPercentageChange?.invoke(1F - translationY / (maxHeight - minHeight))
    }

    /**
     * Returns null when there are no attrs or the attribute is unset; the TypedArray is recycled
     * after the drawable is read.
     */
    private fun getDrawable(attrSet: AttributeSet?, context: Context): Drawable? {
        return if (attrSet != null) {
            val typedArray: TypedArray = context.obtainStyledAttributes(attrSet,
                StyleableIds.BottomPanel, 0, 0)
            typedArray.getDrawable(StyleableIds.BottomPanel_dragIndicator)
                .apply { typedArray.recycle() }
        } else null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.action) {
            // Consuming ACTION_DOWN keeps later MOVE and UP events of the gesture coming to this
            // view when no child takes them.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                if (state == State.DRAGGING) {
                    // Raw screen y is used because translationY moves the view itself. Example:
                    // start translation 100, finger 50 px lower gives 150, kept within
                    // 0..dragRange.
                    translationY = (dragStartTranslationY + (event.rawY - dragStartRawY!!)).coerceIn(0F, dragRange!!)
                    notifyScrollPercentage()
                    return true
                }
                super.onTouchEvent(event)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (state == State.DRAGGING) {
                    val localRawY = event.rawY - dragStartRawY!!
                    val localRange = dragRange!!
                    // Example with dragRange 600: from EXPANDED, a drag of 100 down stays, 200
                    // goes to MIDDLE (or COLLAPSED if middle is off), 350 collapses. From MIDDLE,
                    // moves within 60 either way stay. COLLAPSED mirrors EXPANDED for upward
                    // drags.
                    position = when (position) {
                        Position.EXPANDED -> when {
                            localRawY < localRange / 5 -> Position.EXPANDED
                            !middlePositionEnabled -> Position.COLLAPSED
                            localRawY < localRange / 2 -> Position.MIDDLE
                            else -> Position.COLLAPSED
                        }
                        Position.MIDDLE -> when {
                            abs(localRawY) < localRange / 10 -> Position.MIDDLE
                            localRawY < 0 -> Position.EXPANDED
                            else -> Position.COLLAPSED
                        }
                        Position.COLLAPSED -> when {
                            -localRawY < localRange / 5 -> Position.COLLAPSED
                            !middlePositionEnabled -> Position.EXPANDED
                            -localRawY < localRange / 2 -> Position.MIDDLE
                            else -> Position.EXPANDED
                        }
                    }
                    // Leaving DRAGGING first is required, since updatePosition returns early while
                    // DRAGGING.
                    state = State.ANIMATING
                    updatePosition(true)

                    dragStartRawY = null
                    dragRange = null
                }
                super.onTouchEvent(event)
            }
            else -> super.onTouchEvent(event)
        }
    }

    /**
     * dragRange is fixed here, so size changes during the drag do not change the clamp used in
     * onTouchEvent.
     */
    private fun startDrag(ev: MotionEvent) {
        dragStartTranslationY = translationY
        dragStartRawY = ev.rawY
        dragRange = (maxHeight - minHeight).toFloat()
        System.currentTimeMillis()
        state = State.DRAGGING
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return when (state) {
            // Once dragging, every event is intercepted, so the children get ACTION_CANCEL and the
            // panel gets the rest of the gesture.
            State.DRAGGING -> true
            else -> {
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    if (ev.y < dragZoneHeight) {
                        startDrag(ev)
                        return true
                    }
                    touchStartY = ev.y.roundToInt()
                }
                if (ev.action == MotionEvent.ACTION_MOVE) {

                    val diff = ev.y.roundToInt() - touchStartY
                    // EXPANDED takes only a downward move past slop, and only when the callback
                    // exists and returns false; with no callback it never starts. MIDDLE takes
                    // movement past slop either way. COLLAPSED takes only upward movement past
                    // slop.
                    val addCondition = when (position) {
                        Position.EXPANDED -> diff > touchSlop && canChildScrollUpCallback?.invoke(this, ev) == false
                        Position.MIDDLE -> when {
                            (diff >= -touchSlop && diff <= touchSlop) -> false
                            else -> true
                        }
                        Position.COLLAPSED -> diff < -touchSlop
                    }
                    if (addCondition) {
                        startDrag(ev)
                        return true
                    }
                }
                false
            }
        }
    }

    fun expand(animated: Boolean) {
        if (position != Position.EXPANDED) {
            position = Position.EXPANDED
            updatePosition(animated)
        }
    }

    fun collapse(animated: Boolean) {
        if (position != Position.COLLAPSED) {
            position = Position.COLLAPSED
            updatePosition(animated)
        }
    }

    /**
     * While dragging, only position changes; the release code snaps from that position.
     */
    private fun updatePosition(animated: Boolean) {
        if (state == State.DRAGGING) return

        state = State.ANIMATING
        val targetTranslation = when (position) {
            Position.EXPANDED -> 0f
            Position.MIDDLE -> (maxHeight - middleHeight).toFloat()
            Position.COLLAPSED -> (maxHeight - minHeight).toFloat()
        }
        // Turns only ANIMATING into FIXED, so a drag that started meanwhile keeps its DRAGGING
        // state.
        val updateState = { if (state == State.ANIMATING) state = State.FIXED }
        val previousAnimator = animator
        // animator is cleared before cancel, so the cancelled animator's onAnimationEnd sees it is
        // no longer current and skips its callbacks.
        animator = null
        if (previousAnimator?.isRunning == true) previousAnimator.cancel()
        if (animated) {
            // Animates translationY from its current value to the target over 300 ms, reporting
            // the fraction on each frame.
            animator = ObjectAnimator.ofFloat(this@BottomPanel, "translationY", targetTranslation).apply {
                duration = 300
                addUpdateListener { notifyScrollPercentage() }
                addListener(AnimationEndListener(updateState, this@BottomPanel))
            }.also { it.start() }
        } else {
            translationY = targetTranslation
            notifyScrollPercentage()
            updateState()
        }
    }

    private var initialized = false

    /**
     * maxHeight is never below minHeight; the re-snap is animated only if an animation was already
     * running.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bypasses the maxHeight setter so the position is updated only once below
        maxHeightValue = h
        if (h < minHeight) maxHeightValue = minHeight
        if (initialized) {
            updatePosition(state == State.ANIMATING)
        }
    }

    /**
     * FrameLayout draws children in order, so the indicator moves to the end to stay above any
     * child added later.
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        if (child != dragIndicator) {
            dragIndicator.bringToFront()
        }
    }

    /**
     * Runs after all earlier initializers and the first init block, so onSizeChanged re-snaps only
     * once the panel has been fully built.
     */
    init {
        initialized = true
    }

    private class AnimationEndListener(
        private val updateState: () -> Unit,
        private val panel: BottomPanel
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) = Unit
        override fun onAnimationCancel(animation: Animator) = Unit
        override fun onAnimationStart(animation: Animator) = Unit
        /**
         * Animator also calls this after cancel; an animation replaced by a later updatePosition
         * call skips the callbacks.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (panel.animator !== animation) return
            updateState()
            panel.notifyScrollPercentage()
            // Reports the position that was current when the animation finished.
            panel.onPositionChangeAnimationEndedCallback?.invoke(panel.position)
        }
    }
}
