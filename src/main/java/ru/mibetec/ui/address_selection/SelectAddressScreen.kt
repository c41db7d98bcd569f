package ru.mibetec.ui.address_selection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import m5.d_2
import ru.mibetec.model.shared.AddressSelectionMode

/**
 * Holds only the four arguments; each call below passes them to SelectAddressFragment.newInstance,
 * so a new fragment is built every time.
 */
class SelectAddressScreen(
    private val title: String,
    private val emptyQueryHint: String,
    private val mode: AddressSelectionMode,
    private val initialAddress: String,
) : d_2 {
    override fun a(factory: FragmentFactory): Fragment {
        return SelectAddressFragment.newInstance(
            title = title,
            emptyQueryHint = emptyQueryHint,
            mode = mode,
            initialAddress = initialAddress
        )
    }
}
