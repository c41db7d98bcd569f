/*
 * Mutable builder over a persistent hash map that edits its own root. It passes itself to node
 * operations as a callback for size, modCount and replaced values. build returns the original map
 * if the root never changed, and otherwise a new map over the current root. Its entry, key and
 * value views and iterators read modCount to detect outside changes.
 */
package persistentmap

import app.collections.PersistentMap
import app.util.counter.ChangeTracker
import app.util.counter.DeltaCounter

class PersistentHashMapBuilder<K, V>(
    private var map: PersistentHashMap<K, V>
) : AbstractMutableMap<K, V>(), PersistentMap.Builder<K, V> {
    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = PersistentHashMapBuilderEntries(this)

    override val keys: MutableSet<K>
        get() = PersistentHashMapBuilderKeys(this)

    override val values: MutableCollection<V>
        get() = PersistentHashMapBuilderValues(this)

    override var size: Int = map.size
        private set

    private var root: HashNode<K, V> = map.root
    var modCount: Int = 0
        private set
    private var edits: ChangeTracker = ChangeTracker()
    /**
     * Set by node operations through setReplacedValue. put and remove clear it first, so they
     * return null when no old value exists.
     */
    private var replacedValue: V? = null

    override fun clear() {
        root = HashNode.empty()
        setCount(0)
    }

    override fun containsKey(key: K): Boolean = root.containsKey(key.hashCode(), key, shift = 0)

    override fun get(key: K): V? = root[key.hashCode(), key, 0]

    override fun put(key: K, value: V): V? {
        replacedValue = null
        root = root.put(key.hashCode(), key, value, shift = 0, this)
        return replacedValue
    }

    /**
     * Persistent maps merge their tries directly. With 3 keys here, 4 in the source and 2 counted
     * in intersectCounter, the new size is 3 + 4 - 2 = 5. Other maps fall back to entry-by-entry
     * puts.
     */
    override fun putAll(from: Map<out K, V>) {
        @Suppress("UNCHECKED_CAST")
        val fromMap = when (from) {
            is PersistentHashMap<*, *> -> from as PersistentHashMap<K, V>
            is PersistentHashMapBuilder<*, *> -> (from as PersistentHashMapBuilder<K, V>).build()
            else -> null
        }
        fromMap?.let {
            val intersectCounter = DeltaCounter()
            val sizeBefore = size
            this.root = this.root.putAll(it.root, shift = 0, intersectCounter, this)
            val sizeDecrease: Int = intersectCounter.count
            val sizeDelta = it.size + sizeBefore - sizeDecrease
            if (sizeBefore != sizeDelta) {
                setCount(sizeDelta)
            }
        } ?: super.putAll(from)
    }

    override fun remove(key: K): V? {
        replacedValue = null
        root = root.remove(key.hashCode(), key, shift = 0, this) ?: HashNode.empty()
        return replacedValue
    }

    /**
     * Reports success only if the size changed.
     */
    override fun remove(key: K, value: V): Boolean {
        val sizeBefore = size
        root = root.removeValue(key.hashCode(), key, value, shift = 0, this) ?: HashNode.empty()
        return sizeBefore != size
    }

    override fun build(): PersistentHashMap<K, V> {
        val newMap = when {
            root === map.root -> map
            else -> {
                edits = ChangeTracker()
                PersistentHashMap(root, size)
            }
        }
        this.map = newMap
        return newMap
    }

    fun getEdits(): ChangeTracker {
        return edits
    }

    internal fun getRoot(): HashNode<K, V> {
        return root
    }

    fun setModCount(modCount: Int) {
        this.modCount = modCount
    }

    fun setReplacedValue(replacedValue: V?) {
        this.replacedValue = replacedValue
    }

    /**
     * Every size change also bumps modCount, which live iterators check.
     */
    fun setCount(count: Int) {
        this.size = count
        modCount++
    }
}
