/*
 * Required selection field holding a TurkishWorkingType, which is written to the request as its
 * enum constant name and restored by matching that name. Every assignment to type, including the
 * one in readFrom, notifies the registered listeners.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder
import ru.mibetec.base.utils.ListenerHolder
import kotlin.properties.Delegates

class TurkishWorkingTypeField : RegistrationField(true) {

    private val typeListeners = ListenerHolder<TurkishWorkingType?>()
    /**
     * Delegates.observable calls the callback after every set, even when the new value equals the
     * old one.
     */
    var type: TurkishWorkingType? by Delegates.observable<TurkishWorkingType?>(null) { _, _, newValue ->
        notifyTypeListeners(newValue)
    }

    /**
     * No addParam call happens while type is null, so an unset selection writes nothing for
     * TR_WORKING_TYPE.
     */
    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        type?.let { requestBuilder.addParam(RegistrationParam.TR_WORKING_TYPE, it.name) }
    }

    /**
     * The field is always constructed as required, so a null type is the only case that gives an
     * error.
     */
    override val validationError: ValidationError? get() =
        ValidationError.REQUIRED_FIELD_EMPTY.takeIf { isRequired && type == null }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        val typeStr = requestBuilder.getParam(RegistrationParam.TR_WORKING_TYPE) as? String
        // An absent, non-string or unknown name sets type to null without throwing, and still
        // notifies listeners.
        type = TurkishWorkingType.values().find { it.name == typeStr }
    }

    fun addTypeListener(listener: (TurkishWorkingType?) -> Unit) {
        typeListeners.add(listener)
    }

    fun removeTypeListener(listener: (TurkishWorkingType?) -> Unit) {
        typeListeners.remove(listener)
    }

    fun notifyTypeListeners(type: TurkishWorkingType?) {
        typeListeners.notifyListeners(type)
    }

    companion object
}
