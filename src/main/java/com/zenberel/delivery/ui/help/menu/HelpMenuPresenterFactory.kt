/*
 * Creates a HelpMenuPresenter for a HelpMenuFragment, passing the repository, waiting-page
 * provider and strings straight through and taking the help type from the fragment's arguments
 * through helpType, so those arguments must already be set.
 */
package com.zenberel.delivery.ui.help.menu

import app.fragment.factory.PresenterProvider
import app.help.HelpInstructionsRepository
import ru.mibetec.base.resource.strings.StringResources
import app.waitingpage.WaitingPageProvider

class HelpMenuPresenterFactory : PresenterProvider<HelpMenuFragment>() {
    fun createPresenter(
        fragment: HelpMenuFragment,
        helpProvider: HelpInstructionsRepository,
        waitingPageProvider: WaitingPageProvider,
        strings: StringResources
    ): HelpMenuPresenter = HelpMenuPresenter(
        helpProvider,
        waitingPageProvider,
        strings,
        fragment.helpType
    )
}
