/*
 * Builds the GST form presenter for the fragment from the dependencies passed in, creating one
 * presenter per call.
 */
package com.zenberel.delivery.ui.profile.gst.form

import app.fragment.factory.PresenterProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import taxreport.TaxReportProvider
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

class GoodsAndServicesTaxFormPresenterFactory : PresenterProvider<GoodsAndServicesTaxFormFragment>() {

    /**
     * The parameters come in a different order than the constructor takes them. The presenter
     * receives currencyFormatUtils first, and the call is positional, so changing either side's
     * order means changing this mapping as well.
     */
    fun createPresenter(
        dateFormatterContact: DateFormatter2,
        manager: AuthorizationManager,
        provider: TaxReportProvider,
        strings: StringResources,
        currencyFormatUtils: CurrencyFormatUtils,
        profileSettingsProviderContract: ProfileSettingsRepository,
        router: Router,
    ): GoodsAndServicesTaxFormPresenter = GoodsAndServicesTaxFormPresenter(
        currencyFormatUtils, dateFormatterContact, manager, provider, strings,
        profileSettingsProviderContract, router
    )
}
