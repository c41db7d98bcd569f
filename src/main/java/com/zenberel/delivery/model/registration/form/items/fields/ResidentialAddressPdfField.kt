/*
 * Declares the required residential address upload field, stored under RESIDENTIAL_ADDRESS_PDF,
 * which accepts only application/pdf files and passes its description, help text and maxFiles
 * limit to FileRegistrationField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.FileRegistrationField
import vn.mibetec.R

class ResidentialAddressPdfField(
    @StringRes description: Int = R.string.profile_residence_document_hint,
    maxFiles: Int = 0,
    @StringRes help: Int = R.string.profile_pdf_file_help
) : FileRegistrationField(
    RegistrationParam.RESIDENTIAL_ADDRESS_PDF,
    description,
    maxFiles,
    help,
    supportedMimeTypes = listOf("application/pdf"),
    required = true
)
