package app.text

import java.util.Locale

/**
 * Finds text boundaries with [TimeslotDetailsModel], falling back to the
 * given position when no boundary is found.
 */
internal class TextBoundaries constructor(locale: Locale, text: CharSequence) {
    /**
     * The iterator spans the whole text, from index 0 to text.length, so any position inside the
     * text can be queried.
     */
    private val iterator: TimeslotDetailsModel = TimeslotDetailsModel(
        text, 0, text.length, locale
    )

    /**
     * Returns the following boundary, or [position] if none is found.
     */
    fun following(position: Int): Int {
        val aftEo = iterator.nextBoundary(position)
        // If the next boundary ends punctuation, this returns the punctuation end, otherwise the
        // word end. A result of -1 means none was found, so position is returned.
        return (if (iterator.isPunctuationEnd(aftEo)) iterator.punctuationEnd(position) else iterator.wordEnd(position)).let { if (it != -1) it else position }
    }

    /**
     * Returns the preceding boundary, or [position] if none is found.
     */
    fun preceding(position: Int): Int {
        val befBo = iterator.prevBoundary(position)
        // Mirrors following: the punctuation start or word start, with -1 mapped back to position.
        return (if (iterator.isPunctuationStart(befBo)) iterator.punctuationStart(position) else iterator.wordStart(position)).let { if (it != -1) it else position }
    }
}
