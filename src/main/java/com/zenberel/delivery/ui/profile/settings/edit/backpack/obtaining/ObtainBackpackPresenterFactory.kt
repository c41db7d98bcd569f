/*
 * Builds the backpack-obtaining presenter. The presenter keeps the fragment so it can read the
 * offer URL when the view attaches.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

import com.zenberel.delivery.model.AuthorizationManager
import ru.mibetec.base.resource.strings.StringResources

class ObtainBackpackPresenterFactory {
    fun createPresenter(
        authorizationManager: AuthorizationManager,
        fragment: ObtainBackpackFragment,
        strings: StringResources
    ): ObtainBackpackPresenter = ObtainBackpackPresenter(authorizationManager, fragment, strings)
}
