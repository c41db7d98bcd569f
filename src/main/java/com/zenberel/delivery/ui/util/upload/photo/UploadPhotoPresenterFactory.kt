/*
 * Builds an UploadPhotoPresenter for an UploadPhotoFragment, taking the requisite from the
 * fragment's arguments and the CourierWrapper from the AuthorizationManager.
 */
package com.zenberel.delivery.ui.util.upload.photo

import app.fragment.factory.FragmentBase
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import ru.mibetec.base.resource.strings.StringResources

class UploadPhotoPresenterFactory : FragmentBase<UploadPhotoFragment>() {

    fun createPresenter(
        fragment: UploadPhotoFragment,
        manager: AuthorizationManager,
        profileSettingsProviderContract: ProfileSettingsRepository,
        strings: StringResources
    ): UploadPhotoPresenter {
        return UploadPhotoPresenter(
            profileSettingsProvider = profileSettingsProviderContract,
            strings = strings,
            requisite = fragment.requisite,
            wrapper = manager.currentCourierWrapper!!
        )
    }
}
