/*
 * Shows one profile-settings block with a photo upload for the driving-license requisite taken
 * from `RussiaRequisites`, and hides it when the courier data says it does not apply. `onCreate`
 * puts an `UploadPhotoFragment` for that requisite into the `container` view. `onViewCreated`
 * fills in the description. `onCourierWrapperUpdated` switches the whole view between visible and
 * gone.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsDriversLicenseRussia
import com.zenberel.delivery.ui.util.upload.photo.UploadPhotoFragment
import kotlinx.android.synthetic.main.profile_settings_drivers_license_russia_fragment.*
import app.requisites.RussiaRequisites
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ru.mibetec.base.utils.setTextResOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

class ProfileSettingsDriversLicenseRussiaFragment : ProfileSettingsBlockFragment<ProfileSettingsDriversLicenseRussia>() {

    companion object {
        fun newInstance(
            blockId: Int,
            block: ProfileSettingsDriversLicenseRussia
        ): ProfileSettingsBlockFragment<*> {
            val fragment = ProfileSettingsDriversLicenseRussiaFragment()
            fragment.arguments = createArguments(blockId, block)
            return fragment
        }
    }

    /**
     * The requisite is fixed here rather than read from the block arguments. Its key is matched
     * against the courier's requisites, and its title and description set up the upload child and
     * the description text.
     */
    private val requisite = RussiaRequisites.drivingLicensePhoto

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_drivers_license_russia_fragment, container, false)
    }

    override fun onCourierWrapperUpdated(wrapper: CourierWrapper) {
        // Shown only when the requisite applies and the courier has a known, non-walking transport type
        requireView().setVisibleOrGone(wrapper.model.requisites.any { it.key == requisite.key } && wrapper.model.courierTransportType?.isWalkType() == false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        description.setTextResOrHide(requisite.description)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the child fragment manager brings back the existing upload child, so a new
        // one is only added on first creation.
        if (savedInstanceState == null) {
            childFragmentManager.replaceIfContainerEmpty(R.id.container) {
                UploadPhotoFragment.newInstance(requisite.title, requisite)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
