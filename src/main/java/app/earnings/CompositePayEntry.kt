/*
 * Value for one composite-pay line: color, title and formatted amount.
 */
package app.earnings

data class CompositePayEntry (
    val color: Int,
    val title: String,
    val amountString: String
)
