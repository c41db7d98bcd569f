/*
 * One page of the form, linked to its neighbours through previous and next so that pages form a
 * chain. isLast is true when no next page is set.
 */
package app.registration.fields

import com.zenberel.delivery.model.registration.form.structure.RegistrationField

class FormPage(val order: Int, val size: Int, val blocks: List<FormBlock>) {
    var previous: FormPage? = null
    var next: FormPage? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : RegistrationField> findField(fieldClass: Class<T>): T? {
        for (block in blocks) {
            // Exact class match: a subclass of fieldClass is not returned, and the first matching
            // block wins.
            if (block.javaClass == fieldClass) {
                return block as T
            }
        }
        return null
    }

    fun isLast(): Boolean {
        return next == null
    }
}
