/*
 * A courier requisite named by key, whose type decides how its value is entered.
 */
package com.zenberel.delivery.model.user.requisites.structure

import android.os.Parcelable

import java.io.Serializable

interface Requisite : Serializable, Parcelable {
    val key: String

    val type: RequisiteType

    val readableDescription: Int
}
