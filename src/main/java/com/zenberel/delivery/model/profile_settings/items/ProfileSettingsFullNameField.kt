/*
 * Parcelable, serializable full-name block holding a list of text requisites, tagged full_name.
 */
package com.zenberel.delivery.model.profile_settings.items

import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.model.user.requisites.structure.TextRequisite

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Parcelize
class ProfileSettingsFullNameField(val requisites: ArrayList<TextRequisite>) : ProfileSettingsBlock, Serializable {

    /**
     * Lets callers pass requisites directly; they are copied into a new ArrayList in argument
     * order, so zero arguments give an empty list.
     */
    constructor(vararg requisites: TextRequisite) : this(ArrayList(requisites.asList()))

    override val tag: String
        get() = "full_name"
}
