/*
 * Holds the title, optional description, style and action of a button as immutable values. equals,
 * hashCode and toString are written out by hand over all four fields, the way a data class would
 * generate them.
 */
package com.zenberel.delivery.ui.order_batch

class OrderBatchDetailsActionButton(
    val title: CharSequence,
    val description: CharSequence?,
    val style: Style,
    val action: Action
) {
    enum class Style {
        PRIMARY,
        DANGER
    }

    enum class Action {
        ACCEPT,
        ABANDON
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderBatchDetailsActionButton) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (style != other.style) return false
        if (action != other.action) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // A null description adds 0 here, so hashCode stays consistent with equals, which counts
        // two null descriptions as equal.
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderBatchDetailsActionButton(title=$title, description=$description, style=$style, action=$action)"
    }
}
