/*
 * An inclusive integer range with step 1 that serves its ClosedRange bounds from the first and
 * last of IntProgression. All empty ranges are equal and hash to -1. The file-level suppression
 * lets it call the IntProgression constructor, which the standard library does not make public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package am

import kotlin.ranges.ClosedRange
import kotlin.ranges.IntProgression

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int> {

    override val start: Int get() {
        return first
    }

    override val endInclusive: Int get() {
        return last
    }

    override fun contains(value: Int): Boolean = value >= first && value <= last

    /**
     * Both bounds are inclusive. The range is empty when the first bound exceeds the second, as in
     * IntRange(1, 0).
     */
    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            // && binds tighter than ||, so IntRange(3, 1) equals IntRange(1, 0) because both are
            // empty.
            return isEmpty() && other.isEmpty() || first == other.first && last == other.last
        }
        return false
    }

    override fun hashCode(): Int {
        if (isEmpty()) return -1
        // For IntRange(2, 5) this gives 31 * 2 + 5 = 67.
        return 31 * first + last
    }

    override fun toString(): String = "${first}..${last}"

    public companion object {
        public val EMPTY: IntRange = IntRange(1, 0)
    }

}
