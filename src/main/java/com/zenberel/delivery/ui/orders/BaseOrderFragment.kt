package com.zenberel.delivery.ui.orders

import javax.inject.Inject
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order.local.Order

/**
 * Base class that provides shortcuts that help to work with the order
 */
abstract class BaseOrderFragment : BaseScreenFragment() {

    /**
     * Must be injected before onStart, which subscribes through it.
     */
    @Inject
    lateinit var orderProvider: OrderProviderContract

    /**
     * Tab that show a fragment
     */
    abstract fun getTab(): OrderDetailsActivity.Tab

    /**
     * It returns true when the map is available by default
     */
    abstract fun isMapAvailable(): Boolean

    /**
     * The host must be OrderDetailsActivity. Any other host throws ClassCastException.
     */
    protected val order: Order
        get() = (activity as OrderDetailsActivity).order

    protected val previousOrder: Order?
        get() = (activity as OrderDetailsActivity).cachedOrder

    /**
     * Refresh order data on screen when new data got
     */
    protected abstract fun onOrderUpdated(updatedOrder: Order, previousOrder: Order?)

    override fun onStart() {
        super.onStart()

        // Updates arrive only between start and stop. previousOrder is read again on each
        // emission, not once here.
        orderProvider.observeOrder(order.id)
            .applySchedulers()
            .subscribe { onOrderUpdated(it, previousOrder) }
            .disposeOnStop()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Empty hook for subclasses to override.
     */
    open fun onDataRefresh() {

    }

}
