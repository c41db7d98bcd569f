/*
 * An immutable set that keeps insertion order by storing a Links record of neighbours for each
 * element in a persistent hash map, with the first and last elements held as fields. add and
 * remove never change this instance. They return a new set that relinks at most two neighbours.
 * Iteration walks from firstElement along each Links' next value.
 */
package collections.persistent

import app.collections.PersistentSet
import app.util.counter.EndOfChain
import persistentmap.PersistentHashMap

internal class PersistentHashSet<E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val map: PersistentHashMap<E, Links>
) : AbstractSet<E>(), PersistentSet<E> {
    override val size: Int
        get() = map.size

    override fun add(element: E): PersistentSet<E> {
        if (map.containsKey(element)) return this
        // With an empty set, the new element becomes both first and last, with a default Links.
        if (isEmpty()) return PersistentHashSet(element, element, map.withEntry(element, Links()))
        val last = lastElement as E
        val lastLinks = (map[last])!!
        // To append, the old last's next is set to the new element, and the new element records
        // the old last as its previous. For example, adding c to [a, b] gives b.next = c,
        // c.previous = b and last = c.
        val newMap = map
            .withEntry(last, lastLinks.withNext(element))
            .withEntry(element, Links(last))
        return PersistentHashSet(firstElement, element, newMap)
    }

    override fun contains(element: E) = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentHashSetIterator(firstElement, map)

    override fun remove(element: E): PersistentSet<E> {
        val links = map[element] ?: return this
        var newMap = map.withoutKey(element)
        if (links.hasPrevious()) {
            val previousKey = links.previous as E
            val previousLinks = newMap[previousKey]!!
            newMap = newMap.withEntry(previousKey, previousLinks.withNext(links.next))
        }
        if (links.hasNext()) {
            val nextKey = links.next as E
            val nextLinks = newMap[nextKey]!!
            newMap = newMap.withEntry(nextKey, nextLinks.withPrevious(links.previous))
        }
        // Removing the head promotes its next, and removing the tail promotes its previous.
        // Removing the only element copies its Links' neighbour values into both ends.
        val newFirst = if (!links.hasPrevious()) links.next else firstElement
        val newLast = if (!links.hasNext()) links.previous else lastElement
        return PersistentHashSet<E>(newFirst, newLast, newMap)
    }

    companion object {
        private val EMPTY = PersistentHashSet<Any>(EndOfChain, EndOfChain, PersistentHashMap.empty())

        fun <E> empty(): PersistentSet<E> = EMPTY as PersistentSet<E>
    }
}
