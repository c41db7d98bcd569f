package clipboard

/** Puts text on the system clipboard. */
interface ClipboardProvider {
    fun copy(text: String)
}
