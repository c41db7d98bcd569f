/*
 * Configures the header view once, on first attach, from the settings of its HeaderDecor block.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header

import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter

class RegistrationV2HeaderPresenter(
    registrationForm: RegistrationForm,
    registrationStep: FormPage,
    private val decor: HeaderDecor,
    private val strings: StringResources
) : BaseMoxyPresenter<HeaderView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // decor.size is passed to getString as the string resource id for the title.
        viewState.setTitle(strings.getString(decor.size))
        if (decor.hasDivider) {
            viewState.showRequiredMark()
        }
        // Only the WITH_MARGIN style adds space, and the fragment turns this 16 dp into 24 dp of
        // top padding.
        if (decor.displayStyle == HeaderDecor.HeaderDecorDisplayStyle.WITH_MARGIN) {
            viewState.addTopSpace(16)
        }
    }
}
