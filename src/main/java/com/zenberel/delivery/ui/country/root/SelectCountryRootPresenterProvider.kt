/*
 * Creates the root presenter, using as its coordinator the nearest ancestor fragment whose
 * presenter or flow presenter is an UnauthorizedFlowCoordinator.
 */
package com.zenberel.delivery.ui.country.root

import coordinators.UnauthorizedFlowCoordinator
import app.fragment.factory.PresenterProvider
import com.github.terrakok.cicerone.Router
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class SelectCountryRootPresenterProvider : PresenterProvider<SelectCountryRootFragment>() {
    fun providePresenter(
        fragment: SelectCountryRootFragment,
        router: Router,
        screenFactoryContract: SelectCountryRootSubcomponent,
        countryProvider: CountryStore,
    ): SelectCountryRootPresenter {
        var parent = fragment.parentFragment
        while (parent != null) {
            // Looks at either kind of base fragment. Any other parent gives null, and the search
            // moves on to the next parent up.
            val parentCoordinator =
                (parent as? BaseMoxyFragment<*>)?.presenter ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.flowPresenter
            if (parentCoordinator is UnauthorizedFlowCoordinator) {
                return SelectCountryRootPresenter(
                    parentCoordinator,
                    router,
                    countryProvider,
                    screenFactoryContract,
                )
            }
            parent = parent.parentFragment
        }
        // Reached when no ancestor holds a coordinator. It throws IllegalStateException instead of
        // building a presenter without one.
        error("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
