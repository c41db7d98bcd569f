/*
 * Kotlin property delegate contract that reads and writes a value of type V on an owner of type T.
 */
package app.kotlin.delegates;

import kotlin.reflect.KProperty;

public interface ReadWriteDelegate<T, V> {
    V getValue(T thisRef, KProperty<?> property);

    void setValue(T thisRef, KProperty<?> property, V value);
}
