/*
 * Builds the header block's presenter from the shared V2 registration form. It looks up the page
 * at the fragment's step index, then the block at its block index, and passes the form, the page
 * and the block (as a HeaderDecor) to RegistrationV2HeaderPresenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.fragment.factory.PresenterProvider
import app.registration.fields.FormBlock
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources

class HeaderComponent : PresenterProvider<RegistrationV2HeaderFragment>() {

    fun createPresenter(
        fragment: RegistrationV2HeaderFragment,
        registrationFormProvider: RegistrationFormRepository,
        strings: StringResources
    ): RegistrationV2HeaderPresenter {
        // Throws a NullPointerException if the repository has no V2 form. The casts below throw a
        // ClassCastException if the indexed items are not a FormPage and a HeaderDecor.
        val form = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        val registrationStep = registrationFormProvider
            .getRegistrationForm(RegistrationForm.Version.V2)!!
            .blocks[fragment.stepIndex] as FormPage
        val block = registrationStep.blocks[fragment.blockIndex] as FormBlock
        return RegistrationV2HeaderPresenter(
            form,
            registrationStep,
            block as HeaderDecor,
            strings
        )
    }
}
