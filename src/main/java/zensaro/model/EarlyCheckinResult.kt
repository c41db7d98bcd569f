/*
 * Carries one flag: whether a check-in counted as early.
 */
package zensaro.model

data class EarlyCheckinResult(
    val isEarlyCheckin: Boolean
)
