/*
 * Reduces one required float plus any number of extras to their largest or smallest value.
 */
package ordering

//region float

internal open class FloatMath : MathBase() {

    companion object {
        @JvmStatic
        fun max(a: Float, vararg other: Float): Float {
            var max = a
            for (value in other) {
                // Math.max yields NaN if either input is NaN, so one NaN makes the result NaN.
                max = Math.max(max, value)
            }
            return max
        }

        @JvmStatic
        fun min(a: Float, vararg other: Float): Float {
            var min = a
            for (value in other) {
                min = Math.min(min, value)
            }
            return min
        }
    }
}
