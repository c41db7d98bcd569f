/*
 * Chart point whose check throws IllegalStateException for negative values, while NaN passes.
 */
package chart

data class LineChartEntry(val value: Double, val color: Int) {
    init {
        check(!(value < 0)) { "Chart entry value cannot be less than 0" }
    }
}
