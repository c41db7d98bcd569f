/*
 * Builds an OptionalUpdateDialogPresenter around the given AutoUpdateController.
 */
package com.zenberel.delivery.ui.autoupdate.optional

import com.zenberel.delivery.model.autoupdate.AutoUpdateController
import app.fragment.factory.FragmentBase

class OptionalUpdateDialogPresenterFactory : FragmentBase<OptionalUpdateDialogFragment>() {

    fun create(autoupdateProvider: AutoUpdateController) = OptionalUpdateDialogPresenter(autoupdateProvider)
}
