/*
 * Immutable hash trie map whose updates return new maps that share the root nodes that did not
 * change. The builder gives a mutable view for batched edits. Lookups and updates start at the
 * root with shift 0 and the key's hash code.
 */
package persistentmap

import app.collections.PersistentCollection
import app.collections.PersistentMap
import app.collections.PersistentSet
import kotlin.collections.AbstractMap

class PersistentHashMap<K, V> internal constructor(
    internal val root: HashNode<K, V>,
    override val size: Int
) : AbstractMap<K, V>(), PersistentMap<K, V> {
    private fun newEntrySet(): PersistentSet<Map.Entry<K, V>> =
        PersistentHashMapEntries(this)

    /**
     * Each read builds a new view over this map.
     */
    final override val entries: Set<Map.Entry<K, V>>
        get() = newEntrySet()

    override fun containsKey(key: K): Boolean = root.containsKey(key.hashCode(), key, shift = 0)

    override operator fun get(key: K): V? = root[key.hashCode(), key, 0]

    override fun builder(): PersistentHashMapBuilder<K, V> =
        PersistentHashMapBuilder(
            this
        )

    override val keys: PersistentSet<K>
        get() = PersistentHashMapKeys(
            this
        )

    override val values: PersistentCollection<V>
        get() = PersistentHashMapValues(
            this
        )

    /**
     * A null insert result means nothing changed, so this map is returned. Otherwise the size is
     * adjusted by the result's sizeDelta.
     */
    fun withEntry(key: K, value: V): PersistentHashMap<K, V> {
        val result = root.insert(key.hashCode(), key, value, shift = 0) ?: return this
        return PersistentHashMap(result.root(), size + result.sizeDelta())
    }

    fun withoutKey(key: K): PersistentHashMap<K, V> {
        // The same root means the key was absent. A null root means the last entry went, which
        // gives the shared empty map.
        val newRoot = root.remove(key.hashCode(), key, shift = 0)
        return when {
            root === newRoot -> this
            newRoot == null -> empty()
            else -> PersistentHashMap(
                newRoot,
                size - 1
            )
        }
    }

    companion object {
        private val EMPTY: PersistentHashMap<Any?, Any?> =
            PersistentHashMap(HashNode.empty(), 0)

        @Suppress("UNCHECKED_CAST")
        fun <K, V> empty(): PersistentHashMap<K, V> =
            EMPTY as PersistentHashMap<K, V>
    }
}
