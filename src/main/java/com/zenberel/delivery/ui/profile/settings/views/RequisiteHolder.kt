package com.zenberel.delivery.ui.profile.settings.views

import com.zenberel.delivery.model.user.requisites.structure.Requisite

/**
 * A field bound to one requisite of the courier, which can be made read-only.
 */
interface RequisiteHolder {
    val requisite: Requisite?

    var isReadOnly: Boolean
}
