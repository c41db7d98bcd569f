/*
 * Fragment helpers that hide the keyboard through the host activity and provide a delegate backing
 * a String property with the fragment's arguments Bundle under a fixed key.
 */
package com.zenberel.utils

import androidx.fragment.app.Fragment
import com.zenberel.delivery.ui.DeliveryActivity
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Works only when the host activity is a DeliveryActivity; any other host throws
 * ClassCastException.
 */
fun Fragment.hideKeyboard2() {
    (requireActivity() as DeliveryActivity).hideKeyboard()
}

fun stringArgument(name: String): ReadWriteProperty<Fragment, String> =
    object : ReadWriteProperty<Fragment, String> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): String {
            val arguments = thisRef.requireArguments()
            // Reading before the key is set throws IllegalArgumentException with the argument
            // name.
            return requireNotNull(arguments.getString(name)) { "argument '$name' should not be null" }
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: String) {
            val arguments = thisRef.requireArguments()
            arguments.putString(name, value)
        }
    }
