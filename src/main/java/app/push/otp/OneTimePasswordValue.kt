package app.push.otp

import app.validation.ValidationResult

/** The last one-time password that came by push, or none. */
sealed class OneTimePasswordValue {
    object Empty : OneTimePasswordValue()

    data class Code(val code: ValidationResult.Valid) : OneTimePasswordValue()
}
