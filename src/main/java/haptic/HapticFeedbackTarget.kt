package haptic

/**
 * Something that can give haptic feedback of a [HapticType].
 */
interface HapticFeedbackTarget {
    fun performFeedback(type: Int)
}
