/*
 * Declares the required CIF upload field, stored under CIF_FILE, which accepts only
 * application/pdf files and passes its description, help text and maxFiles limit to
 * FileRegistrationField.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.FileRegistrationField
import vn.mibetec.R

class CifPdfField(
    @StringRes description: Int = R.string.profile_cif_file_description,
    maxFiles: Int = 0,
    @StringRes help: Int = R.string.profile_cif_file_help
) : FileRegistrationField(
    RegistrationParam.CIF_FILE,
    description,
    maxFiles,
    help,
    supportedMimeTypes = listOf("application/pdf"),
    required = true
)
