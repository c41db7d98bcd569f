/*
 * Builds the GST compliance presenter from the version-2 registration form. It fetches the form,
 * picks the page at the fragment's stepIndex and the field at its blockIndex, and passes them with
 * string resources to the presenter. Both indices must match the form's structure: a missing V2
 * form fails at !! with NullPointerException, and a wrongly typed block fails its cast.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance

import com.zenberel.delivery.model.registration.form.RegistrationFormRepository
import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.fragment.factory.PresenterProvider
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources

class RegistrationV2GstComplianceFieldPresenterFactory : PresenterProvider<RegistrationV2GstComplianceFieldFragment>() {

    fun createPresenter(
            fragment: RegistrationV2GstComplianceFieldFragment,
            registrationFormProvider: RegistrationFormRepository,
            strings: StringResources
    ): RegistrationV2GstComplianceFieldPresenter {
        val registrationForm: RegistrationForm = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!
        val registrationStep = registrationFormProvider.getRegistrationForm(RegistrationForm.Version.V2)!!.blocks[fragment.stepIndex] as FormPage
        // The field reference given to the presenter is the one setAcknowledged later changes.
        val registrationField = registrationStep.blocks[fragment.blockIndex] as GstComplianceField
        return RegistrationV2GstComplianceFieldPresenter(registrationForm, registrationStep, registrationField, strings)
    }
}
