package ru.mibetec.ui.address_selection

import app.fragment.factory.PresenterProvider
import app.location.BaseLocator
import geocoding.AddressRepository
import coordinator.AddressSelectionCoordinator
import suggestions.AddressInteractor
import app.region.RegionProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyBottomPanelFlowFragment
import ru.mibetec.base.ui.base.BaseMoxyFragment

class SelectAddressPresenterFactory : PresenterProvider<SelectAddressFragment>() {
    fun createPresenter(
        selectAddressFragment: SelectAddressFragment,
        strings: StringResources,
        addressSuggestionsProvider: AddressInteractor,
        geocoderProvider: AddressRepository,
        regionProvider: RegionProvider,
    ): SelectAddressPresenter {
        val baseLocator = BaseLocator.getInstance()

        val title = selectAddressFragment.parameters.title
        val emptyQueryHint = selectAddressFragment.parameters.emptyQueryHint
        val mode = selectAddressFragment.parameters.initialSelectionMode
        val initialAddress = selectAddressFragment.parameters.initialAddress

        // Walks up the parent chain and uses the nearest ancestor whose presenter implements AddressSelectionCoordinator
        // as the coordinator. Only BaseMoxyFragment and BaseMoxyBottomPanelFlowFragment
        // ancestors are checked; any other ancestor is skipped.
        var parentFragment = selectAddressFragment.parentFragment
        while (parentFragment != null) {
            val presenter = (parentFragment as? BaseMoxyFragment<*>)?.presenter
                ?: (parentFragment as? BaseMoxyBottomPanelFlowFragment<*>)?.presenter

            if (presenter is AddressSelectionCoordinator) {
                // This val shadows the ancestor's presenter, but it is not in scope inside its own
                // initializer, so coordinator below gets the ancestor's coordinator presenter.
                val presenter = SelectAddressPresenter(
                    strings = strings,
                    suggestionsProvider = addressSuggestionsProvider,
                    geocoderProvider = geocoderProvider,
                    regionProvider = regionProvider,
                    locator = baseLocator,
                    title = title,
                    emptyQueryHint = emptyQueryHint,
                    initialSelectionMode = mode,
                    initialAddress = initialAddress,
                    coordinator = presenter,
                )

                return presenter
            }

            parentFragment = parentFragment.parentFragment
        }

        // Reached when no ancestor has a coordinator presenter, including when there is no parent at all.
        // It throws IllegalStateException instead of building a presenter without a coordinator.
        error("Fragment ${selectAddressFragment.javaClass.simpleName} has no parent coordinator")
    }
}
