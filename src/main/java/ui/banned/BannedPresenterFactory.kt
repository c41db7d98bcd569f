/*
 * Builds a BannedPresenter from its four dependencies, reordering the arguments to match the
 * constructor, which takes manager before dateFormatter.
 */
package ui.banned

import app.fragment.factory.FragmentBase
import app.waitingpage.WaitingPageProvider
import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

class BannedPresenterFactory : FragmentBase<BannedFragment>() {

    fun createPresenter(dateFormatter: DateFormatter2, manager: AuthorizationManager, strings: StringResources,
                        waitingPageProviderContract: WaitingPageProvider): BannedPresenter {
        return BannedPresenter(manager, dateFormatter, strings, waitingPageProviderContract)
    }
}
