package platform

/**
 * Platform hooks for exception handling.
 */
abstract class SuppressionBase {
    /**
     * Records [exception] as suppressed in favour of [cause].
     */
    abstract fun addSuppressed(cause: Throwable, exception: Throwable)
}
