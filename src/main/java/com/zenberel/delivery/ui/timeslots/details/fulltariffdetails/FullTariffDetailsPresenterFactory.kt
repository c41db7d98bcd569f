/*
 * Builds the presenter from the fragment's details argument and the injected formatter and
 * strings; fragment.details throws if the fragment has no ARG_DETAILS argument.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources
import templates.ApiTemplateFormatter2

class FullTariffDetailsPresenterFactory : FragmentBase<FullTariffDetailsDialogFragment>() {

    fun createPresenter(
        fragment: FullTariffDetailsDialogFragment,
        apiTemplateFormatterContract: ApiTemplateFormatter2,
        strings: StringResources
    ): FullTariffDetailsPresenter =
        FullTariffDetailsPresenter(
            fragment.details,
            apiTemplateFormatterContract,
            strings
        )
}
