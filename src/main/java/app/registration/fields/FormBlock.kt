/*
 * Base for items on a form page. It carries optional text and group labels and a visibility flag,
 * and every assignment to that flag is pushed to the registered listeners.
 */
package app.registration.fields

import kotlin.properties.Delegates.observable

abstract class FormBlock {
    var text: String? = null
    var group: String? = null
    private val listeners = arrayListOf<VisibilityListener>()

    /**
     * Listeners run on every assignment, even when the new value equals the old one, in the order
     * they were added.
     */
    var isVisible by observable(true) { _, _, newValue ->
        listeners.forEach {
            it.onVisibilityChanged(this, newValue)
        }
    }

    fun addListener(listener: VisibilityListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: VisibilityListener) {
        listeners.remove(listener)
    }

    interface VisibilityListener {
        fun onVisibilityChanged(block: FormBlock, isVisible: Boolean)
    }
}
