/*
 * Builds the employment-type presenter from the version-2 registration form. It looks up the form,
 * takes the page at the fragment's stepIndex, then the field at its blockIndex, and passes all
 * three plus string resources to the presenter.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.fields.EmploymentTypeField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.fragment.factory.PresenterProvider
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2EmploymentTypePresenterFactory : PresenterProvider<RegistrationV2EmploymentTypeFragment>() {

    fun createPresenter(
            fragment: RegistrationV2EmploymentTypeFragment,
            registrationFormProvider: RegistrationFormRepository,
            strings: StringResources
    ): RegistrationV2EmploymentTypePresenter {
        // The !! throws NullPointerException when the repository has no V2 form, so the form must
        // be loaded before this fragment's presenter is created.
        val registrationForm: RegistrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        // The form is fetched a second time here; the cast throws ClassCastException if the block
        // at stepIndex is not a FormPage.
        val registrationStep = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[fragment.stepIndex] as FormPage
        // blockIndex indexes inside the chosen page, not the whole form.
        val registrationField = registrationStep.blocks[fragment.blockIndex] as EmploymentTypeField
        return RegistrationV2EmploymentTypePresenter(registrationForm, registrationStep, registrationField, strings)
    }
}
