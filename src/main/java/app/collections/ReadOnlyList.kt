/*
 * Gives every read-only list a default subList that returns a view over the same elements, not a
 * copy. A view of a view points straight at the original source by adding offsets, so each read
 * goes through only one level of indexing.
 */
package app.collections

import app.util.counter.RangeChecks

/**
 * Read-only [List] whose sub lists are [ReadOnlyList]s too.
 */
public interface ReadOnlyList<out E> : List<E>, PersistentCollection<E> {

    /**
     * Returns new read-only list containing all elements between the specified [fromIndex] (inclusive) and [toIndex] (exclusive)
     */
    override fun subList(
        fromIndex: Int,
        toIndex: Int
    ): ReadOnlyList<E> {
        return SubList(this, fromIndex, toIndex)
    }

    private class SubList<E>(
        private val source: ReadOnlyList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ReadOnlyList<E> {

        private var _size: Int

        init {
            RangeChecks.checkRange(fromIndex, toIndex, source.size)
            _size = toIndex - fromIndex
        }

        override val size: Int
            get() = _size

        override fun subList(
            fromIndex: Int,
            toIndex: Int
        ): ReadOnlyList<E> {
            RangeChecks.checkRange(fromIndex, toIndex, _size)

            // The requested indexes are relative to this view, so they are shifted onto the
            // source. For example, subList(2, 5) of a ten-element list, then subList(1, 2) of that
            // view, gives SubList(source, 3, 4).
            return SubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }

        override fun get(index: Int): E {
            RangeChecks.checkIndex(index, _size)

            return source[fromIndex + index]
        }

    }
}
