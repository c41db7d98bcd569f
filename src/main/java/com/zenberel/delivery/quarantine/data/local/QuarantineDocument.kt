/*
 * A serializable document record whose file name joins its code and its type's extension: code
 * "a1" with PDF gives "a1.pdf".
 */
package com.zenberel.delivery.quarantine.data.local

import java.io.Serializable

data class QuarantineDocument(
    val code: String,
    val title: String,
    val type: QuarantineDocumentType,
) : Serializable {
    val filename: String
        get() = "$code.${type.extension}"
}
