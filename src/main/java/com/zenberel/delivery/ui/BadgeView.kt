/*
 * An icon inside a frame with a small text badge pinned to its top-right corner. The init block
 * builds both children in code: a gray-tinted image centred in the frame, and a TextView styled as
 * a badge over a tinted drawable background. Callers switch the badge on or off and set its text
 * through properties. Its margins and size can be given in any TypedValue unit and are converted
 * to pixels with the display metrics.
 */
package com.zenberel.delivery.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import kotlin.math.roundToInt
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import vn.mibetec.R

class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The initial value goes straight to the backing field, so the setter does not touch badgeView
     * before init has created it. The badge therefore starts visible.
     */
    var badgeVisible: Boolean = true
        set(value) {
            badgeView.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    var badgeText: String = ""
        set(value) {
            badgeView.text = value
            field = value
        }

    private val icon: AppCompatImageView

    private val badgeView: TextView

    init {
        icon = AppCompatImageView(context).apply {
            imageTintList = ColorStateList.valueOf(context.getColorCompat(R.color.gray_primary))
        }
        addView(
            icon, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER })
        badgeView = TextView(context).apply {
            setTextColor(context.getColorCompat(R.color.important_badge_text))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
            // The tab_indicator shape is recoloured with the badge background colour by
            // createBackground.
            background = createBackground(R.drawable.tab_indicator, R.color.important_badge_background)
            gravity = Gravity.CENTER
            // A minimum of 14dp each way keeps the badge visible even when its text is short or
            // empty.
            minimumWidth = dpToPxInt(14)
            minHeight = dpToPxInt(14)
        }
        addView(
            badgeView,
            LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                // Top-right gravity pins the badge to the frame's corner. setMargins2 later moves
                // it inward from that corner.
                gravity = Gravity.TOP or Gravity.RIGHT
            })
    }

    /**
     * Wraps the drawable so DrawableCompat tinting works on every API level. SRC_ATOP keeps the
     * drawable's shape but paints it in the tint colour. The !! throws if the resource cannot be
     * loaded.
     */
    private fun createBackground(@DrawableRes drawableResourceId: Int, @ColorRes color: Int): Drawable {
        val indicatorDrawable = ContextCompat.getDrawable(context, drawableResourceId)!!
        val compatDrawable = DrawableCompat.wrap(indicatorDrawable)
        DrawableCompat.setTint(compatDrawable, context.getColorCompat(color))
        DrawableCompat.setTintMode(compatDrawable, PorterDuff.Mode.SRC_ATOP)
        return compatDrawable
    }

    /**
     * unit is a TypedValue COMPLEX_UNIT constant. With COMPLEX_UNIT_DIP, 4f at density 2.0 becomes
     * 8 px. Only the top and right margins take values, and left and bottom are reset to 0. The
     * cast holds because init added badgeView with FrameLayout params.
     */
    fun setMargins2(unit: Int, rightMargin: Float, topMargin: Float) {
        val r = context.resources.displayMetrics
        val rightMarginInPx = TypedValue.applyDimension(unit, rightMargin, r)
        val topMarginInPx = TypedValue.applyDimension(unit, topMargin, r)
        val layoutParams = badgeView.layoutParams as LayoutParams
        layoutParams.setMargins(0, topMarginInPx.roundToInt(), rightMarginInPx.roundToInt(), 0)
        badgeView.requestLayout()
    }

    /**
     * Width and height get the same pixel value in place of WRAP_CONTENT: 18 dip at density 3.0
     * gives 54 px. The 14dp minimum from init still applies.
     */
    fun setSize(unit: Int, size: Float) {
        val sizeInPx = TypedValue.applyDimension(unit, size, context.resources.displayMetrics)
        badgeView.layoutParams.width = sizeInPx.roundToInt()
        badgeView.layoutParams.height = sizeInPx.roundToInt()
        badgeView.requestLayout()
    }

    fun setIconDrawable(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }


}
