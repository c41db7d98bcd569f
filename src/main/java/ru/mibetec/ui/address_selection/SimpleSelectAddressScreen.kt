package ru.mibetec.ui.address_selection

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode

/**
 *  Контейнер экранов выбора адреса
 */
class SimpleSelectAddressScreen(
    private val title: String,
    private val emptyQueryHint: String,
    private val initialSelectionMode: AddressSelectionMode,
    private val initialAddress: String,
    private val onAddressSelected: (address: String, coordinates: GeoLocation?) -> Unit,
) : FragmentScreen {
    /**
     * The return type is narrowed to SimpleSelectAddressFlowFragment. onAddressSelected goes
     * straight into create along with the other arguments, so the fragment gets whatever the
     * caller's callback captured.
     */
    override fun createFragment(factory: FragmentFactory): SimpleSelectAddressFlowFragment {
        return SimpleSelectAddressFlowFragment.create(
            title = title,
            emptyQueryHint = emptyQueryHint,
            initialSelectionMode = initialSelectionMode,
            initialAddress = initialAddress,
            onAddressSelected = onAddressSelected,
        )
    }
}
