/*
 * Displays a fixed text block. The layout is inflated without attaching it to the container, and
 * once the view exists its text view is filled from the block's string resource id.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDesctiptionText
import kotlinx.android.synthetic.main.profile_settings_description_text_fragment.*
import vn.mibetec.R

class ProfileSettingsDescriptionFragment :
    ProfileSettingsBlockFragment<ProfileSettingsDesctiptionText>() {

    companion object {
        fun newInstance(
            containerId: Int,
            field: ProfileSettingsDesctiptionText
        ): ProfileSettingsDescriptionFragment {
            return ProfileSettingsDescriptionFragment().apply {
                arguments = createArguments(containerId, field)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            R.layout.profile_settings_description_text_fragment,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing an Int to setText resolves it as a string resource, so textResId must be a valid
        // string resource id or the lookup throws.
        text.setText(block.textResId)
    }
}
