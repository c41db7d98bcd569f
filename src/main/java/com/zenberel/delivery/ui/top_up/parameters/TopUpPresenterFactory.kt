/*
 * Builds the presenter for TopUpParametersFragment from its dependencies, taking the courier
 * wrapper from AuthorizationManager.
 */
package com.zenberel.delivery.ui.top_up.parameters

import appconfig.AppConfigRepository
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.FragmentBase
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources

class TopUpPresenterFactory : FragmentBase<TopUpParametersFragment>() {
    fun createPresenter(
            appConfigProvider: AppConfigRepository,
            currencyFormatUtils: CurrencyFormatUtils,
            strings: StringResources,
            manager: AuthorizationManager
    ): TopUpParametersPresenter {
        // Throws NullPointerException when no courier is current, so a signed-in courier is
        // required.
        val courierWrapper = manager.currentCourierWrapper!!
        return TopUpParametersPresenter(appConfigProvider, courierWrapper, currencyFormatUtils, strings)
    }
}
