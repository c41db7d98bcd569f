/*
 * Document types, each with a file extension and a MIME type. fromValue matches names
 * case-insensitively and returns PDF for null or unknown input.
 */
package com.zenberel.delivery.quarantine.data.local

enum class QuarantineDocumentType(val extension: String, val mimeType: String) {
    PDF("pdf", "application/pdf");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): QuarantineDocumentType {
            return entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: PDF
        }
    }
}
