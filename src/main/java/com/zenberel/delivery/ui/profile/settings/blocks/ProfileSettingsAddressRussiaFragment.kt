/*
 * Shows the residential-address block of the Russian profile settings: two text requisite fields
 * and a switch that, when on, locks both fields and copies the passport address and postal index
 * from the courier model. onViewCreated gives each field its requisite key, attaches the switch
 * listener, and then fills the fields from courierWrapper only on a fresh start. collectRequisites
 * later reads back whatever the fields hold, keyed by the same requisites.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsAddressRussia
import com.zenberel.delivery.ui.profile.settings.views.TextRequisiteField
import app.requisites.RussiaRequisites
import vn.mibetec.R

class ProfileSettingsAddressRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsAddressRussia>() {

    lateinit var profileSettings: ProfileSettingsRepository

    /**
     * The field texts are read whatever the switch state is, so with the switch on the payload
     * carries the copied passport values under the residential keys.
     */
    override fun collectRequisites(): Payload.ValuesPayload {
        return Payload.ValuesPayload(
            RussiaRequisites.residentialAddress to requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).value,
            RussiaRequisites.postalCode to requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).value,
        )
    }

    // While checked, the fields are locked and filled from the courier model
    private fun onReadOnlyToggled(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning the switch off only unlocks the fields; the copied passport values stay in them
        // until edited.
        requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).isReadOnly = isChecked
        requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).isReadOnly = isChecked
        if (isChecked) {
            // A missing passport address or index becomes an empty string, which also wipes any
            // text typed before the switch was turned on.
            requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).value = courierWrapper.model.passportAddress ?: ""
            requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).value = courierWrapper.model.passportPostalIndex ?: ""
        }
    }

    private fun fillFields() {
        // The listener is already attached, so a state change here runs onReadOnlyToggled and
        // writes passport values; the assignments at the end of this method then replace them with
        // the stored requisite values.
        requireView().findViewById<SwitchMaterial>(R.id.readOnlySwitch).isChecked = courierWrapper.model.isAddressSameAsPassport

        requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).isVisible = true
        requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).isVisible = true

        requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).isReadOnly = courierWrapper.model.isAddressSameAsPassport
        requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).isReadOnly = courierWrapper.model.isAddressSameAsPassport

        // Null stored values are shown as empty text.
        requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).value = courierWrapper.getRequisiteValue(RussiaRequisites.residentialAddress) ?: ""
        requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).value = courierWrapper.getRequisiteValue(RussiaRequisites.postalCode) ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_address_russia_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The keys are assigned on every creation, including restores, and before the listener or
        // fillFields can touch the fields.
        requireView().findViewById<TextRequisiteField>(R.id.residentialAddressRequisite).requisite = RussiaRequisites.residentialAddress
        requireView().findViewById<TextRequisiteField>(R.id.postalCodeRequisite).requisite = RussiaRequisites.postalCode

        requireView().findViewById<SwitchMaterial>(R.id.readOnlySwitch).setOnCheckedChangeListener { buttonView, isChecked ->
            onReadOnlyToggled(buttonView, isChecked)
        }

        // Model values are written only on first creation; a fragment recreated from saved state
        // skips fillFields.
        if (savedInstanceState == null) {
            fillFields()
        }
    }

    companion object {

        /**
         * The arguments come from the base class's createArguments with the block index and block.
         */
        fun newInstance(blockIndex: Int, block: ProfileSettingsAddressRussia): ProfileSettingsAddressRussiaFragment {
            val fragment = ProfileSettingsAddressRussiaFragment()
            fragment.arguments = createArguments(blockIndex, block)
            return fragment
        }
    }
}
