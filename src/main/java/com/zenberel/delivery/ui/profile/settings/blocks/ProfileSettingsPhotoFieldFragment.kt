/*
 * Shows one profile-settings block with a photo upload for the requisite in the block arguments.
 * It can hide itself when the courier may not edit that requisite. `onCreate` adds the
 * `UploadPhotoFragment` child. `onViewCreated` sets the description and tag and then applies the
 * current visibility once. Later courier updates arrive through `onCourierWrapperUpdated`.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsPhotoField
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment
import kotlinx.android.synthetic.main.profile_settings_photo_field_fragment.*
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.setTextResOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class ProfileSettingsPhotoFieldFragment : ProfileSettingsBlockFragment<ProfileSettingsPhotoField>() {

    companion object {
        fun newInstance(blockId: Int, field: ProfileSettingsPhotoField): ProfileSettingsPhotoFieldFragment {
            val fragment = ProfileSettingsPhotoFieldFragment()
            fragment.arguments = createArguments(blockId, field)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_photo_field_fragment, container, false)
    }

    override fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
        // This is false only when both the hide flag is set and the requisite is not editable. For
        // example, flag true and not editable gives false, so the view is gone. With the flag
        // false, the value is true whatever the editability.
        val isEditable = !(block.isHiddenWhenNotEditable && !wrapper.isRequisiteEditable(block.requisite))
        rootView.setVisibleOrGone(isEditable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in the file-field block, whether a restored child is kept on recreation rests on
        // `replaceIfContainerEmpty`.
        childFragmentManager.replaceIfContainerEmpty(R.id.container) {
            UploadPhotoFragment.newInstance(block.requisite.title, block.requisite)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        description.setTextResOrHide(block.requisite.description)
        view.tag = block.requisite.key
        // Visibility is applied right away from the current courier data, so the block is not
        // shown wrongly before the first update arrives.
        onCourierWrapperUpdated(courierWrapper)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
