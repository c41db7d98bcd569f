/*
 * Mutable counter that adds a signed delta in place, so negative deltas lower it.
 */
package app.util.counter

data class DeltaCounter(
        var count: Int = 0
) {
    fun increment(delta: Int) {
        count = count + delta
    }
}
