/*
 * Builds a ResubmitRequisitesPresenter from the provider and string resources passed in, as a
 * FragmentBase typed to ResubmitRequisitesFragment.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources
import app.waitingpage.WaitingPageProvider

class ResubmitRequisitesPresenterFactory : FragmentBase<ResubmitRequisitesFragment>() {

  fun createPresenter(waitingPageProvider: WaitingPageProvider, strings: StringResources) : ResubmitRequisitesPresenter =
    ResubmitRequisitesPresenter(waitingPageProvider, strings)
}
