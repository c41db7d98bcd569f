package geometry

/**
 * The rectangle of the selected content, in the view's coordinates, that a floating action mode points at.
 */
data class ContentRect(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    companion object {
        fun empty() = ContentRect(0f, 0f, 0f, 0f)
    }
}
