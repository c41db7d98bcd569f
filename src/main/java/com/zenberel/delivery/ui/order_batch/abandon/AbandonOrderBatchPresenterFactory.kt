/*
 * Builds the abandon presenter, taking the batch id from the fragment's lazily read arguments and
 * passing the repository, currency formatter and strings through unchanged.
 */
package com.zenberel.delivery.ui.order_batch.abandon

import app.fragment.factory.FragmentBase
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order_batch.OrderBatchRepository

class AbandonOrderBatchPresenterFactory : FragmentBase<AbandonOrderBatchFragment>() {

    fun createPresenter(
        fragment: AbandonOrderBatchFragment,
        orderBatchProvider: OrderBatchRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources
    ): AbandonOrderBatchPresenter {
        // Reading fragment.orderBatchId here throws if the fragment was created without arguments.
        return AbandonOrderBatchPresenter(
            orderBatchId = fragment.orderBatchId,
            orderBatchProvider = orderBatchProvider,
            currencyFormatUtils = currencyFormatUtils,
            strings = strings,
        )
    }
}
