/*
 * Serializable snapshot of a settings section, passed through intent extras and fragment
 * arguments. The blocks are copied into an ArrayList, so the stored list is a concrete
 * serializable type.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import java.io.Serializable

class EditableSection(
    val titleResId: Int,
    val isSaveButtonVisible: Boolean,
    val bgColorRes: Int,
    val isFullScreen: Boolean,
    blocks: List<ProfileSettingsBlock>
) : Serializable {

    val blocks: ArrayList<ProfileSettingsBlock> = ArrayList(blocks)
}
