/*
 * Tracks the courier's GST compliance acknowledgement status, round-trips it through the request
 * builder as its server code, and publishes each assigned status through an event emitter. It
 * never reports a validation error.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.user.requisites.structure.OptionsListRequisite
import registration.RegistrationRequestBuilder
import app.requisites.IndiaRequisites
import ru.mibetec.base.utils.EventEmitter
import ru.mibetec.model.courier.local.models.GstComplianceAcknowledgementStatus
import kotlin.properties.Delegates

class GstComplianceField : RegistrationField(isDetailField = true) {

    private val statusChannel = EventEmitter<GstComplianceAcknowledgementStatus>()

    /**
     * Starts at ACCEPTED without emitting; every later assignment, including one made by readFrom,
     * emits the new value even if it is unchanged.
     */
    var status: GstComplianceAcknowledgementStatus by Delegates.observable(GstComplianceAcknowledgementStatus.ACCEPTED) { _, _, newValue ->
        postStatus(newValue)
    }

    /**
     * Can be called directly to re-emit a status without assigning it.
     */
    fun postStatus(newValue: GstComplianceAcknowledgementStatus) {
        statusChannel.emit(newValue)
    }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(acknowledgementParam, status.serverCode)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // A missing param, or a code that matches no status, falls back to ACCEPTED.
        status = (requestBuilder.getParam(acknowledgementParam) as? String)?.let { serverName ->
            GstComplianceAcknowledgementStatus.values().find { it.serverCode == serverName }
        } ?: GstComplianceAcknowledgementStatus.ACCEPTED
    }

    override val validationError: RegistrationField.ValidationError?
        get() = null

    val acknowledgementParam = RegistrationParam.IN_GST_COMPLIANCE_ACKNOWLEDGEMENT_STATUS
    val requisite: OptionsListRequisite = IndiaRequisites.gstComplianceStatus
}
