package ru.mibetec.base.utils

import java.security.MessageDigest

object Sha256Utils {

    /** The SHA-256 hash of the text's UTF-8 bytes, in hex digits. */
    fun sha256(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02X".format(it) }
}
