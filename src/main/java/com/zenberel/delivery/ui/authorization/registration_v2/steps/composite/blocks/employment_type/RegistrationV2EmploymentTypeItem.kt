/*
 * Immutable row model for one employment-type choice; data-class equality compares all four
 * properties, including the private employmentType.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type

import com.zenberel.delivery.model.registration.form.items.fields.PreferredEmploymentType

data class RegistrationV2EmploymentTypeItem(
        private val employmentType: PreferredEmploymentType,
        val title: String,
        val isChecked: Boolean,
        val tag: String
)
