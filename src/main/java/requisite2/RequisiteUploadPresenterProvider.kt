/*
 * Builds the upload presenter from the requisite stored in the fragment's arguments and the
 * manager's current courier wrapper. The !! throws if there is no current wrapper, so this must be
 * called only while one exists.
 */
package requisite2

import app.fragment.factory.FragmentBase
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import ru.mibetec.base.resource.strings.StringResources

class RequisiteUploadPresenterProvider : FragmentBase<RequisiteUploadFragment>() {

    fun createPresenter(
        fragment: RequisiteUploadFragment,
        manager: AuthorizationManager,
        profileSettingsProviderContract: ProfileSettingsRepository,
        strings: StringResources,
    ): RequisiteUploadPresenter {
        return RequisiteUploadPresenter(
            profileSettingsProvider = profileSettingsProviderContract,
            strings = strings,
            requisite = fragment.requisite,
            manager.currentCourierWrapper!!
        )
    }
}
