/*
 * Outcome of a check: Valid carries a string value, and Invalid carries nothing.
 */
package app.validation

sealed class ValidationResult {
    data class Valid(val value: String): ValidationResult()
    object Invalid: ValidationResult()
}
