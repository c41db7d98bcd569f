/*
 * Three live views over a mutable map builder: its entries, keys and values. None keeps a copy.
 * Size, membership and iteration read the builder on each call, so they see later changes, and
 * clear and removals change the builder itself. Adding through any view throws
 * UnsupportedOperationException. Each iterator is built fresh over the builder, with a PATH_SIZE
 * array of key or value frames that chooses what it yields.
 */
package persistentmap

/**
 * The entries of a [PersistentHashMapBuilder]; changes write through to it.
 */
internal class PersistentHashMapBuilderEntries<K, V>(private val builder: PersistentHashMapBuilder<K, V>) :
    PersistentEntrySet<MutableMap.MutableEntry<K, V>, K, V>() {
    override val size: Int get() = builder.size

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = BuilderEntriesIterator(builder)

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun clear() = builder.clear()

    override fun matchesEntry(entry: Map.Entry<K, V>): Boolean {
        val value = builder[entry.key]
        // A null lookup means either no such key or a key mapped to null, and containsKey tells
        // these apart. For k mapped to null, (k, null) matches and (k, 1) does not. For an absent
        // k, (k, null) does not match.
        return if (value != null) value == entry.value else entry.value == null && builder.containsKey(entry.key)
    }

    override fun deleteEntry(entry: Map.Entry<K, V>): Boolean = builder.remove(entry.key, entry.value)
}

/**
 * The keys of a [PersistentHashMapBuilder]; removals write through to it.
 */
internal class PersistentHashMapBuilderKeys<K, V>(private val builder: PersistentHashMapBuilder<K, V>) : AbstractMutableSet<K>() {
    override val size: Int get() = builder.size

    override fun iterator(): MutableIterator<K> =
        BuilderMutableIterator(builder, Array<PathFrame<K, V>>(PATH_SIZE) { KeyFrame() })

    override fun add(element: K): Boolean = throw UnsupportedOperationException()

    override fun clear() = builder.clear()

    override fun contains(element: K): Boolean = builder.containsKey(element)

    override fun remove(element: K): Boolean {
        if (!builder.containsKey(element)) return false
        builder.remove(element)
        return true
    }
}

/**
 * The values of a [PersistentHashMapBuilder]; removals write through to it.
 */
internal class PersistentHashMapBuilderValues<K, V>(private val builder: PersistentHashMapBuilder<K, V>) : AbstractMutableCollection<V>() {
    override val size: Int get() = builder.size

    override fun iterator(): MutableIterator<V> =
        BuilderMutableIterator(builder, Array<PathFrame<K, V>>(PATH_SIZE) { ValueFrame() })

    override fun add(element: V): Boolean = throw UnsupportedOperationException()

    override fun clear() = builder.clear()

    override fun contains(element: V): Boolean = builder.containsValue(element)
}
