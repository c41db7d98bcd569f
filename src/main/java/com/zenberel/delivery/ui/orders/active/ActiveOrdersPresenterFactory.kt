/*
 * Builds ActiveOrdersPresenter for the active orders screen. The caller passes twelve
 * dependencies, which are forwarded positionally in the same order. The factory adds the
 * AuthorizationManager singleton as the final argument, so callers never supply it.
 */
package com.zenberel.delivery.ui.orders.active

import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.FragmentBase
import app.factory.OrderListState
import orderversion.OrderVersionHistoryProvider
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import templates.ApiTemplateFormatter2
import data.timezones.ZoneProvider
import app.vehicle.VehicleProvider

/**
 * The class is typed on ActiveOrdersListFragment through FragmentBase and holds no state of its
 * own, so each createPresenter call returns a new presenter.
 */
class ActiveOrdersPresenterFactory : FragmentBase<ActiveOrdersListFragment>() {
    /**
     * Arguments are passed by position, so any change to the ActiveOrdersPresenter constructor's
     * parameter order must be mirrored here. Otherwise dependencies of the same type could be
     * swapped without a compile error.
     */
    fun createPresenter(
        orderListItemsProvider: OrderListState,
        orderVersionHistoryProvider: OrderVersionHistoryProvider,
        appConfigProvider: AppConfigRepository,
        vehicleProvider: VehicleProvider,
        country: Country,
        distanceFormatUtils: LocalDistanceFormatter,
        timeZoneProvider: ZoneProvider,
        clock: TimeProvider,
        dateFormatter: DateFormatter2,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        apiTemplateFormatterContract: ApiTemplateFormatter2
    ): ActiveOrdersPresenter = ActiveOrdersPresenter(
        orderListItemsProvider,
        orderVersionHistoryProvider,
        appConfigProvider,
        vehicleProvider,
        country,
        distanceFormatUtils,
        timeZoneProvider,
        clock,
        dateFormatter,
        currencyFormatUtils,
        strings,
        apiTemplateFormatterContract,
        AuthorizationManager.getInstance()
    )
}
