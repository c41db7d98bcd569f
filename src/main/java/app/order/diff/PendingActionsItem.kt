/*
 * A list-adapter row with a title, a subtitle and a flag for showing a retry control. Equality and
 * hashing cover all three fields, so a change to the retry flag alone makes the row differ.
 */
package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem

class PendingActionsItem(
    val title: String,
    val subtitle: String,
    val isShowRetry: Boolean
) : AdapterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingActionsItem) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (isShowRetry != other.isShowRetry) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        // The retry flag adds 1 or 0 after the two string hashes.
        result = 31 * result + (if (isShowRetry) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PendingActionsItem(title=$title, subtitle=$subtitle, showRetry=$isShowRetry)"
    }
}
