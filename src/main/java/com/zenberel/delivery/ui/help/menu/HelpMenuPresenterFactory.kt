package com.zenberel.delivery.ui.help.menu

import orderfilter3.FragmentModule
import help.HelpProvider
import ru.mibetec.base.resource.strings.StringResources
import app.waitingpage.WaitingPageProvider

class HelpMenuPresenterFactory : FragmentModule<HelpMenuFragment>() {
    /**
     * Takes helpType from the fragment's arguments, so the fragment must have been created through
     * newInstance.
     */
    fun createPresenter(
        fragment: HelpMenuFragment,
        helpProvider: HelpProvider,
        waitingPageProvider: WaitingPageProvider,
        strings: StringResources
    ): HelpMenuPresenter = HelpMenuPresenter(
        helpProvider,
        waitingPageProvider,
        strings,
        fragment.helpType
    )
}
