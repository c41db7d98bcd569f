/*
 * Draws a dark translucent overlay with a round transparent hole at the top-end corner, plus a
 * title and an arrow image pointing at it. The circle cut in draw is centred on holeView, an empty
 * 48x56dp child at the top-end, so the two must change together. Touches reach the children as
 * usual, and a down event inside holeView's visible rect also fires the hole listener.
 */
package com.zenberel.delivery.ui.timeslots.list.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

class OnboardingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val holeView: View = View(context)
    private val holeRect = Rect()
    private val holePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isAntiAlias = true
        // Alpha 191 out of 255 makes the scrim black at about 75% opacity.
        color = Color.argb(191, 0, 0, 0)
    }
    private val holePath = Path()
    private var holeClickListener: (() -> Unit)? = null

    fun setOnHoleClickListener(listener: (() -> Unit)?) {
        holeClickListener = listener
    }

    init {
        // Текст с заголовком
        TextView(context, null, 0, R.style.Text_Title1_Bold).apply {
            setText(R.string.timeslots_list_modern_onboarding_title)
            setTextColor(context.getColorCompat(R.color.text_inverse))
        }.also {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL).apply {
                topMargin = dpToPxInt(112)
            }
            addView(it, params)
        }

        // Стрелка к вырезу
        ImageView(context, null, 0).apply {
            setImageResource(R.drawable.timeslots_list_modern_onboarding_pointer)
        }.also {
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END).apply {
                topMargin = dpToPxInt(20)
                marginEnd = dpToPxInt(48)
            }
            addView(it, params)
        }

        // Вырез
        addView(
            holeView,
            LayoutParams(
                dpToPxInt(48), dpToPxInt(56),
                Gravity.TOP or Gravity.END
            )
        )

        // Включаем отрисовку
        setWillNotDraw(false)
        // Drawing is enabled just above so draw runs for this FrameLayout; with no background, the
        // scrim path is the only fill the view paints itself.
        background = null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Обрабатываем клик тольк ов вырезе
        holeView.getGlobalVisibleRect(holeRect)
        // Only ACTION_DOWN fires the listener, so one gesture calls it at most once, and the event
        // is passed on to children whatever the outcome.
        if (ev.action == MotionEvent.ACTION_DOWN
            && holeRect.contains(ev.x.toInt(), ev.y.toInt())
        ) {
            holeClickListener?.invoke()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun draw(canvas: Canvas) {
        // Рисуем `holePaint` на всей поверхности
        holePath.reset()
        // With WINDING fill the clockwise rect and the counter-clockwise circle cancel inside the
        // circle, leaving that area unpainted as the hole.
        holePath.fillType = Path.FillType.WINDING
        holePath.addRect(
            0f,
            0f,
            this.width.toFloat(),
            this.height.toFloat(),
            Path.Direction.CW
        )
        // Точка в центре выреза
        holePath.addCircle(
            (width - dpToPxInt(24)).toFloat(),
            dpToPxInt(28).toFloat(),
            dpToPxInt(20).toFloat(),
            Path.Direction.CCW // counter-clockwise for inner hole
        )
        // Example: on a 360dp-wide view the hole is centred at x=336dp, y=28dp, the centre of the
        // 48x56dp holeView, with a 20dp radius.
        canvas.drawPath(holePath, holePaint)
        // The scrim is painted before super.draw, so the title and arrow children appear on top of
        // it and are not dimmed.
        super.draw(canvas)
    }
}
