/*
 * Exposes an optional PhoneNumber, stored as an extra of the activity's current intent, as a
 * read-write property.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.model.phone.PhoneNumber

class NumberExtraDelegate(
    private val key: String,
) : ReadWriteProperty<Activity, PhoneNumber?> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): PhoneNumber? {
        // A missing extra reads as null.
        return thisRef.intent.getSerializableExtra(key) as PhoneNumber?
    }

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: PhoneNumber?) {
        // Modifies the activity's own intent, so later reads on the same instance return this
        // value.
        thisRef.intent.putExtra(key, value)
    }
}
