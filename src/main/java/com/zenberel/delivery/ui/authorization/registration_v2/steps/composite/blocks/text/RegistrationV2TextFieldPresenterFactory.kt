/*
 * Creates a RegistrationV2TextFieldPresenter for one fragment. It locates that fragment's field in
 * the V2 form, using stepIndex for the step and blockIndex for the block within it. The presenter
 * receives the field object held in that step's block list, so it writes edits into whatever
 * object that list holds.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.fragment.factory.PresenterProvider
import app.registration.fields.TextRegistrationField
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2TextFieldPresenterFactory : PresenterProvider<RegistrationV2TextFieldFragment>() {

    fun createPresenter(
        fragment: RegistrationV2TextFieldFragment,
        registrationFormProvider: RegistrationFormRepository,
        strings: StringResources
    ): RegistrationV2TextFieldPresenter {
        // The !! throws NullPointerException if the repository has no V2 form. The step lookup
        // repeats the fetch.
        val registrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        val registrationStep = registrationFormProvider
            .getRegistrationForm(RegistrationForm.Version.V2)!!
            .blocks[fragment.stepIndex]
        // The cast throws ClassCastException if the block is not a TextRegistrationField. An index
        // out of range throws IndexOutOfBoundsException first.
        val existingRegistrationField = registrationStep.blocks[fragment.blockIndex] as TextRegistrationField
        return RegistrationV2TextFieldPresenter(registrationForm, registrationStep, existingRegistrationField, strings)
    }
}
