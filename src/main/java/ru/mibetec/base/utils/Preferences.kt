/*
 * Exposes a SharedPreferences boolean as a Kotlin delegated property. Each read queries the store
 * with the given default, and each write applies a single edit.
 */
package ru.mibetec.base.utils

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun SharedPreferences.booleanPreference(
    name: String,
    default: Boolean
) = object : ReadWriteProperty<Any, Boolean> {
    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = getBoolean(name, default)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        edit { putBoolean(name, value) }
    }
}
