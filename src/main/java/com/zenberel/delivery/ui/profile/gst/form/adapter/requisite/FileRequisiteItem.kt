/*
 * Adapter list item pairing a file requisite with its display text and one of four upload states,
 * Empty, Uploading, Loaded or Failed.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.requisite

import com.zenberel.delivery.model.user.requisites.structure.FileRequisite
import ru.mibetec.base.ui.adapter.AdapterItem

class FileRequisiteItem(
    val requisite: FileRequisite,
    val text: String,
    val status: Status
) : AdapterItem() {
    sealed interface Status {
        object Empty : Status
        object Uploading : Status
        object Loaded : Status
        object Failed : Status
    }
}
