/*
 * Holds one GST compliance field and keeps it in step with the view. On first attach it sends the
 * title, whether the status is ACCEPTED, and the required flag. Afterwards, setAcknowledged writes
 * each switch change straight into the field instance the factory passed in.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance

import com.zenberel.delivery.model.registration.form.items.fields.GstComplianceField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import app.registration.fields.FormPage
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus

class RegistrationV2GstComplianceFieldPresenter(
        registrationForm: RegistrationForm,
        registrationStep: FormPage,
        private val field: GstComplianceField,
        val strings: StringResources
) :
        BaseMoxyPresenter<GstComplianceFieldView>() {
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // A title id of 0 or less is treated as absent; for example, title 0 yields "", and any
        // positive id is resolved through getString.
        viewState.setText(
                field.requisite.title.takeIf { it > 0 }?.let {
                    strings.getString(it)
                }.orEmpty()
        )
        // Any status other than ACCEPTED, including REJECTED, shows the switch off.
        viewState.setChecked(field.status == GstComplianceAcknowledgementStatus.ACCEPTED)
        viewState.setRequired(field.isRequired)
    }

    /**
     * Unchecking stores REJECTED rather than clearing the status, so after any toggle the field
     * holds one of these two values.
     */
    fun setAcknowledged(checked: Boolean) {
        if (checked) {
            field.status = GstComplianceAcknowledgementStatus.ACCEPTED
        } else {
            field.status = GstComplianceAcknowledgementStatus.REJECTED
        }
    }
}
