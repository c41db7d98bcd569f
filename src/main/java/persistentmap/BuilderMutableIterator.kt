/*
 * Iterator over a builder's trie that also allows removal and value replacement during iteration.
 * It snapshots the builder's modCount and fails on any change it did not make itself. After its
 * own edit the builder's nodes may be new objects, so the frames are rebuilt from the root toward
 * the key that was next in line.
 */
package persistentmap

import java.util.ConcurrentModificationException

internal open class BuilderMutableIterator<K, V, T>(
    private val builder: PersistentHashMapBuilder<K, V>,
    path: Array<PathFrame<K, V>>
) : PersistentHashMapBaseIterator<K, V, T>(
    builder.getRoot(),
    path
),
    MutableIterator<T> {
    /**
     * Resynced after each of this iterator's own edits, so only outside edits raise
     * ConcurrentModificationException.
     */
    private var modCount = builder.modCount
    private var lastKey: K? = null
    private var canRemove: Boolean = false

    private fun checkModCount() {
        if (builder.modCount != modCount) throw ConcurrentModificationException()
    }

    private fun ensureCanRemove() {
        if (!canRemove) throw IllegalStateException()
    }

    /**
     * Walks down five hash bits per level and sets each frame to its node and position. It stops
     * when the key is found as a direct entry, or, beyond shift 6, by a linear scan.
     */
    private fun rebuildPath(hash: Int, node: HashNode<*, *>, key: K, shift: Int) {
        // past the deepest trie level: scan the node's whole buffer for the key
        if (shift * 5 > 30) {
            getPath()[shift].set(
                node.buffer(),
                node.buffer().size, 0
            )
            while (getPath()[shift].currentKey() != key) {
                getPath()[shift].moveToNextKey()
            }
            setPathIndex(shift)
            return
        }
        val bucket = 1 shl BitUtils.indexFor(hash, shift * 5)
        if (node.hasEntryAt(bucket)) {
            val bufferIndex = node.entryIndexAt(bucket)
            getPath()[shift].set(node.buffer(), node.entryCount() * 2, bufferIndex)
            setPathIndex(shift)
            return
        }
        val nodeIndex = node.bufferIndexAt(bucket)
        val child = node.childAt(nodeIndex)
        getPath()[shift].set(node.buffer(), node.entryCount() * 2, nodeIndex)

        rebuildPath(hash, child, key, shift + 1)
    }

    override fun next(): T {
        checkModCount()
        lastKey = currentKey()
        canRemove = true
        return super.next()
    }

    /**
     * Does nothing for an absent key. Because put may rebuild nodes, the path is rebuilt for the
     * pending key.
     */
    fun replaceValue(key: K, value: V) {
        if (!builder.containsKey(key)) return
        val hasNext = hasNext()
        if (hasNext) {
            val k = currentKey()
            builder.put(key, value)
            rebuildPath(k.hashCode(), builder.getRoot(), k, shift = 0)
        } else {
            builder.put(key, value)
        }

        modCount = builder.modCount
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove() {
        // remove is allowed once per next(), and lastKey is the key that next() returned.
        ensureCanRemove()
        val hasNext = hasNext()
        if (hasNext) {
            val k = currentKey()
            builder.remove(lastKey as K)
            rebuildPath(k.hashCode(), builder.getRoot(), k, shift = 0)
        } else {
            builder.remove(lastKey as K)
        }

        lastKey = null
        canRemove = false

        modCount = builder.modCount
    }
}
