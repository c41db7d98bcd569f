/*
 * Builds the subsidies presenter by walking up the fragment's parent chain until an ancestor
 * yields a presenter that is a RegistrationCoordinator2. That coordinator is then passed, together
 * with the fragment's steps and warning flags, into the new presenter.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies

import app.fragment.factory.PresenterProvider
import coordinator.RegistrationCoordinator2
import governmentsubsidy.GovernmentSubsidyProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class GovernmentSubsidiesPresenterProvider : PresenterProvider<GovernmentSubsidiesFragment>() {

    fun createPresenter(fragment: GovernmentSubsidiesFragment, governmentSubsidyProvider: GovernmentSubsidyProvider, strings: StringResources): GovernmentSubsidiesPresenter {
        var parentFragment = fragment.parentFragment
        while (parentFragment != null) {
            // Each ancestor is tried first as a BaseMoxyFragment through createPresenter and then
            // as a BaseMoxyBottomPanelFlowFragment through flowPresenter; if neither gives a
            // coordinator, the walk moves one level up.
            val presenter = (parentFragment as? BaseMoxyFragment<*>)?.createPresenter()
                ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.flowPresenter

            if (presenter is RegistrationCoordinator2) {
                val showSteps = fragment.shouldShowRegistrationSteps
                val displayWarning = fragment.shouldDisplaySubsidiesWarning
                return GovernmentSubsidiesPresenter(presenter, showSteps, displayWarning, governmentSubsidyProvider, strings)
            }

            parentFragment = parentFragment.parentFragment
        }
        // Reached only after the top of the chain is passed without a coordinator; throws
        // IllegalStateException naming the fragment class.
        error("Fragment ${fragment::class.java.simpleName} has no parent coordinator")
    }
}
