/*
 * Maps the server's batches-list mode codes to constants; findByCode ignores case, so "MIXED"
 * gives ONE_MIXED_LIST, while null or unknown codes give null.
 */
package ru.mibetec.model.appconfig.server.local

enum class OrderBatchesListVisibilityMode(val code: String) {
    TWO_SEPARATE_LISTS("together"),
    ONE_ALTERNATING_LIST("instead"),
    ONE_MIXED_LIST("mixed");

    companion object {
        fun findByCode(code: String?): OrderBatchesListVisibilityMode? {
            return values().firstOrNull { it.code.equals(code, ignoreCase = true) }
        }
    }
}
