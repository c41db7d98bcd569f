/*
 * Property delegate that keeps one nullable value, throwing on a read before the first set and on
 * any set after a non-null value is stored.
 */
package app.config

import kotlin.reflect.KProperty

class BuildConfigValue<T> {
    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException(
            "You must provide value for ${property.name} in AppBuildConfig at Application.onCreate()"
        )
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value != null) throw IllegalStateException("AppBuildConfig value ${property.name} defined twice")
        this.value = value
    }
}
