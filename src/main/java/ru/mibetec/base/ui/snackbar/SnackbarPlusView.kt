/*
 * Custom view that inflates the snackbar layout, applies a Style and shows a title, an optional
 * subtitle and one shared action container. That container holds either an action button or the
 * style's default icon. It also handles swipe to dismiss: onInterceptTouchEvent takes over the
 * gesture once movement passes the system touch slop. onTouchEvent then moves the view along one
 * axis at a time and reports the result through onDragStarted, onDragCancelled, onDismissed and
 * the registered drag listeners. The drag fields recorded at interception are read by every later
 * onTouchEvent until the finger lifts. When its height changes, the view re-anchors the action
 * container through a posted ConstraintSet update.
 */
package ru.mibetec.base.ui.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import app.resources.ids.Ids
import app.resources.ids.Layouts
import ru.mibetec.base.ui.base.BaseConstraintLayout
import ru.mibetec.base.ui.base.BaseFrameLayout
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class SnackbarPlusView(
    context: Context,
    private val style: SnackbarPlus.Style,
    title: CharSequence
) : BaseFrameLayout(context) {

    /**
     * Axis the drag currently follows; only the translation on that axis moves, and the other one
     * is held at its starting value.
     */
    private enum class DragOrientation { VERTICAL, HORIZONTAL }

    /**
     * Each callback starts as a no-op. onDragStarted fires when interception begins a drag, and
     * onDragCancelled fires on release short of dismissDistance.
     */
    var onDragStarted: () -> Unit = {}
    var onDragCancelled: () -> Unit = {}
    var onDismissed: (SnackbarManager.DismissDirection) -> Unit = {}

    /**
     * Notified only after a release beyond dismissDistance, right after onDismissed, with the same
     * direction.
     */
    private val dragListeners = mutableListOf<SnackbarDragListener>()

    fun addDragListener(listener: SnackbarDragListener) {
        dragListeners.add(listener)
    }

    var action: SnackbarPlus.Action? = null
        set(h) {
            field = h

            // Without an action, the container shows the style's default icon with a click handler
            // that does nothing and hides the button. It is hidden entirely only when the style
            // has no icon.
            if (h == null) {
                if (style.defaultIcon == null) {
                    findViewById<FrameLayout>(Ids.actionContainer).visibility = View.GONE
                } else {
                    findViewById<FrameLayout>(Ids.actionContainer).apply {
                        visibility = View.VISIBLE
                        setOnClickListener { view -> onIconClicked(view) }
                    }

                    findViewById<Button>(Ids.actionButton).visibility = View.GONE

                    findViewById<ImageView>(Ids.iconView).apply {
                        visibility = View.VISIBLE
                        setImageResource(style.defaultIcon)
                    }
                }
            } else {
                findViewById<FrameLayout>(Ids.actionContainer).apply {
                    visibility = View.VISIBLE
                    setOnClickListener { view -> invokeAction(h, view) }
                }

                findViewById<Button>(Ids.actionButton).apply {
                    visibility = View.VISIBLE
                    text = h.title
                }

                findViewById<ImageView>(Ids.iconView).visibility = View.GONE
            }
        }

    // / Setting value to null hides subtitle
    var subtitle: CharSequence?
        get() = findViewById<TextView>(Ids.subtitleView).text
        set(value) {
            // Blank text, including whitespace only, hides the view without changing its text, so
            // the getter can still return the previous subtitle after it was hidden.
            if (value.isNullOrBlank()) {
                findViewById<TextView>(Ids.subtitleView).visibility = View.GONE
            } else {
                findViewById<TextView>(Ids.subtitleView).apply {
                    visibility = View.VISIBLE
                    text = value
                }
            }
        }

    var title: CharSequence
        get() = findViewById<TextView>(Ids.titleView).text
        set(value) {
            findViewById<TextView>(Ids.titleView).text = value
        }

    /**
     * All three distances are in pixels; for example, at a density of 2, minSwipeDistance is 32 px
     * and dismissDistance is 64 px.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minSwipeDistance = context.dpToPx(16.0f)
    private val dismissDistance = context.dpToPx(32.0f)

    /**
     * Whole-pixel position of the last ACTION_DOWN, used only to test the touch slop before a drag
     * starts.
     */
    private var lastDownX: Int = 0
    private var lastDownY: Int = 0

    private var dragging: Boolean = false
    /**
     * Raw position at the moment the drag began, which is the origin for every later drag offset.
     */
    private var downRawX: Float = 0F
    private var downRawY: Float = 0F

    private var startTranslationX = 0F
    private var startTranslationY = 0F

    private var orientation: DragOrientation = DragOrientation.VERTICAL

    val isDragging get() = dragging

    init {
        // Inflated with attachToRoot true, so the layout's children are added to this view; every
        // findViewById below depends on that.
        LayoutInflater.from(context).inflate(Layouts.snackbarPlusView, this, true)

        setBackgroundResource(style.background)
        findViewById<Button>(Ids.actionButton).setTextColor(style.actionButtonColor)
        // Running the setters here makes the initial visibility consistent: the subtitle is hidden
        // and the container shows the default icon or is hidden.
        this.title = title
        this.subtitle = null
        this.action = null
    }

    /**
     * Only runs the listener; when the action came from SnackbarPlus, that listener is the wrapper
     * that also dismisses the snackbar.
     */
    private fun invokeAction(action: SnackbarPlus.Action, view: View) {
        action.onClickListener.invoke()
    }

    // / Below 80dp of height the action container is attached to the parent top,
    // / otherwise it keeps only a 16dp bottom margin
    private fun adjustPosition(view: SnackbarPlusView, height: Int) {
        // Starts from the content layout's current constraints, so only the action container's top
        // connection and bottom margin change.
        ConstraintSet().apply {
            // берём за основу константы текущего лэйаута
            clone(view.findViewById<BaseConstraintLayout>(Ids.contentLayout))

            val minHeightPx = context.dpToPxInt(80)
            // The height compared is this whole view's height. At a density of 2, 80dp is 160 px,
            // so a 150 px tall snackbar pins the container's top to the parent (0 is
            // ConstraintSet.PARENT_ID) with no bottom margin.
            if(height < minHeightPx) {
                connect(view.findViewById<FrameLayout>(Ids.actionContainer).id, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                setMargin(view.findViewById<FrameLayout>(Ids.actionContainer).id, ConstraintSet.BOTTOM, 0)
            } else {
                clear(view.findViewById<FrameLayout>(Ids.actionContainer).id, ConstraintSet.TOP)
                setMargin(
                    view.findViewById<FrameLayout>(Ids.actionContainer).id,
                    ConstraintSet.BOTTOM,
                    view.context.dpToPxInt(16)
                )
            }

            applyTo(view.findViewById(Ids.contentLayout))
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Once a drag has started, every later event is taken from the children and sent to
        // onTouchEvent.
        if (dragging) {
            return true
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            lastDownX = event.rawX.roundToInt()
            lastDownY = event.rawY.roundToInt()
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = abs(event.rawX.roundToInt() - lastDownX)
            val dy = abs(event.rawY.roundToInt() - lastDownY)

            // Example: with a touch slop of 16 px, a move of dx 20 and dy 5 starts a horizontal
            // drag. Returning true makes the framework send the children a cancel and route the
            // rest of the gesture here.
            if (max(dx, dy) > touchSlop) {
                dragging = true
                downRawX = event.rawX
                downRawY = event.rawY
                startTranslationX = translationX
                startTranslationY = translationY
                // A tie, where dx equals dy, starts a vertical drag.
                orientation = if (dx > dy) DragOrientation.HORIZONTAL else DragOrientation.VERTICAL
                onDragStarted.invoke()
                return true
            }
        }

        return false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (oldh != h) {
            // Posted to run after the current layout pass instead of changing constraints inside
            // it; a resize that keeps the height does nothing.
            handler.post { adjustPosition(this, h) }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Before a drag starts, touches get the normal FrameLayout handling.
        if (!dragging) {
            return super.onTouchEvent(event)
        }

        // Offsets are measured from where the drag started, not from ACTION_DOWN, so the slop
        // already moved does not count toward dismissal.
        val dx = abs(event.rawX.roundToInt() - downRawX)
        val dy = abs(event.rawY.roundToInt() - downRawY)

        // Анимируемся очень аккуратно и только в одном направлении, т.е. в любой момент либо по X
        // либо по Y. Преобразование между направлениями происходит скачкообразно, однако на экране
        // шлейфа за пальцем не остаётся

        when (orientation) {
            DragOrientation.VERTICAL -> {
                // The axis can switch only while the offset on the current axis is below
                // minSwipeDistance. Example with 32 px: a vertical drag at dy 10 and dx 40 turns
                // horizontal, but at dy 40 it stays vertical.
                if (dx > dy && dy < minSwipeDistance) {
                    orientation = DragOrientation.HORIZONTAL
                }
            }
            DragOrientation.HORIZONTAL -> {
                if (dy > dx && dx < minSwipeDistance) {
                    orientation = DragOrientation.VERTICAL
                }
            }
        }

        when (orientation) {
            DragOrientation.VERTICAL -> {
                // Resetting the other axis to its start value makes an axis switch jump the view
                // instead of leaving it offset on both axes.
                translationX = startTranslationX
                translationY = startTranslationY + (event.rawY.roundToInt() - downRawY)
            }
            DragOrientation.HORIZONTAL -> {
                translationX = startTranslationX + (event.rawX.roundToInt() - downRawX)
                translationY = startTranslationY
            }
        }

        // A cancel is judged the same way as a release, so a cancelled gesture that went far
        // enough still dismisses.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            dragging = false
            // Both axes count whatever the orientation. Example with 64 px: a release after moving
            // 70 px on either axis dismisses.
            if (max(dx, dy) < dismissDistance) {
                onDragCancelled.invoke()
            } else {
                val direction = when {
                    // Every vertical dismissal reports TO_TOP, whichever way the finger moved.
                    orientation == DragOrientation.VERTICAL -> {
                        SnackbarManager.DismissDirection.TO_TOP
                    }
                    // Horizontal direction comes from the final position against the drag start;
                    // ending exactly at the start gives TO_LEFT.
                    event.rawX.roundToInt() > downRawX -> {
                        SnackbarManager.DismissDirection.TO_RIGHT
                    }
                    else -> SnackbarManager.DismissDirection.TO_LEFT
                }
                onDismissed.invoke(direction)
                dragListeners.forEach { it.onSwiped(direction) }
            }
        }

        // While dragging, every event is consumed, including the final release.
        return true
    }

    // Clicks on the default icon are consumed without any action
    private fun onIconClicked(view: View) {
    }
}
