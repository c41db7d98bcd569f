/*
 * Exposes the CodPayment.Link held in a fragment's arguments bundle as a non-null read-write
 * property.
 */
package com.zenberel.delivery.ui.checkin.delayed

import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.cod.CodPayment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PaymentArgDelegate(
    private val key: String,
) : ReadWriteProperty<Fragment, CodPayment.Link> {
    override fun getValue(thisRef: Fragment, property: KProperty<*>): CodPayment.Link {
        // Throws if the arguments are missing, the key is absent or the stored payment is not a
        // Link, so the arguments must hold a Link under this key.
        return thisRef.requireArguments().getSerializable(key) as CodPayment.Link
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: CodPayment.Link) {
        // Replaces the entry in the arguments bundle.
        thisRef.requireArguments().putSerializable(key, value)
    }
}
