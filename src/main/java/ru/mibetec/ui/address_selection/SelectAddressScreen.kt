package ru.mibetec.ui.address_selection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.AddressSelectionScreen
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Holds only the four arguments; each call below passes them to SelectAddressFragment.create,
 * so a new fragment is built every time.
 */
class SelectAddressScreen(
    private val title: String,
    private val emptyQueryHint: String,
    private val mode: AddressSelectionMode,
    private val initialAddress: String,
) : AddressSelectionScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return SelectAddressFragment.create(
            title = title,
            emptyQueryHint = emptyQueryHint,
            initialSelectionMode = mode,
            initialAddress = initialAddress
        )
    }
}
