/*
 * DetailsItem is an adapter row model holding an optional icon and three display texts, either
 * given directly or formatted from a DetailItem by ApiTemplateFormatter2. Equality and hashing
 * cover all four fields, so two items built from the same content compare equal.
 */
package app.orders.details

import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.model.templates.local.DetailIcon
import ru.mibetec.base.model.templates.local.DetailItem
import ru.mibetec.base.ui.adapter.AdapterItem
import templates.ApiTemplateFormatter2
import vn.mibetec.R

internal class DetailsItem(
    val icon: DetailIcon?,
    val primaryText: CharSequence,
    val secondaryText: CharSequence?,
    val mutedText: CharSequence?,
) : AdapterItem() {
    /**
     * Only the primary text gets explicit date-time (medium) and interval (full) formats;
     * secondary and muted texts use the formatter's one-argument call and stay null when absent.
     */
    constructor(item: DetailItem, formatter: ApiTemplateFormatter2) : this(
        item.icon,
        formatter.format(item.primaryText, DateFormatter.Format.DATE_TIME_MEDIUM, DateFormatter.IntervalFormat.FULL),
        item.secondaryText?.let { formatter.format(it) },
        item.mutedText?.let { formatter.format(it) },
    )

    override fun viewType(): Int = R.id.details_item_vh


    /**
     * Each of the four fields is compared with ==, so CharSequence fields rely on their own equals
     * implementations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailsItem) return false

        if (icon != other.icon) return false
        if (primaryText != other.primaryText) return false
        if (secondaryText != other.secondaryText) return false
        if (mutedText != other.mutedText) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier combination in the same field order as equals; each null
        // field contributes 0.
        var result = icon?.hashCode() ?: 0
        result = 31 * result + primaryText.hashCode()
        result = 31 * result + (secondaryText?.hashCode() ?: 0)
        result = 31 * result + (mutedText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DetailsItemViewItem(icon=$icon, primaryText=$primaryText, secondaryText=$secondaryText, mutedText=$mutedText)"


}
