/*
 * Shows one profile-settings block for a file requisite carried by the block arguments. `onCreate`
 * puts a `RequisiteUploadFragment` for that requisite into the `container` view. `onViewCreated`
 * tags the root view with the requisite key and shows the requisite's description, or hides it.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsFileField
import kotlinx.android.synthetic.main.profile_settings_file_field_fragment.*
import requisite2.RequisiteUploadFragment
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.setTextResOrHide
import vn.mibetec.R

class ProfileSettingsFileFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsFileField>() {

    companion object {
        fun newInstance(blockId: Int, field: ProfileSettingsFileField): ProfileSettingsFileFieldFragment {
            val fragment = ProfileSettingsFileFieldFragment()
            fragment.arguments = createArguments(blockId, field)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_file_field_fragment, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // There is no `savedInstanceState` check here, unlike the driving-license block. Whether a
        // restored child is kept depends on `replaceIfContainerEmpty`.
        childFragmentManager.replaceIfContainerEmpty(R.id.container) {
            RequisiteUploadFragment.newInstance(block.requisite.title, block.requisite)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val requisite = block.requisite
        // The tag ties this block's root view to its requisite key, so the view can be matched to
        // that requisite.
        view.tag = requisite.key
        description.setTextResOrHide(requisite.description)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
