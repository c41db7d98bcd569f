/*
 * A text field built wholly from a TextRequisite: its key becomes the registration param, and its
 * input type, hint, mask and digits configure the input.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.user.requisites.structure.TextRequisite
import app.registration.fields.TextRegistrationField
import registration.TextRegistrationParam

class TextRequisiteField2(
    requisite: TextRequisite,
    required: Boolean = false
) : TextRegistrationField(
    registrationParam = TextRegistrationParam(requisite.key),
    required = required,
    inputType = requisite.inputType,
    hint = requisite.hint,
    mask = requisite.mask,
    digits = requisite.digits
)
