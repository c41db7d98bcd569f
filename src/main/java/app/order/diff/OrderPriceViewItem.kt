/*
 * A list-adapter row for an order's price block: a summary payment, an optional bonus, an
 * expandable full-payment section made of PaymentSectionLine entries, and a changed flag. All nine
 * fields take part in equals and hashCode. Toggling only the expansion or the changed flag
 * therefore yields a row unequal to the previous one. The nested line type has value equality over
 * amount and title, so comparing two line lists checks each line's content.
 */
package app.order.diff

import ru.mibetec.base.ui.adapter.AdapterItem

class OrderPriceViewItem(
        val summaryPaymentTitle: CharSequence,
        val summaryPayment: CharSequence,
        val isBonusVisible: Boolean,
        val bonusTitle: CharSequence?,
        val bonus: CharSequence?,
        val isFullPaymentSectionAvailable: Boolean,
        val isFullPaymentSectionExpanded: Boolean,
        val fullPaymentSectionLines: List<PaymentSectionLine>,
        val isSomethingChanged: Boolean
): AdapterItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderPriceViewItem) return false

        if (summaryPaymentTitle != other.summaryPaymentTitle) return false
        if (summaryPayment != other.summaryPayment) return false
        if (isBonusVisible != other.isBonusVisible) return false
        if (bonusTitle != other.bonusTitle) return false
        if (bonus != other.bonus) return false
        if (isFullPaymentSectionAvailable != other.isFullPaymentSectionAvailable) return false
        if (isFullPaymentSectionExpanded != other.isFullPaymentSectionExpanded) return false
        // List equality checks size and then each element in order through
        // PaymentSectionLine.equals, so the same lines in a different order are unequal.
        if (fullPaymentSectionLines != other.fullPaymentSectionLines) return false

        return isSomethingChanged == other.isSomethingChanged
    }

    override fun hashCode(): Int {
        var result = summaryPaymentTitle.hashCode()
        result = 31 * result + summaryPayment.hashCode()
        result = 31 * result + (if (isBonusVisible) 1 else 0)
        // A null bonus title or bonus adds 0, matching the null checks in equals.
        result = 31 * result + (bonusTitle?.hashCode()?: 0)
        result = 31 * result + (bonus?.hashCode()?: 0)
        result = 31 * result + (if (isFullPaymentSectionAvailable) 1 else 0)
        result = 31 * result + (if (isFullPaymentSectionExpanded) 1 else 0)
        // List.hashCode is built from the element hashes in order, so it agrees with the
        // element-wise equality above.
        result = 31 * result + fullPaymentSectionLines.hashCode()
        result = 31 * result + (if (isSomethingChanged) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "OrderPriceViewItem(" +
                "summaryPaymentTitle=$summaryPaymentTitle, " +
                "summaryPayment=$summaryPayment, " +
                "isBonusVisible=$isBonusVisible, " +
                "bonusTitle=$bonusTitle, " +
                "bonus=$bonus, " +
                "isFullPaymentSectionAvailable=$isFullPaymentSectionAvailable, " +
                "isFullPaymentSectionExpanded=$isFullPaymentSectionExpanded, " +
                "fullPaymentSectionLines=$fullPaymentSectionLines, " +
                "isSomethingChanged=$isSomethingChanged)"
    }


    /**
     * One line of the full-payment section. Equality relies on each CharSequence's own equals, so
     * a String and a non-String sequence holding the same characters are not equal.
     */
    class PaymentSectionLine(
            val amount: CharSequence,
            val title: CharSequence
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentSectionLine) return false

            if (amount != other.amount) return false
            if (title != other.title) return false

            return true
        }

        override fun hashCode(): Int {
            var result = amount.hashCode()
            result = 31 * result + title.hashCode()
            return result
        }

        override fun toString(): String {
            return "PaymentSectionLine(amount=$amount, title=$title)"
        }
    }

}
