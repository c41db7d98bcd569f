/*
 * Tracks which order list items are selected, as either the EMPTY mode or a Selection holding a
 * list of items. toggleItem adds or removes an item only when the archive feature is enabled in
 * client config. Every assignment to mode is pushed into a BehaviorProcessor, so observeMode
 * subscribers get the current mode at once and then each change. An empty Selection is never
 * stored, because it collapses to EMPTY.
 */
package com.zenberel.delivery.ui.orders

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import kotlin.properties.Delegates
import orderlist.OrderListItem
import ru.mibetec.model.appconfig.client.local.LocalAppConfig

class OrderSelectionProvider(private val appClientConfig: LocalAppConfig) {

    sealed class Mode {

        fun isSelection(): Boolean {
            return when (this) {
                EMPTY -> false
                is Selection -> true
            }
        }

        /**
         * Items match by uniqueId and orderListType together, so the same id in two list types
         * counts as two items.
         */
        fun containsItem(item: OrderListItem): Boolean {
            return when (this) {
                EMPTY -> false
                is Selection -> items.any { it.uniqueId == item.uniqueId && it.orderListType == item.orderListType }
            }
        }

        class Selection(val items: List<OrderListItem>) : Mode() {
            fun withItems(items: List<OrderListItem>) = Selection(items)

            /**
             * Equality compares the item lists, order included, which lets updateSelection detect
             * whether a toggle changed anything.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Selection) return false

                if (items != other.items) return false

                return true
            }

            override fun hashCode(): Int {
                return items.hashCode()
            }

            override fun toString(): String {
                return "Selection(items=$items)"
            }
        }

        object EMPTY : Mode()
    }

    /**
     * The observer forwards only assigned values; the initial EMPTY reaches subscribers through
     * the processor's default value.
     */
    var mode: Mode by Delegates.observable<Mode>(Mode.EMPTY) { _, oldValue, newValue ->
        modeProcessor.onNext(newValue)
    }
        private set

    private val modeProcessor = BehaviorProcessor.createDefault<Mode>(mode)
    fun observeMode(): Flowable<Mode> {
        return modeProcessor.hide()
    }

    fun getItems(): List<OrderListItem> {
        return itemsOf(mode)
    }

    fun getCurrentMode(): Mode {
        return mode
    }

    // return true if selection was changed
    fun toggleItem(item: OrderListItem): Boolean {
        return updateSelection(item, mode)
    }

    fun reset() {
        mode = Mode.EMPTY
    }

    /**
     * Reading the items also resets mode to EMPTY and notifies observers, so getItems consumes the
     * selection.
     */
    private fun itemsOf(state: Mode): List<OrderListItem> {
        mode = Mode.EMPTY
        return when (state) {
            is Mode.EMPTY -> emptyList()
            is Mode.Selection -> state.items
        }
    }

    // return true if selection was changed
    private fun updateSelection(item: OrderListItem, current: Mode): Boolean {
        // With the archive disabled, the current mode is kept, so toggling changes nothing and
        // returns false.
        val newMode = if (appClientConfig.isArchiveEnabled) {
            when (current) {
                is Mode.EMPTY -> Mode.Selection(items = listOf(item))
                is Mode.Selection -> {
                    if (current.containsItem(item)) {
                        val filtered =
                            current.items.filter { !(it.uniqueId == item.uniqueId && it.orderListType == item.orderListType) }
                        current.withItems(items = filtered)
                    } else {
                        current.withItems(items = current.items + listOf(item))
                    }
                }
            }
        } else {
            mode
        }
        // Example: toggling A on Selection([A]) filters to an empty list, which is stored as
        // EMPTY, so the method returns true.
        mode = if (newMode is Mode.Selection && newMode.items.isEmpty()) Mode.EMPTY else newMode
        return current != mode
    }
}
