/*
 * Maps known instruction codes to constants; findByCode needs an exact, case-sensitive match and
 * returns null for any other code.
 */
package ru.mibetec.model.appconfig.server.local

enum class KnownInstructionType(val code: String) {
    HOW_TO_GET_SNILS("how_to_get_snils"),
    HOW_TO_GET_INN("how_to_get_inn"),
    HOW_TO_MAKE_PHOTO("how_to_make_photo");

    companion object {
        fun findByCode(code: String): KnownInstructionType? {
            return values().firstOrNull { it.code == code }
        }
    }
}
