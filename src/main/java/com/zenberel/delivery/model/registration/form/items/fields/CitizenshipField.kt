/*
 * Holds the chosen Citizenship for the registration form, writes it to and reads it back from the
 * request builder, and pushes every change to registered listeners through the observable
 * property.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder
import ru.mibetec.base.utils.ListenerHolder
import ru.mibetec.base.utils.toLowerUs
import kotlin.properties.Delegates

class CitizenshipField : RegistrationField(required = true) {
    private val listeners = ListenerHolder<Citizenship?>()

    /**
     * Every assignment calls notifyListeners with the new value, including the one made by
     * readFrom and one that repeats the current value.
     */
    var citizenship by Delegates.observable<Citizenship?>(null) { _, _, newValue ->
        notifyListeners(newValue)
    }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        // Nothing is written while citizenship is null; otherwise the enum's toString result
        // passes through toLowerUs.
        citizenship?.let { requestBuilder.addParam(RegistrationParam.CITIZENSHIP, it.toString().toLowerUs()) }
    }

    override val validationError: ValidationError? get() {
        if (required && citizenship == null) return ValidationError.REQUIRED_FIELD_EMPTY
        return null
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        val citizenshipStr = requestBuilder.getParam(RegistrationParam.CITIZENSHIP) as? String
        val newCitizenShip = if (citizenshipStr == null) {
            null
        } else {
            // Matching ignores case against the enum names, so a lowercase value still finds its
            // entry; an unknown or non-string value yields null, which clears the field and
            // notifies listeners.
            Citizenship.values().find { it.name.equals(citizenshipStr, ignoreCase = true) }
        }
        citizenship = newCitizenShip
    }

    fun addListener(listener: (citizenship: Citizenship?) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (citizenship: Citizenship?) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyListeners(citizenship: Citizenship?) {
        listeners.notifyListeners(citizenship)
    }
}
