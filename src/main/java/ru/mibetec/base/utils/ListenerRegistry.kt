/*
 * Calls every added callback with a result, in the order they were added. A callback added twice
 * runs twice, and remove drops only its first entry.
 */
package ru.mibetec.base.utils

class ListenerRegistry<T> {

    private val listeners: MutableList<(T) -> Unit> = mutableListOf()

    fun addListener(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyListeners(result: T) {
        listeners
            .forEach { listener -> listener(result) }
    }
}
