package ru.mibetec.base.ui.base

/**
 * Keeps a screen's state between its instances, keyed by the screen's class name
 */
interface StatefulScreen<T> {

    /**
     * Need to clear state
     */
    fun onScreenFinished() {
        // The key is the simple class name, so all screens of one class share a single state
        // entry.
        registry.remove(this.javaClass.simpleName)
    }

    /**
     * Unchecked cast; before any putState, this yields null.
     */
    fun getState(): T = registry[this.javaClass.simpleName] as T

    fun putState(state: T) {
        registry[this.javaClass.simpleName] = state
    }

    companion object {
        val registry = HashMap<String, Any?>()
    }
}
