/*
 * Builds HelpInstructionPresenter from the fragment's name and URL arguments plus a country.
 * Reading those arguments throws unless the fragment was created through newInstance.
 */
package com.zenberel.delivery.ui.help.article

import app.fragment.factory.FragmentBase
import ru.mibetec.base.model.country.Country

class HelpInstructionPresenterFactory : FragmentBase<HelpInstructionFragment>() {

    fun createPresenter(fragment: HelpInstructionFragment, country: Country): HelpInstructionPresenter =
        HelpInstructionPresenter(fragment.instructionName, fragment.instructionUrl, country)
}
