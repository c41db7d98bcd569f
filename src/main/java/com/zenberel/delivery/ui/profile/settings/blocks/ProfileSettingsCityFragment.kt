/*
 * Shows a single text requisite field, binds it to the courier data once the view exists, and
 * returns the field's current text as that requisite's value when the block's values are
 * collected.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.requisites.TurkeyRequisites
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsTextField
import kotlinx.android.synthetic.main.profile_settings_text_field_fragment.*
import vn.mibetec.R

class ProfileSettingsCityFragment : ProfileSettingsBlockFragment<ProfileSettingsTextField>() {

    companion object {
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsTextField
        ): ProfileSettingsCityFragment {
            return ProfileSettingsCityFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_settings_text_field_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        text_requisite_layout.bindRequisite(courierWrapper, block.requisite)
    }

    override fun collectRequisites(): Payload {
        val value = text_requisite_layout.value

        // Only for the Turkey IBAN requisite, every space is removed from the entered text, so
        // "TR12 3456" becomes "TR123456". Any other requisite keeps its text exactly as typed.
        val correctedValue = if (block.requisite == TurkeyRequisites.ibanNumber)
            value.replace(" ", "")
        else value

        return Payload.ValuesPayload(block.requisite to correctedValue)
    }
}
