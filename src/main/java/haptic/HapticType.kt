package haptic

/**
 * The kinds of haptic feedback, as the plain ints that [HapticUtils] hands out.
 */
object HapticType {
    const val LIGHT = 0
    const val HEAVY = 1
}
