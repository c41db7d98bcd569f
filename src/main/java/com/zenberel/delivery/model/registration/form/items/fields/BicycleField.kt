/*
 * Keeps a has-bicycle flag, moves it to and from the request builder, and calls the registered
 * listeners whenever the flag is assigned; it never reports a validation error.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import registration.RegistrationRequestBuilder
import kotlin.properties.Delegates

class BicycleField : RegistrationField(isDetailField = true) {
    interface Listener { operator fun invoke() }
    /**
     * Each add or remove swaps in a new set, so changes made during notification leave the running
     * loop alone, and a listener added twice keeps one entry.
     */
    private var listeners: Set<Listener> = HashSet()

    /**
     * Fires on every assignment, even when the value is unchanged.
     */
    var hasBicycle: Boolean by Delegates.observable(false) { _, _, _ ->
        notifyListeners()
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    private fun notifyListeners() {
        listeners.forEach { it() }
    }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.HAS_BICYCLE, hasBicycle)
    }

    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        // A missing or non-Boolean param reads as false.
        hasBicycle = requestBuilder.getParam(RegistrationParam.HAS_BICYCLE) as? Boolean ?: false
        notifyListeners()
    }

    override val validationError: ValidationError?
        get() = null
}
