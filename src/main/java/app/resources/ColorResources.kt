package app.resources

/**
 * Resolves a colour resource id to its colour value.
 */
interface ColorResources {
    fun getColor(resId: Int): Int
}
