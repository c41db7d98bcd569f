/*
 * Builds SelectCountryFlowPresenter from the fragment's own cicerone router, its subcomponent and
 * the nearest ancestor presenter that implements UnauthorizedFlowCoordinator. The search starts at
 * the direct parent, not the fragment itself. If no ancestor qualifies, it throws
 * IllegalStateException.
 */
package com.zenberel.delivery.ui.country

import app.fragment.factory.PresenterProvider
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment
import coordinators.UnauthorizedFlowCoordinator

class SelectCountryFlowPresenterFactory : PresenterProvider<SelectCountryFlowFragment>() {

    fun providePresenter(
        fragment: SelectCountryFlowFragment,
        screenFactory: SelectCountryFlowSubcomponent
    ): SelectCountryFlowPresenter {
        val router = fragment.cicerone.router
        var parent = fragment.parentFragment

        // Walks up the fragment hierarchy until a presenter acting as the country selection coordinator is found
        while (parent != null) {
            // Only parents that are BaseMoxyFragment or BaseMoxyBottomPanelFlowFragment are
            // examined. Other parents, and parents whose presenter is not a coordinator, are
            // skipped and the loop keeps climbing.
            val coordinator = (parent as? BaseMoxyFragment<*>)?.presenter
                ?: (parent as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

            if (coordinator is UnauthorizedFlowCoordinator) {
                return SelectCountryFlowPresenter(router, coordinator, screenFactory)
            }
            parent = parent.parentFragment
        }

        throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no parent coordinator")
    }
}
