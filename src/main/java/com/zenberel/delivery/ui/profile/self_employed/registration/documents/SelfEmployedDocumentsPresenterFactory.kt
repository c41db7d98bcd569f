/*
 * Acts as the PresenterProvider for SelfEmployedDocumentsFragment, giving it a create method that
 * returns a new SelfEmployedDocumentsPresenter.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.resource.strings.StringResources
import selfemployed.SelfEmployedProvider

/**
 * Builds the presenter with its dependencies passed straight through.
 */
class SelfEmployedDocumentsPresenterFactory : PresenterProvider<SelfEmployedDocumentsFragment>() {
    /**
     * Holds no state; each call builds a separate presenter with its own unsent edits and photo
     * statuses, so presenters made by separate calls do not share them.
     */
    fun create(
        manager: AuthorizationManager,
        profileSettingsProviderContract: ProfileSettingsRepository,
        selfEmployedProvider: SelfEmployedProvider,
        strings: StringResources
    ): SelfEmployedDocumentsPresenter {
        return SelfEmployedDocumentsPresenter(
            manager,
            profileSettingsProviderContract,
            selfEmployedProvider,
            strings
        )
    }
}
