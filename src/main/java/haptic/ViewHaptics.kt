/*
 * Plays a view's system haptic feedback for the app's integer feedback types: light maps to the
 * long-press effect and heavy to the text-handle-move effect.
 */
package haptic

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHaptics(private val view: View) : HapticFeedbackTarget {
    /**
     * A type that matches neither branch produces no feedback.
     */
    override fun performFeedback(type: Int) {
        when {
            HapticUtils.isSame(type, HapticUtils.lightType) -> {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
            HapticUtils.isSame(type, HapticUtils.heavyType) -> {
                view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            }
        }
    }
}
