/*
 * Shows one boolean requisite as a checkbox. On view creation, the checked state comes from the
 * courier's stored value for the requisite key and the label comes from the requisite title. On
 * collection, the checked state is returned as the requisite's flag string.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.network.toFlagString
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBoolField
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_bool_field_fragment.*
import ru.mibetec.base.resource.strings.StringResources
import vn.mibetec.R

class ProfileSettingsContactsFragment : ProfileSettingsBlockFragment<ProfileSettingsBoolField>() {

    companion object {
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsBoolField
        ): ProfileSettingsContactsFragment {
            return ProfileSettingsContactsFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    @Inject
    lateinit var strings: StringResources

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_settings_bool_field_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The stored value is parsed strictly, so only exactly "true" or "false" is accepted. A
        // missing value, or other text such as "1" or "TRUE", falls back to the requisite's
        // default.
        checkbox.isChecked =
            courierWrapper.model.getRequisiteValue(block.requisite.key)?.toBooleanStrictOrNull()
                ?: block.requisite.default

        checkbox.text = strings.getString(block.requisite.title)
    }

    override fun collectRequisites(): Payload {
        return Payload.ValuesPayload(
            block.requisite to checkbox.isChecked.toFlagString()
        )
    }
}
