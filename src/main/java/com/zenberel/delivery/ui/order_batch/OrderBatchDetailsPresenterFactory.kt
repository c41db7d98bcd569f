/*
 * Builds the order batch details presenter for a fragment. The batch id and the list refresh id
 * are read from the fragment, and every other collaborator is passed through unchanged. A separate
 * method wraps the fragment's context in a clipboard helper, so the clipboard can be given to the
 * presenter as one of its providers.
 */
package com.zenberel.delivery.ui.order_batch

import appconfig.AppConfigRepository
import clipboard.ClipboardHelper
import clipboard.ClipboardProvider
import clock.TimeProvider
import app.fragment.factory.FragmentBase
import app.factory.OrderListState
import orderversion.OrderVersionHistoryProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order_batch.OrderBatchRepository
import templates.ApiTemplateFormatter2
import data.timezones.ZoneProvider

class OrderBatchDetailsPresenterFactory : FragmentBase<OrderBatchDetailsFragment>() {

    /**
     * Uses requireContext, so it throws if the fragment is not attached to a context when this
     * runs.
     */
    fun provideClipboard(fragment: OrderBatchDetailsFragment): ClipboardProvider {
        return ClipboardHelper(fragment.requireContext())
    }

    fun createPresenter(
        fragment: OrderBatchDetailsFragment,
        orderBatchProvider: OrderBatchRepository,
        orderListItemsProvider: OrderListState,
        orderVersionHistoryProvider: OrderVersionHistoryProvider,
        appConfigProvider: AppConfigRepository,
        clipboardProvider: ClipboardProvider,
        timeZoneProvider: ZoneProvider,
        dateFormatter: DateFormatter2,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        apiTemplateFormatterContract: ApiTemplateFormatter2,
        clock: TimeProvider
    ): OrderBatchDetailsPresenter {
        // The fragment's id properties are read here, at creation time, so the fragment's
        // arguments must already be set before the presenter is built.
        return OrderBatchDetailsPresenter(
            batchId = fragment.orderBatchId,
            refreshId = fragment.orderBatchListRefreshId,
            orderBatchProvider = orderBatchProvider,
            orderListItemsProvider = orderListItemsProvider,
            orderVersionHistoryProvider = orderVersionHistoryProvider,
            appConfigProvider = appConfigProvider,
            clipboardProvider = clipboardProvider,
            timeZoneProvider = timeZoneProvider,
            dateFormatter = dateFormatter,
            currencyFormatUtils = currencyFormatUtils,
            strings = strings,
            apiTemplateFormatter = apiTemplateFormatterContract,
            clock = clock
        )
    }

}
