/*
 * Holds one row for a list adapter that shows an order's price total, an optional bonus line and
 * an expandable list of payment lines. The secondary constructor builds the row from an Order by
 * passing every title and amount through an ApiTemplateFormatter2. It always sets the description
 * and tariff details to null and the background to transparent. equals and hashCode cover every
 * constructor property, so any change in text, expansion state or background makes two items
 * differ.
 */
package com.zenberel.delivery.ui.adapters.items.priceheader

import android.graphics.Color
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.PaymentDetailRow
import templates.ApiTemplateFormatter2

class PriceHeaderViewItem(
    val summary: PriceSummary,
    val bonus: PriceSummary?,
    val secondaryDescriptionText: CharSequence?,
    val isFullPaymentSectionExpanded: Boolean,
    val fullPaymentSectionLines: List<PaymentSectionLine>,
    val fullTariffDetails: TariffDetailsArgs?,
    val isSomethingChanged: Boolean,
    val background: Int
) : AdapterItem() {
    data class PriceSummary(
        val title: CharSequence,
        val value: CharSequence
    ) {
        /**
         * Formats the row's title into title and its amount into value, so the argument order
         * decides which text ends up on which side of the summary.
         */
        constructor(formatter: ApiTemplateFormatter2, details: PaymentDetailRow) : this(
            formatter.format(details.title),
            formatter.format(details.amount)
        )
    }

    data class PaymentSectionLine(
        val amount: CharSequence,
        val title: CharSequence
    )

    /**
     * These flags are worked out once at construction from the other properties, so equals and
     * hashCode leave them out without losing anything.
     */
    val hasBonus: Boolean = this.bonus != null
    val hasFullPaymentSectionLines: Boolean = this.fullPaymentSectionLines.isNotEmpty()
    val hasFullTariffDetails: Boolean = this.fullTariffDetails != null
    /**
     * Compares the same eight properties that hashCode mixes, which keeps equal items hashing
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PriceHeaderViewItem) return false

        if (summary != other.summary) return false
        if (bonus != other.bonus) return false
        if (secondaryDescriptionText != other.secondaryDescriptionText) return false
        if (isFullPaymentSectionExpanded != other.isFullPaymentSectionExpanded) return false
        if (fullPaymentSectionLines != other.fullPaymentSectionLines) return false
        if (fullTariffDetails != other.fullTariffDetails) return false
        if (isSomethingChanged != other.isSomethingChanged) return false
        return background == other.background
    }

    /**
     * Each step multiplies by 31 and adds the next property, and a null property adds 0. For
     * example, a null bonus after a summary hash of 5 gives 155.
     */
    override fun hashCode(): Int {
        var result = summary.hashCode()
        result = 31 * result + (bonus?.hashCode() ?: 0)
        result = 31 * result + (secondaryDescriptionText?.hashCode() ?: 0)
        // Booleans contribute 1 or 0 to the hash
        result = 31 * result + (if (isFullPaymentSectionExpanded) 1 else 0)
        result = 31 * result + fullPaymentSectionLines.hashCode()
        result = 31 * result + (fullTariffDetails?.hashCode() ?: 0)
        result = 31 * result + (if (isSomethingChanged) 1 else 0)
        // background is an Int colour, so it is added as is.
        result = 31 * result + background
        return result
    }

    override fun toString(): String {
        return "PriceHeaderViewItem(summary=" + summary + ", bonus=" + bonus +
            ", secondaryDescriptionText=" + secondaryDescriptionText +
            ", isFullPaymentSectionExpanded=" + isFullPaymentSectionExpanded +
            ", fullPaymentSectionLines=" + fullPaymentSectionLines +
            ", fullTariffDetails=" + fullTariffDetails +
            ", isSomethingChanged=" + isSomethingChanged +
            ", background=" + background + ")"
    }

    /**
     * Expansion and change state come from the caller, while the text comes from the order.
     */
    constructor(
        order: Order,
        formatter: ApiTemplateFormatter2,
        isFullPaymentSectionExpanded: Boolean,
        isSomethingChanged: Boolean
    ) : this(
        summary = PriceSummary(formatter, order.paymentDetails),
        bonus = order.bonusDetails?.let { PriceSummary(formatter, it) },
        secondaryDescriptionText = null,
        isFullPaymentSectionExpanded = isFullPaymentSectionExpanded,
        fullPaymentSectionLines = order.fullPaymentDetails.map {
            // Keeps the order of fullPaymentDetails; an empty list makes
            // hasFullPaymentSectionLines false.
            PaymentSectionLine(
                amount = formatter.format(it.amount),
                title = formatter.format(it.title)
            )
        },
        fullTariffDetails = null,
        isSomethingChanged = isSomethingChanged,
        background = Color.TRANSPARENT
    )
}
