package ru.mibetec.base.utils

/**
 * Holds the last value posted to it.
 */
class ObservableValue<T> {
    var value: T? = null
        private set

    fun post(value: T?) {
        this.value = value
    }
}
