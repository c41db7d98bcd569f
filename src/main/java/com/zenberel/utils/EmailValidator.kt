package com.zenberel.utils

import android.util.Patterns

/**
 * Checks the form of an e-mail address (name@domain.tld), not whether it exists.
 */
object EmailValidator {
    @JvmStatic
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
