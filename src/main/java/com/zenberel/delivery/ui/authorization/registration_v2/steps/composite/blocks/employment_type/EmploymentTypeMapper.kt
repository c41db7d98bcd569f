/*
 * Maps each preferred employment type to the string resource used as its option title. The when is
 * exhaustive, so a new enum constant needs a branch here.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type

import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType
import vn.mibetec.R

fun PreferredEmploymentType.getTitleResId(): Int = when (this) {
    PreferredEmploymentType.FULL_TIME -> R.string.profile_preferred_employment_type_full_time
    PreferredEmploymentType.FLEXIBLE_HOURS -> R.string.profile_preferred_employment_type_flexible_hours
}
