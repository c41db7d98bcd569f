package persistentmap

import app.collections.PersistentCollection
import app.collections.PersistentSet
import collections.persistent.PersistentHashSet

/**
 * A new ordered set with the elements of this iterable.
 */
internal fun <E> Iterable<E>.toPersistentHashSet(): PersistentSet<E> =
    fold(PersistentHashSet.empty<E>()) { set, element -> set.add(element) }

/**
 * The keys of a [PersistentHashMap]; adding or removing gives a new set with the keys.
 */
internal class PersistentHashMapKeys<K, V>(private val map: PersistentHashMap<K, V>) : AbstractSet<K>(), PersistentSet<K> {
    override val size: Int get() = map.size

    override fun contains(element: K): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<K> = PersistentHashMapKeysIterator(map.root)

    override fun add(element: K): PersistentSet<K> = toPersistentHashSet().add(element)

    override fun remove(element: K): PersistentSet<K> = toPersistentHashSet().remove(element)
}

/**
 * The values of a [PersistentHashMap].
 */
internal class PersistentHashMapValues<K, V>(private val map: PersistentHashMap<K, V>) : AbstractCollection<V>(), PersistentCollection<V> {
    override val size: Int get() = map.size

    override fun contains(element: V): Boolean = map.containsValue(element)

    override fun iterator(): Iterator<V> = PersistentHashMapValuesIterator(map.root)
}

/**
 * The entries of a [PersistentHashMap]; adding or removing gives a new set with the entries.
 */
internal class PersistentHashMapEntries<K, V>(private val map: PersistentHashMap<K, V>) :
    AbstractSet<Map.Entry<K, V>>(), PersistentSet<Map.Entry<K, V>> {
    override val size: Int get() = map.size

    override fun contains(element: Map.Entry<K, V>): Boolean {
        // erased generics can hand in anything
        if ((element as Any?) !is Map.Entry<*, *>) return false
        val value = map[element.key]
        return if (value != null) value == element.value else element.value == null && map.containsKey(element.key)
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> = PersistentHashMapEntriesIterator(map.root)

    override fun add(element: Map.Entry<K, V>): PersistentSet<Map.Entry<K, V>> = toPersistentHashSet().add(element)

    override fun remove(element: Map.Entry<K, V>): PersistentSet<Map.Entry<K, V>> = toPersistentHashSet().remove(element)
}
