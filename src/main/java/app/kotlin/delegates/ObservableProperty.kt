package app.kotlin.delegates

import kotlin.reflect.KProperty

/**
 * A property that invokes a callback when it's value changes.
 */
abstract class ObservableProperty<V>(
    private var value: V
) : ReadWriteDelegate<Any?, V> {

    /**
     * Returns the stored value as is; the getter never calls either hook.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): V {
        return value
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, newValue: V) {
        val oldValue = value
        // The veto runs before storing, so a rejected value is never stored and onValueChanged is
        // not called for it.
        if (!canChange(property, oldValue, newValue)) return

        // The value is stored before the callback runs, so reading the property inside
        // onValueChanged gives newValue. There is no equality check, so setting the same value
        // still calls both hooks.
        value = newValue
        onValueChanged(property, oldValue, newValue)
    }

    /**
     * This method is called after value has been changed.
     *
     * @param property the property which value was changed.
     * @param oldValue the old value of the property.
     * @param newValue the new value of the property, which is already stored.
     */
    protected open fun onValueChanged(property: KProperty<*>, oldValue: V, newValue: V) {}

    /**
     * This method is called before the property value is changed.
     * If this method returns false, the new value is ignored and is not stored.
     *
     * @param property the property of interest.
     * @param oldValue the old value of the property.
     * @param newValue the new value of the property, which is not yet stored.
     * @return true if the property can be changed, false if is must be intercepted and ignored.
     */
    protected open fun canChange(property: KProperty<*>, oldValue: V, newValue: V) = true
}
