/*
 * Gives each RecyclerView item a fixed spacing on one chosen side. A position must pass the
 * optional included set and must not be in the excluded set; filtered positions get zero offsets.
 * Both sets are read on each getItemOffsets call, so replacing them affects later layouts.
 */
package ru.mibetec.base.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecorator(
    private val side: Side,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    private var excludedPositions: Set<Int> = emptySet()
    private var includedPositions: Set<Int>? = null

    fun setExcludedPositions(positions: Set<Int>) {
        excludedPositions = positions
    }

    fun setIncludedPositions(positions: Set<Int>?) {
        includedPositions = positions
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            val position = parent.getChildAdapterPosition(view)
            // A null included set admits every position, while an empty set admits none, so
            // setIncludedPositions(emptySet()) zeroes all offsets.
            val included = includedPositions?.contains(position) ?: true
            if (!included) {
                set(0, 0, 0, 0)
                return
            }
            // Exclusion is checked after inclusion, so a position in both sets gets no spacing.
            val excluded = excludedPositions.contains(position)
            if (!excluded) {
                when (side) {
                    Side.TOP -> set(0, spacing, 0, 0)
                    Side.BOTTOM -> set(0, 0, 0, spacing)
                    Side.LEFT -> set(spacing, 0, 0, 0)
                    Side.RIGHT -> set(0, 0, spacing, 0)
                }
            } else {
                set(0, 0, 0, 0)
            }
        }
    }

    enum class Side {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
