/*
 * Wraps a bank selector child fragment declared in this block's layout and turns the chosen bank
 * into a single value for the block's requisite.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBankSelector
import com.zenberel.delivery.ui.banks.BankSelectorFragment
import vn.mibetec.R

class ProfileSettingsBankSelectorFragment : ProfileSettingsBlockFragment<ProfileSettingsBankSelector>() {

    companion object {
        fun create(containerId: Int, field: ProfileSettingsBankSelector): ProfileSettingsBankSelectorFragment {
            return ProfileSettingsBankSelectorFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    /**
     * Looked up lazily on first access, so it must not be read before the layout holding
     * R.id.selector has been inflated. The cast throws if that id holds a fragment of another
     * type.
     */
    val bankSelector: BankSelectorFragment by lazy {
        childFragmentManager.findFragmentById(R.id.selector) as BankSelectorFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_bank_selector_fragment, container, false)
    }

    /**
     * With no bank selected the value is an empty string rather than null. For example, a selected
     * bank with id 12 gives the requisite's key paired with "12".
     */
    override fun collectRequisites(): Payload.ValuesPayload {
        return Payload.ValuesPayload(block.requisite to (bankSelector.selectedBank?.id?.toString() ?: ""))
    }


}
