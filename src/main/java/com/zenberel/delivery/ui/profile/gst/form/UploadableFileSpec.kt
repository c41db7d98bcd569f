/*
 * Describes a file the user may upload: an optional help text, allowed MIME types and a maximum
 * size in bytes. Being Parcelable, it can be passed in a Bundle.
 */
package com.zenberel.delivery.ui.profile.gst.form

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface UploadableFileSpec : Parcelable {
    val help: String?
    val supportedMimeTypes: List<String>
    val maxSizeBytes: Int

    /**
     * One spec per tax year; year tells specs apart.
     */
    @Parcelize
    data class TaxReturnFile(
        val year: Int,
        override val help: String?,
        override val supportedMimeTypes: List<String>,
        override val maxSizeBytes: Int,
    ) : UploadableFileSpec

    /**
     * Has no year, unlike the tax return spec.
     */
    @Parcelize
    data class RegistrationCertificateFile(
        override val help: String?,
        override val supportedMimeTypes: List<String>,
        override val maxSizeBytes: Int,
    ) : UploadableFileSpec
}
