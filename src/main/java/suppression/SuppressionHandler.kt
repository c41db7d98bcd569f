/*
 * Records the second exception as a suppressed exception on the first.
 */
package suppression

import platform.SuppressionBase

open class SuppressionHandler : SuppressionBase() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
