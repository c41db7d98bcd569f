/*
 * Builds a CompletedOrdersPresenter only from dependencies the caller passes in. The factory holds
 * no state and adds nothing of its own.
 */
package com.zenberel.delivery.ui.orders.completed

import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.FragmentBase
import app.factory.OrderListState
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract
import templates.ApiTemplateFormatter2

class CompletedOrdersPresenterFactory : FragmentBase<CompletedOrdersListFragment>() {
    fun create(
        orderListItemsProvider: OrderListState,
        orderProvider: OrderProviderContract,
        appConfigProvider: AppConfigRepository,
        country: Country,
        apiTemplateFormatter: ApiTemplateFormatter2,
        currencyFormatUtils: CurrencyFormatUtils,
        distanceFormatUtils: LocalDistanceFormatter,
        dateFormatter: DateFormatter2,
        clock: TimeProvider,
        strings: StringResources,
        manager: AuthorizationManager
    ): CompletedOrdersPresenter {
        // The arguments are positional and in a different order from create's parameters: manager
        // moves to fourth place, and apiTemplateFormatter comes after the two formatters. They
        // must follow the presenter constructor's order.
        return CompletedOrdersPresenter(
            orderListItemsProvider,
            orderProvider,
            appConfigProvider,
            manager,
            country,
            currencyFormatUtils,
            distanceFormatUtils,
            apiTemplateFormatter,
            dateFormatter,
            clock,
            strings
        )
    }
}
