/*
 * Declares the required criminal record upload field, stored under CRIMINAL_RECORD_FILE, which
 * accepts only application/pdf files and passes its description, help text and maxFiles limit to
 * FileRegistrationField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.FileRegistrationField
import vn.mibetec.R

class CriminalRecordFileField(
    @StringRes description: Int = R.string.profile_criminal_record_hint,
    maxFiles: Int = 0,
    @StringRes help: Int = R.string.profile_pdf_file_help
) : FileRegistrationField(
    RegistrationParam.CRIMINAL_RECORD_FILE,
    description,
    maxFiles,
    help,
    supportedMimeTypes = listOf("application/pdf"),
    required = true
)
