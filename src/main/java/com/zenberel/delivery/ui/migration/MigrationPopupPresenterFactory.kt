/*
 * Builds the migration popup presenter from a fragment plus its injected dependencies.
 */
package com.zenberel.delivery.ui.migration

import app.fragment.factory.FragmentBase
import appconfig.AppConfigRepository
import chat.ChatLauncher
import courier.api.MigrationPopupProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources

class MigrationPopupPresenterFactory : FragmentBase<MigrationPopupFragment>() {

    /**
     * Reads fragment.migrationPopup, which is lazy over the fragment arguments, so the fragment
     * must already carry them, as newInstance ensures.
     */
    fun createPresenter(
        fragment: MigrationPopupFragment,
        migrationPopupProvider: MigrationPopupProvider,
        country: Country,
        appConfigProvider: AppConfigRepository,
        chat: ChatLauncher,
        strings: StringResources
    ): MigrationPopupPresenter =
        MigrationPopupPresenter(
            fragment.migrationPopup,
            migrationPopupProvider,
            country,
            appConfigProvider,
            chat,
            strings
        )
}
