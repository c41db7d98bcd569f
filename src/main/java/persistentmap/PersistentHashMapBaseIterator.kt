/*
 * Depth-first walk over the trie using one frame per level, where pathIndex marks the frame that
 * supplies the next element. After each step, moveToNext climbs back toward the root until some
 * frame can descend to the next entry. It clears hasMore when the root level runs out.
 */
package persistentmap

internal abstract class PersistentHashMapBaseIterator<K, V, T>(
    node: HashNode<K, V>,
    private val path: Array<PathFrame<K, V>>
) : Iterator<T> {
    private var hasMore = true
    private var pathIndex = 0

    init {
        path[0].set(node.buffer(), node.entryCount() * 2)
        pathIndex = 0
        moveToNext()
    }

    private fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * Frames emptied on the way up are reset to the empty node's buffer, and their parent advances
     * past the child just finished.
     */
    private fun moveToNext() {
        if (path[pathIndex].isEndOfBuffer()) {
            return
        }
        for (i in pathIndex downTo 0) {
            var emptyFrameIndex = findNextStep(i)
            if (emptyFrameIndex == -1 && path[i].hasNextNode()) {
                path[i].moveToNextNode()
                emptyFrameIndex = findNextStep(i)
            }
            if (emptyFrameIndex != -1) {
                pathIndex = emptyFrameIndex
                return
            }

            if (i > 0) path[i - 1].moveToNextNode()
            path[i].set(HashNode.empty<K, V>().buffer(), 0)
        }
        hasMore = false
    }

    /**
     * Returns the index of the frame holding the next entry, descending through child nodes, or -1
     * if this level has no more.
     */
    private fun findNextStep(i: Int): Int {
        val frame = path[i]
        if (frame.isEndOfBuffer()) {
            return i
        }
        if (frame.hasNextNode()) {
            val node = frame.currentNode()
            // children of the deepest trie level are walked over their whole buffer
            if (i == 6) {
                path[i + 1].set(node.buffer(), node.buffer().size)
            } else {
                path[i + 1].set(node.buffer(), node.entryCount() * 2)
            }
            return findNextStep(i + 1)
        }
        return -1
    }

    protected fun currentKey(): K {
        checkHasNext()
        return path[pathIndex].currentKey()
    }

    protected fun getPath(): Array<out PathFrame<K, V>> = path

    protected fun setPathIndex(index: Int) {
        pathIndex = index
    }

    override fun hasNext(): Boolean = hasMore

    /**
     * The element is taken before moveToNext advances, so hasNext already reflects the following
     * one.
     */
    override fun next(): T {
        checkHasNext()
        val result = path[pathIndex].next()
        moveToNext()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }
}
