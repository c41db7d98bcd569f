/*
 * Builds the presenter for a fragment. It reads enableWorkingModeOnSuccess from the fragment,
 * takes the current courier from the AuthorizationManager singleton and opens the private
 * "filters" preferences that hold the onboarding counter. The injected dependencies are passed
 * straight through.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.Context

import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.FragmentBase
import orderfilter.OrderFilterProvider

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources

class OrderFiltersSelectionPresenterFactory : FragmentBase<OrderFiltersSelectionFragment>() {
    fun createPresenter(
        fragment: OrderFiltersSelectionFragment,
        orderFilterProvider: OrderFilterProvider,
        appConfigProvider: AppConfigRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        strings: StringResources
    ): OrderFiltersSelectionPresenter {
        val enableWorkingMode = fragment.enableWorkingModeOnSuccess
        // Throws when no courier is currently authorized.
        val courier = AuthorizationManager.getInstance().currentCourierWrapper!!
        val preferences = fragment.requireContext().getSharedPreferences("filters", Context.MODE_PRIVATE)
        return OrderFiltersSelectionPresenter(
            enableWorkingMode,
            courier,
            orderFilterProvider,
            appConfigProvider,
            preferences,
            currencyFormatUtils,
            strings
        )
    }
}
