package numbers

import kotlin.math.roundToInt

/**
 * Number helpers for the views and texts.
 */
object NumberUtils {
    /** Rounds half up: 1.5f gives 2. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
