/*
 * Exposes the CodPayment held as an extra of the activity's intent as a non-null read-write
 * property.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.app.Activity
import com.zenberel.delivery.model.cod.CodPayment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PaymentExtraDelegate(
    private val key: String,
) : ReadWriteProperty<Activity, CodPayment> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): CodPayment {
        // Throws when the extra is absent or of another type, so the activity must be launched
        // with it, as start does.
        return thisRef.intent.getSerializableExtra(key) as CodPayment
    }

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: CodPayment) {
        // Rewrites the extra on the activity's current intent.
        thisRef.intent.putExtra(key, value)
    }
}
