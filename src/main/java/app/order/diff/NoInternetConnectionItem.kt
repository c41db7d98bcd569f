/*
 * A list-adapter row showing a title and subtitle, with value equality over both strings so two
 * rows with identical text compare equal.
 */
package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem

class NoInternetConnectionItem(
        val title: String,
        val subtitle: String
) : AdapterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoInternetConnectionItem) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false

        return true
    }

    /**
     * Combines the title hash and then the subtitle hash with multiplier 31, covering the same
     * fields equals checks.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "NoInternetConnectionItem(" +
                "title=$title, " +
                "subtitle=$subtitle)"
    }
}
