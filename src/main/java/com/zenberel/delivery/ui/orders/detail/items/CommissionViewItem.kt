/*
 * Holds the commission block of an order's detail list: its notice state, payment rows, an
 * optional hint, button and instructions link, a country and two flags. The nested row and button
 * classes and the item itself define value equality by hand. Two instances match only when every
 * field matches, and each hashCode folds in the same fields, so equal instances hash alike.
 */
package com.zenberel.delivery.ui.orders.detail.items

import com.zenberel.delivery.model.Notice
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.ui.adapter.AdapterItem
import java.net.URL

class CommissionViewItem(
    val state: Notice,
    val rows: List<PaymentRow>,
    val hint: String?,
    val button: ActionButton?,
    val payInstructionsLink: URL?,
    val country: Country,
    val isSomethingChanged: Boolean,
    val expanded: Boolean
) : AdapterItem() {

    /**
     * A row is compared field by field, so a change in either flag alone makes two rows unequal.
     */
    class PaymentRow(
        val amount: String,
        val comment: String,
        val isTotalAmount: Boolean,
        val isBoldAmount: Boolean
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PaymentRow) return false

            if (amount != other.amount) return false
            if (comment != other.comment) return false
            if (isTotalAmount != other.isTotalAmount) return false
            if (isBoldAmount != other.isBoldAmount) return false

            return true
        }

        override fun hashCode(): Int {
            // Fields are folded in declaration order with multiplier 31. With amount hash 2,
            // comment hash 3, total true and bold false: ((2*31+3)*31+1)*31+0 = 62496. Int
            // overflow wraps, and equal rows still hash alike.
            var result = amount.hashCode()
            result = 31 * result + comment.hashCode()
            result = 31 * result + (if (isTotalAmount) 1 else 0)
            result = 31 * result + (if (isBoldAmount) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PaymentRow(amount=$amount, comment=$comment, isTotalAmount=$isTotalAmount, isBoldAmount=$isBoldAmount)"
        }
    }

    /**
     * Equality needs both the label and the Target to match.
     */
    class ActionButton(
        val text: String,
        val target: Target
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionButton) return false

            if (text != other.text) return false
            if (target != other.target) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + target.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionButton(text=$text, target=$target)"
        }
    }

    /**
     * Enum constants are singletons, so the target check in ActionButton.equals compares identity.
     */
    enum class Target {
        PROFILE_BANK_CARD_LINKING,
        TOP_UP
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommissionViewItem) return false

        if (state != other.state) return false
        // List equality checks the size, then compares the rows pairwise in order, so the same
        // rows in another order make two items unequal.
        if (rows != other.rows) return false
        if (hint != other.hint) return false
        if (button != other.button) return false
        if (payInstructionsLink != other.payInstructionsLink) return false
        if (country != other.country) return false
        if (isSomethingChanged != other.isSomethingChanged) return false
        if (expanded != other.expanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + rows.hashCode()
        // A null hint, button or link adds 0 to the hash, and two nulls compare equal.
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + (payInstructionsLink?.hashCode() ?: 0)
        result = 31 * result + country.hashCode()
        result = 31 * result + (if (isSomethingChanged) 1 else 0)
        result = 31 * result + (if (expanded) 1 else 0)
        return result
    }

    /**
     * Prints the same eight fields that equals and hashCode use; each row prints through
     * PaymentRow.toString.
     */
    override fun toString(): String {
        return "CommissionViewItem(state=$state, rows=$rows, hint=$hint, button=$button, payInstructionsLink=$payInstructionsLink, country=$country, isSomethingChanged=$isSomethingChanged, expanded=$expanded)"
    }
}
