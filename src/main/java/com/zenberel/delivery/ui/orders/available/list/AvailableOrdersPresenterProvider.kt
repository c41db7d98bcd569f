/*
 * Builds an AvailableOrdersPresenter for an AvailableOrdersListFragment. Most collaborators are
 * passed in by the caller and forwarded unchanged. Three are resolved here: the list mode read
 * from the fragment, the AuthorizationManager instance and the system LocationManager.
 */
package com.zenberel.delivery.ui.orders.available.list

import android.content.Context
import android.location.LocationManager
import appconfig.AppConfigRepository
import clock.TimeProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.OrderSelectionProvider
import app.core.BaseApplication
import app.fragment.factory.FragmentBase
import app.factory.OrderListState
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import templates.ApiTemplateFormatter2
import data.timezones.ZoneProvider
import app.vehicle.VehicleProvider

/**
 * Передача зависимостей в AvailableOrdersPresenter
 */
class AvailableOrdersPresenterProvider : FragmentBase<AvailableOrdersListFragment>() {
    /**
     * Reading fragment.mode triggers the fragment's lazy argument lookup, so the fragment must
     * already hold the arguments set by newInstance, or the call throws. All other parameters are
     * forwarded by name. The location manager comes from the application context, so obtaining it
     * does not depend on the fragment being attached.
     */
    fun getPresenter(
        fragment: AvailableOrdersListFragment,
        appConfigProvider: AppConfigRepository,
        vehicleProvider: VehicleProvider,
        orderListItemsProvider: OrderListState,
        country: Country,
        distanceFormatUtils: LocalDistanceFormatter,
        timeZoneProvider: ZoneProvider,
        clock: TimeProvider,
        dateFormatter: DateFormatter2,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources,
        apiTemplateFormatterContract: ApiTemplateFormatter2,
        orderSelectionProvider: OrderSelectionProvider
    ) = AvailableOrdersPresenter(
        mode = fragment.mode,
        authorizationManager = AuthorizationManager.getInstance(),
        appConfigProvider = appConfigProvider,
        vehicleProvider = vehicleProvider,
        orderListItemsProvider = orderListItemsProvider,
        country = country,
        distanceFormatUtils = distanceFormatUtils,
        timeZoneProvider = timeZoneProvider,
        clock = clock,
        dateFormatter = dateFormatter,
        currencyFormatUtils = currencyFormatUtils,
        locationManager = BaseApplication.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager,
        strings = strings,
        apiTemplateFormatterContract = apiTemplateFormatterContract,
        orderSelectionProvider = orderSelectionProvider
    )
}
