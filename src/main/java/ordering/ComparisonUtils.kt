package ordering

/**
 * Null-safe comparison for sorting: null sorts before any value.
 */
object ComparisonUtils {
    @JvmStatic
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)
}
