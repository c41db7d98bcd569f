/*
 * Builds the description presenter from the version-2 registration form. It fetches the form,
 * takes the page at the fragment's stepIndex and the item at its blockIndex, and hands them with
 * string resources to the presenter. A missing V2 form fails at !! with NullPointerException, and
 * a block of the wrong type fails the cast.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import decor.DecorItem
import app.fragment.factory.PresenterProvider
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2FieldDescriptionPresenterFactory : PresenterProvider<RegistrationV2FieldDescriptionFragment>() {

    fun createPresenter(
            fragment: RegistrationV2FieldDescriptionFragment,
            registrationFormProvider: RegistrationFormRepository,
            strings: StringResources
    ): RegistrationV2FieldDescriptionPresenter {
        val registrationForm: RegistrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        val registrationStep = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[fragment.stepIndex] as FormPage
        // The block is cast to DecorItem rather than a field type, since the presenter only reads
        // its textRes.
        val registrationField = registrationStep.blocks[fragment.blockIndex] as DecorItem
        return RegistrationV2FieldDescriptionPresenter(registrationForm, registrationStep, registrationField, strings)
    }
}
