/*
 * Keeps a birth date, writes it as an ISO date string, and checks both that it is present and that
 * it meets a minimum age counted against ServerClock.today(). Every assignment to birtday,
 * including the one inside readFrom, passes the new value to the registered listeners.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import clock.ServerClock
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import app.util.datetime.formatIsoDate
import org.joda.time.LocalDate
import org.joda.time.Years
import registration.RegistrationRequestBuilder
import ru.mibetec.base.utils.ListenerHolder
import kotlin.properties.Delegates

class BirthDateField(
    private val minAge: Int? = null,
    required: Boolean = true
) : RegistrationField(required) {

    private val birthDateListeners = ListenerHolder<LocalDate?>()
    /**
     * Delegates.observable runs the callback after every assignment, so listeners fire even when
     * the value is unchanged.
     */
    var birtday: LocalDate? by Delegates.observable<LocalDate?>(null) { _, _, newValue ->
        notifyBirthDateListeners(newValue)
    }

    /**
     * Counts only whole years: a date one day short of 18 years ago gives 17.
     */
    val age: Int?
        get() = birtday?.let { Years.yearsBetween(it, ServerClock.today()).years }

    override fun writeTo(requestBuilder: RegistrationRequestBuilder) {
        requestBuilder.addParam(RegistrationParam.BIRTH_DATE, birtday?.formatIsoDate())
    }

    /**
     * Presence is checked before age, so an empty required field reports REQUIRED_FIELD_EMPTY; an
     * empty optional field passes because age is then null.
     */
    override val validationError: ValidationError? get() {
        if (isRequired && birtday == null) return ValidationError.REQUIRED_FIELD_EMPTY
        val minAge = minAge
        val age = age
        if (minAge != null && age != null && age < minAge) return ValidationError.TOO_YOUNG
        return null
    }

    /**
     * A missing, non-string or blank value leaves birtday untouched and fires no listener; an
     * unparseable string sets birtday to null, which does notify listeners.
     */
    override fun readFrom(requestBuilder: RegistrationRequestBuilder) {
        (requestBuilder.getParam(RegistrationParam.BIRTH_DATE) as? String)?.let {
            if (it.isNotBlank()) {
                birtday = try {
                    LocalDate.parse(it)
                } catch (ex: Exception) {
                    null
                }
            }
        }
    }

    fun addBirthDateListener(listener: (LocalDate?) -> Unit) {
        birthDateListeners.add(listener)
    }

    fun removeBirthDateListener(listener: (LocalDate?) -> Unit) {
        birthDateListeners.remove(listener)
    }

    fun notifyBirthDateListeners(newDate: LocalDate?) {
        birthDateListeners.notifyListeners(newDate)
    }
}
