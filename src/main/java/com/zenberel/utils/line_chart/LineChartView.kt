/*
 * Draws a horizontal stacked bar in which each entry with a value gets a width proportional to its
 * share of the total, with fixed gaps between bars. Only the two outer ends are rounded, because
 * each bar is clipped from one rounded rectangle that spans the view.
 */
package com.zenberel.utils.line_chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import chart.LineChartEntry
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import kotlin.math.roundToInt

class LineChartView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

  var entries: List<LineChartEntry> = emptyList()
    set(value) {
      field = value
      invalidate()
    }

  init {
    // Sample entries shown in the layout editor preview
    if (isInEditMode) {
      entries = listOf(
        LineChartEntry(100.0, Color.parseColor("#FF0000")),
        LineChartEntry(200.0, Color.parseColor("#00FF00")),
        LineChartEntry(300.0, Color.parseColor("#0000FF"))
      )
    }
  }

  private val cornerRadius = dpToPx(10f)
  private val barSpacing = dpToPxInt(3)
  private val paint = Paint().apply { isAntiAlias = true }

  private var barBounds = RectF()

  init {
    setWillNotDraw(false)
  }

  override fun onDraw(canvas: Canvas) {
    val totalHours = entries.sumOf { it.value }
    // Values below 1e-10 count as zero; if the total is that small, nothing is drawn, which also
    // avoids dividing by zero below.
    if (totalHours < 1e-10) return
    val totalWidth = width - barSpacing * (entries.count { it.value >= 1e-10 } - 1)
    val lastDrawnIndex = entries.indexOfLast { it.value >= 1e-10 }
    var left = 0
    entries.forEachIndexed { index, entry ->
      if (entry.value < 1e-10) return@forEachIndexed
      // For example, with a width of 300, spacing of 3 and values 100, 200 and 300, the bars get
      // 49 and 98, and the last gets 300 - 153 = 147.
      val barWidth = if (index == lastDrawnIndex) {
        width - left // Adjust last bar width to remove rounding issues
      } else {
        (totalWidth * (entry.value / totalHours)).roundToInt()
      }
      val clipRectRight = left + barWidth
      // Each bar is a clipped slice of one rounded rectangle spanning the whole view
      canvas.save()
      canvas.clipRect(left, 0, clipRectRight, height)
      paint.color = entry.color
      canvas.drawRoundRect(barBounds, cornerRadius, cornerRadius, paint)
      canvas.restore()
      left += barWidth + barSpacing
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Until the first size change, this rectangle is empty and onDraw paints nothing.
    barBounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
  }
}
