package collections.persistent

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

/**
 * A simple view into the linked collection in which each entry is linked to the next one via
 * a key stored in the linked map.
 */
internal open class PersistentHashSetIterator<E>(
    private var next: Any?,
    private val map: Map<E, Links>
) : Iterator<E> {
    private var index = 0

    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * Iteration stops after map.size elements instead of checking for the end marker.
     */
    override fun hasNext() = index < map.size

    override fun next(): E {
        ensureHasNext()
        val current = next
        index++
        next = (map[current] ?: throw ConcurrentModificationException(
            "Hash code of an element ($current) has changed after it was added to the persistent set."
        )).next
        return current as E
    }
}
