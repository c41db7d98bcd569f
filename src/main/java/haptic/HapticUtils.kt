package haptic

// Feedback types are plain ints; these helpers create and compare them.
object HapticUtils {
    val lightType: Int
        get() = HapticType.LIGHT
    val heavyType: Int
        get() = HapticType.HEAVY

    /**
     * Types compare by int value only, so equal constants always match.
     */
    fun isSame(val1: Int, val2: Int): Boolean = val1 == val2

    fun const(value: Int): Int = value
}
