/*
 * Exposes an optional PhoneNumber stored in a fragment's arguments bundle as a read-write
 * property.
 */
package com.zenberel.delivery.ui.checkin.delayed

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.mibetec.base.model.phone.PhoneNumber

class NumberArgDelegate(
    private val key: String,
) : ReadWriteProperty<Fragment, PhoneNumber?> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): PhoneNumber? {
        // requireArguments throws IllegalStateException when the fragment has no arguments; a
        // missing key reads as null.
        return thisRef.requireArguments().getSerializable(key) as PhoneNumber?
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhoneNumber?) {
        // Writes into the same bundle, so the value is recreated along with the arguments; null is
        // stored as a null entry.
        thisRef.requireArguments().putSerializable(key, value)
    }
}
