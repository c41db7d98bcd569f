package ru.mibetec.base.utils

/**
 * A file as the server sends it: its bytes in Base64.
 */
data class FilesResponse(val content: String)
