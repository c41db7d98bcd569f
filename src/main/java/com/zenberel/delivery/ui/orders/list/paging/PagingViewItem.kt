/*
 * Wraps a paging footer state as an adapter list item. The sealed state holds the message text and
 * whether a progress indicator is shown, and loading is the only variant that shows it.
 */
package com.zenberel.delivery.ui.orders.list.paging

import ru.mibetec.base.ui.adapter.AdapterItem

class PagingViewItem(val state: PagingViewState) : AdapterItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PagingViewItem) return false

        // The state classes do not override equals, so two items are equal only when they hold the
        // same state instance.
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "PagingViewItem(state=$state)"
    }

    sealed class PagingViewState(val message: CharSequence, val showProgress: Boolean) {

        class LoadingState(message: CharSequence) : PagingViewState(
            message, true
        )

        class ErrorState(message: CharSequence) : PagingViewState(
            message, false
        )

        class InfoState(message: CharSequence) : PagingViewState(
            message, false
        )
    }
}
