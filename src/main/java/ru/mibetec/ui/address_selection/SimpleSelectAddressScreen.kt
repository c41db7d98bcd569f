package ru.mibetec.ui.address_selection

import androidx.fragment.app.FragmentFactory
import m5.d_2
import ru.mibetec.base.utils.AddressSelection
import ru.mibetec.model.shared.AddressSelectionMode

/**
 *  Контейнер экранов выбора адреса
 */
class SimpleSelectAddressScreen(
    private val title: String,
    private val emptyQueryHint: String,
    private val initialSelectionMode: AddressSelectionMode,
    private val initialAddress: String,
    private val onAddressSelected: (address: String, addressSelection: AddressSelection) -> Unit,
) : d_2 {
    /**
     * The return type is narrowed to SimpleSelectAddressFlowFragment. onAddressSelected goes
     * straight into newInstance along with the other arguments, so the fragment gets whatever the
     * caller's callback captured.
     */
    override fun a(factory: FragmentFactory): SimpleSelectAddressFlowFragment {
        return SimpleSelectAddressFlowFragment.newInstance(
            title = title,
            emptyQueryHint = emptyQueryHint,
            initialSelectionMode = initialSelectionMode,
            initialAddress = initialAddress,
            onAddressSelected = onAddressSelected,
        )
    }
}
