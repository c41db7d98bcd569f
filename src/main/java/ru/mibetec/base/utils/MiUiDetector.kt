/*
 * Runs getprop once for the MIUI version property and caches the first output line, or null on any
 * exception. The init block forces this lookup, and isMiUi reports whether the result is
 * non-blank.
 */
package ru.mibetec.base.utils

import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Detects MIUI by reading the MIUI version system property.
 */
object MiUiDetector {

    private val miUiVersionLazy = lazy {
        try {
            val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
            BufferedReader(
                InputStreamReader(process.inputStream),
                1024).use {
                it.readLine()
            }
        } catch (ex: Exception) {
            null
        }
    }

    private val miUi: Boolean

    init {
        miUi = !getMiUiVersion().isNullOrBlank()
    }

    @JvmStatic
    fun getMiUiVersion(): String? = miUiVersionLazy.value

    @JvmStatic
    fun isMiUi(): Boolean = miUi
}
