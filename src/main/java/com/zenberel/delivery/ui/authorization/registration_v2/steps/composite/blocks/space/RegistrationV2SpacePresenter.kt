/*
 * Sends the height of one SpaceDecor block to its view when the view first attaches.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space

import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import decor.SpaceDecor
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2SpacePresenter(
    registrationForm: RegistrationForm,
    registrationStep: FormPage,
    private val decor: SpaceDecor,
    private val strings: StringResources
) : BaseMoxyPresenter<RegistrationV2SpaceView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls onFirstViewAttach once per presenter instance. The command goes through
        // viewState, so the view interface's command strategy decides whether it is replayed on
        // reattach.
        viewState.setHeight(decor.height)
    }
}
