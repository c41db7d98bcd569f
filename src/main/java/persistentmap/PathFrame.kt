package persistentmap

/**
 * Takes a new value for a key on behalf of a builder entry.
 */
internal interface EntryUpdater<K, V> {
    fun replaceValue(key: K, value: V)
}

/**
 * One level of a trie walk: the buffer of the node at that level, how much of it holds entries
 * (key/value pairs, [dataSize] slots) and the index reached. Past the entries come the child nodes.
 * Subclasses decide what [next] hands out for an entry.
 */
internal abstract class PathFrame<K, V> {
    protected var buffer: Array<Any?> = emptyArray()
        private set
    private var dataSize = 0
    protected var index = 0

    fun set(buffer: Array<Any?>, dataSize: Int, index: Int = 0) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = index
    }

    /**
     * True while the index is on an entry, before the end of the buffer's entry part.
     */
    fun isEndOfBuffer(): Boolean = index < dataSize

    fun hasNextNode(): Boolean = index >= dataSize && index < buffer.size

    @Suppress("UNCHECKED_CAST")
    fun currentNode(): HashNode<K, V> = buffer[index] as HashNode<K, V>

    fun moveToNextNode() {
        index++
    }

    @Suppress("UNCHECKED_CAST")
    fun currentKey(): K = buffer[index] as K

    fun moveToNextKey() {
        index += 2
    }

    @Suppress("UNCHECKED_CAST")
    protected fun currentValue(): V = buffer[index + 1] as V

    /**
     * Hands out the current entry's element and moves to the next entry.
     */
    abstract fun next(): Any?
}

internal class KeyFrame<K, V> : PathFrame<K, V>() {
    override fun next(): Any? = currentKey().also { moveToNextKey() }
}

internal class ValueFrame<K, V> : PathFrame<K, V>() {
    override fun next(): Any? = currentValue().also { moveToNextKey() }
}

internal class EntryFrame<K, V> : PathFrame<K, V>() {
    override fun next(): Any? = ImmutableEntry(currentKey(), currentValue()).also { moveToNextKey() }
}

/**
 * Hands out entries whose setValue writes through [updater] into the builder.
 */
internal class BuilderEntryFrame<K, V>(private val updater: EntryUpdater<K, V>) : PathFrame<K, V>() {
    override fun next(): Any? = BuilderEntry(updater, currentKey(), currentValue()).also { moveToNextKey() }
}

/**
 * The trie is at most 7 levels deep, plus the level of keys sharing a whole hash.
 */
internal const val PATH_SIZE = 8

internal class PersistentHashMapKeysIterator<K, V>(node: HashNode<K, V>) :
    PersistentHashMapBaseIterator<K, V, K>(node, Array(PATH_SIZE) { KeyFrame() })

internal class PersistentHashMapValuesIterator<K, V>(node: HashNode<K, V>) :
    PersistentHashMapBaseIterator<K, V, V>(node, Array(PATH_SIZE) { ValueFrame() })

internal class PersistentHashMapEntriesIterator<K, V>(node: HashNode<K, V>) :
    PersistentHashMapBaseIterator<K, V, Map.Entry<K, V>>(node, Array(PATH_SIZE) { EntryFrame() })

/**
 * Entries of a builder; setting an entry's value goes through this iterator, which keeps its
 * place in the trie.
 */
internal class BuilderEntriesIterator<K, V> private constructor(
    builder: PersistentHashMapBuilder<K, V>,
    relay: Relay<K, V>
) : BuilderMutableIterator<K, V, MutableMap.MutableEntry<K, V>>(
    builder,
    Array(PATH_SIZE) { BuilderEntryFrame(relay) }
) {
    constructor(builder: PersistentHashMapBuilder<K, V>) : this(builder, Relay())

    init {
        relay.target = this
    }

    /**
     * The frames are made before the iterator exists, so they reach it through this relay.
     */
    private class Relay<K, V> : EntryUpdater<K, V> {
        lateinit var target: BuilderMutableIterator<K, V, *>

        override fun replaceValue(key: K, value: V) = target.replaceValue(key, value)
    }
}
