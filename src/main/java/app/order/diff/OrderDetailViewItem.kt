/*
 * A list-adapter row for one order detail, holding an icon, up to three texts and a flag marking
 * the row as changed. The secondary constructor builds it from a DetailItem by passing each text
 * through the formatter. Equality compares the icon by reference and the texts by their equals, so
 * the row's text types decide when two rows match.
 */
package app.order.diff

import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.base.ui.adapter.AdapterItem
import templates.ApiTemplateFormatter2

class OrderDetailViewItem(
        val icon: DetailIcon?,
        val primaryText: CharSequence,
        val secondaryText: CharSequence?,
        val mutedText: CharSequence?,
        private val somethingChanged: Boolean
): AdapterItem() {
    /**
     * The optional texts go through the formatter only when present; a missing secondaryText or
     * mutedText stays null.
     */
    constructor(
            item: DetailItem,
            formatter: ApiTemplateFormatter2,
            isSomethingChanged: Boolean
    ): this(
            icon = item.icon,
            primaryText = formatter.format(item.primaryText),
            secondaryText = item.secondaryText?.let { formatter.format(it) },
            mutedText = item.mutedText?.let { formatter.format(it) },
            somethingChanged = isSomethingChanged
    )

    val isSomethingChanged
        get() = somethingChanged

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderDetailViewItem) return false

        // The icon is compared by reference, so two distinct icon objects with the same content
        // make the rows unequal.
        if (icon !== other.icon) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (mutedText != other.mutedText) return false

        // The changed flag is part of equality, so a row that differs only in that flag counts as
        // different.
        return somethingChanged == other.somethingChanged
    }

    override fun hashCode(): Int {
        // A null icon, and below it a null optional text, contributes 0 to the hash.
        var result = icon?.hashCode()?: 0
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + (secondaryText?.hashCode()?: 0)
        result = 31 * result + (mutedText?.hashCode()?: 0)
        result = 31 * result + (if (isSomethingChanged) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OrderDetailViewItem(" +
                "icon=$icon, " +
                "primaryText=$primaryText, " +
                "secondaryText=$secondaryText, " +
                "mutedText=$mutedText, " +
                "isSomethingChanged=$somethingChanged)"
    }
}
