/*
 * Wraps an Int as an input-mode tag with two named values.
 */
package input.mode

@JvmInline
value class InputMode(val value: Int) {

    /**
     * Any other wrapped value, such as InputMode(3), prints "Error"; equality compares the Int.
     */
    override fun toString(): String = when {
        this == TOUCH -> "Touch"
        this == KEYBOARD -> "Keyboard"
        else -> "Error"
    }

    companion object {
        val TOUCH = InputMode(1)
        val KEYBOARD = InputMode(2)
    }
}
