/*
 * Shows one date requisite field and returns its value as an ISO date string on collection. The
 * field is always given its requisite on view creation. Its value is bound from the courier
 * wrapper only when savedInstanceState is null, so it is not rebound after recreation.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.datetime.formatIsoDate
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsDateField
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_date_field_fragment.*
import vn.mibetec.R

class ProfileSettingsNotificationsFragment : ProfileSettingsBlockFragment<ProfileSettingsDateField>() {

    companion object {
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsDateField
        ): ProfileSettingsNotificationsFragment {
            return ProfileSettingsNotificationsFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    @Inject
    lateinit var profileSettingsProvider:ProfileSettingsRepository

    private fun bindRequisite() = date_requisite_field
        .bindRequisite(courierWrapper, block.requisite)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_settings_date_field_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        date_requisite_field.requisite = block.requisite

        if (savedInstanceState == null) {
            bindRequisite()
        }
    }

    /**
     * An empty field yields an empty string rather than null, so the requisite is always included
     * in the payload.
     */
    override fun collectRequisites(): Payload.ValuesPayload = Payload.ValuesPayload(
        block.requisite to
            (date_requisite_field
                .value
                ?.formatIsoDate()
                ?: "")
    )
}
