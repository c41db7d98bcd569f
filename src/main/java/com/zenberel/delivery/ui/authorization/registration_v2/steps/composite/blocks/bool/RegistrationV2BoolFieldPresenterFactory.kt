/*
 * Builds the bool-field presenter by finding its field in the V2 registration form through the
 * fragment's step and block indices.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool

import app.fragment.factory.PresenterProvider
import app.registration.fields.FormPage
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.fields.BoolFormField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2BoolFieldPresenterFactory : PresenterProvider<RegistrationV2BoolFieldFragment>() {
    fun createPresenter(
        fragment: RegistrationV2BoolFieldFragment,
        registrationFormProvider: RegistrationFormRepository,
        strings: StringResources,
    ): RegistrationV2BoolFieldPresenter {
        // If the repository returns no V2 form, this throws NullPointerException.
        val form = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        // The lookup has two levels. With stepIndex 1 and blockIndex 2, the field is
        // form.blocks[1].blocks[2]. An index out of range throws, and an element of another type
        // fails its cast with ClassCastException.
        val step = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[fragment.stepIndex] as FormPage
        val block = (step.blocks[fragment.blockIndex]) as BoolFormField
        return RegistrationV2BoolFieldPresenter(form, step, block, strings)
    }
}
