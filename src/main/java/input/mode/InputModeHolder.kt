/*
 * Keeps the current input mode in Compose state, so readers observe changes, and passes each write
 * through the validator first.
 */
package input.mode

import androidx.compose.runtime.mutableStateOf

class InputModeHolder(
    initialMode: InputMode,
    private val validator: (InputMode) -> Boolean,
) : InputModeSource {
    private val state = mutableStateOf(initialMode)
    override var mode: InputMode
        get() = state.value
        set(mode) {
            // A rejected mode is dropped silently, and the previous value stays.
            if (validator(mode)) state.value = mode
        }
}
