/*
 * Adapts a BooleanRequisite into a boolean registration field, passing the requisite's key as the
 * request param, its title, its default and the given checked flag.
 */
package com.zenberel.delivery.model.registration.form.items.fields

import com.zenberel.delivery.model.user.requisites.structure.BooleanRequisite
import app.registration.fields.BooleanRegistrationField
import registration.BooleanRegistrationParam

class BoolFormField(
    requisite: BooleanRequisite,
    checked: Boolean = false
) : BooleanRegistrationField(
    BooleanRegistrationParam(requisite.key),
    requisite.title,
    requisite.default,
    checked
)
