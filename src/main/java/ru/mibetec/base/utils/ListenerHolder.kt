package ru.mibetec.base.utils

/**
 * Listeners of one value, called in the order they were added; a listener added twice is called
 * twice.
 */
class ListenerHolder<T> {
    private val listeners = mutableListOf<(T) -> Unit>()

    fun add(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun remove(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun notifyListeners(value: T) {
        // A copy, so a listener may remove itself while being called.
        listeners.toList().forEach { it(value) }
    }
}
