/*
 * Holds one tax return row's year, display title and upload state.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.tax_return_copy

import ru.mibetec.base.ui.adapter.AdapterItem

data class TaxReturnFileItem(
    val year: Int,
    val title: String,
    val isUploaded: Boolean
) : AdapterItem()
