/*
 * Builds the map presenter for an order batch map fragment, passing the fragment's batch id with
 * the repository and string resources. Reading orderBatchId requires that the fragment was created
 * through newInstance.
 */
package com.zenberel.delivery.ui.order_batch.map

import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order_batch.OrderBatchRepository

class OrderBatchDetailsPresenterFactory : FragmentBase<OrderBatchDetailsMapFragment>() {
    fun createPresenter(
        fragment: OrderBatchDetailsMapFragment,
        orderBatchProvider: OrderBatchRepository,
        strings: StringResources
    ) = OrderBatchMapPresenter(
        orderBatchId = fragment.orderBatchId,
        orderBatchProvider = orderBatchProvider,
        strings = strings
    )
}
