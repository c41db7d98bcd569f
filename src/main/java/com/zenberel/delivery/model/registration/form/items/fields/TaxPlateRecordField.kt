/*
 * A required file field for the tax plate record that accepts PDF files only, with a default
 * minimum file count of 0 and default title and help resources.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.RegistrationParam
import app.registration.fields.FileRegistrationField
import vn.mibetec.R

class TaxPlateRecordField(
    @StringRes title: Int = R.string.profile_tax_plate_title,
    minFiles: Int = 0,
    @StringRes help: Int = R.string.profile_pdf_file_help
) : FileRegistrationField(
    RegistrationParam.TR_TAX_PLATE_RECORD,
    title,
    minFiles,
    minSize = help,
    supportedMimeTypes = listOf("application/pdf"),
    required = true)
