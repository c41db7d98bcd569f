package persistentmap

import app.util.counter.ChangeTracker
import app.util.counter.DeltaCounter

/**
 * Bit arithmetic of the trie: each level reads a 5-bit slice of the key's hash.
 */
internal object BitUtils {
    /**
     * The 5-bit slice of [hash] that starts at bit [shift].
     */
    fun indexFor(hash: Int, shift: Int): Int = (hash ushr shift) and 0x1f
}

/**
 * What a persistent insert gives: the new root and the change in size (0 or 1).
 */
internal class InsertResult<K, V>(private val root: HashNode<K, V>, private val sizeDelta: Int) {
    fun root(): HashNode<K, V> = root

    fun sizeDelta(): Int = sizeDelta
}

/**
 * One node of a hash trie. Levels 0 to 6 use a 5-bit slice of the hash each; at level 7 the
 * keys share the whole hash and the node is a plain list of key/value pairs.
 *
 * The buffer holds the entries first, as key/value pairs in bit order ([entryCount] of them), then
 * the child nodes in bit order. A node never holds an empty child; a persistent removal folds a
 * child left with a single entry back into its parent.
 *
 * The `shift` argument of each operation is the node's level. Operations without a builder leave
 * this node unchanged and return new nodes; those with a builder change in place the nodes made
 * under the builder's current [ChangeTracker].
 */
internal class HashNode<K, V>(
    private var dataMap: Int,
    private var nodeMap: Int,
    private var buffer: Array<Any?>,
    private val owner: ChangeTracker? = null
) {
    fun buffer(): Array<Any?> = buffer

    fun entryCount(): Int = Integer.bitCount(dataMap)

    fun hasEntryAt(bit: Int): Boolean = dataMap and bit != 0

    private fun hasNodeAt(bit: Int): Boolean = nodeMap and bit != 0

    /**
     * Buffer index of the key of the entry at [bit].
     */
    fun entryIndexAt(bit: Int): Int = 2 * Integer.bitCount(dataMap and (bit - 1))

    /**
     * Buffer index of the child at [bit].
     */
    fun bufferIndexAt(bit: Int): Int = 2 * entryCount() + Integer.bitCount(nodeMap and (bit - 1))

    @Suppress("UNCHECKED_CAST")
    fun childAt(index: Int): HashNode<K, V> = buffer[index] as HashNode<K, V>

    @Suppress("UNCHECKED_CAST")
    private fun keyAt(index: Int): K = buffer[index] as K

    @Suppress("UNCHECKED_CAST")
    private fun valueAt(index: Int): V = buffer[index + 1] as V

    private fun bitOf(hash: Int, shift: Int): Int = 1 shl BitUtils.indexFor(hash, shift * 5)

    /**
     * Buffer index of [key] in a level-7 node, or -1.
     */
    private fun pairIndexOf(key: K): Int {
        for (i in buffer.indices step 2) {
            if (buffer[i] == key) return i
        }
        return -1
    }

    /**
     * True when this node is a single entry that its parent can hold instead.
     */
    private fun isSingleEntry(): Boolean = nodeMap == 0 && buffer.size == 2

    fun containsKey(hash: Int, key: K, shift: Int): Boolean {
        if (shift > MAX_LEVEL) return pairIndexOf(key) != -1
        val bit = bitOf(hash, shift)
        if (hasEntryAt(bit)) return keyAt(entryIndexAt(bit)) == key
        if (hasNodeAt(bit)) return childAt(bufferIndexAt(bit)).containsKey(hash, key, shift + 1)
        return false
    }

    operator fun get(hash: Int, key: K, shift: Int): V? {
        if (shift > MAX_LEVEL) {
            val index = pairIndexOf(key)
            return if (index == -1) null else valueAt(index)
        }
        val bit = bitOf(hash, shift)
        if (hasEntryAt(bit)) {
            val index = entryIndexAt(bit)
            return if (keyAt(index) == key) valueAt(index) else null
        }
        if (hasNodeAt(bit)) return childAt(bufferIndexAt(bit))[hash, key, shift + 1]
        return null
    }

    // ---- buffer edits; each returns a new array ----

    private fun withEntryAdded(bit: Int, key: K, value: V): Array<Any?> {
        val index = entryIndexAt(bit)
        val result = arrayOfNulls<Any?>(buffer.size + 2)
        buffer.copyInto(result, 0, 0, index)
        result[index] = key
        result[index + 1] = value
        buffer.copyInto(result, index + 2, index, buffer.size)
        return result
    }

    private fun withEntryRemoved(bit: Int): Array<Any?> {
        val index = entryIndexAt(bit)
        val result = arrayOfNulls<Any?>(buffer.size - 2)
        buffer.copyInto(result, 0, 0, index)
        buffer.copyInto(result, index, index + 2, buffer.size)
        return result
    }

    /**
     * The entry at [bit] moves down into [child].
     */
    private fun withEntryMovedDown(bit: Int, child: HashNode<K, V>): Array<Any?> {
        val entryIndex = entryIndexAt(bit)
        // the child's index once the entry is gone
        val nodeIndex = bufferIndexAt(bit) - 2
        val result = arrayOfNulls<Any?>(buffer.size - 1)
        buffer.copyInto(result, 0, 0, entryIndex)
        buffer.copyInto(result, entryIndex, entryIndex + 2, nodeIndex + 2)
        result[nodeIndex] = child
        buffer.copyInto(result, nodeIndex + 1, nodeIndex + 2, buffer.size)
        return result
    }

    /**
     * The child at [bit] is replaced by its single entry.
     */
    private fun withNodeFoldedUp(bit: Int, child: HashNode<K, V>): Array<Any?> {
        val nodeIndex = bufferIndexAt(bit)
        // the entry's index once it is added
        val entryIndex = entryIndexAt(bit)
        val result = arrayOfNulls<Any?>(buffer.size + 1)
        buffer.copyInto(result, 0, 0, entryIndex)
        result[entryIndex] = child.buffer[0]
        result[entryIndex + 1] = child.buffer[1]
        buffer.copyInto(result, entryIndex + 2, entryIndex, nodeIndex)
        buffer.copyInto(result, nodeIndex + 2, nodeIndex + 1, buffer.size)
        return result
    }

    private fun withNodeRemoved(bit: Int): Array<Any?> {
        val index = bufferIndexAt(bit)
        val result = arrayOfNulls<Any?>(buffer.size - 1)
        buffer.copyInto(result, 0, 0, index)
        buffer.copyInto(result, index, index + 1, buffer.size)
        return result
    }

    private fun withPairRemoved(index: Int): Array<Any?> {
        val result = arrayOfNulls<Any?>(buffer.size - 2)
        buffer.copyInto(result, 0, 0, index)
        buffer.copyInto(result, index, index + 2, buffer.size)
        return result
    }

    /**
     * A node at [shift] that holds the two entries.
     */
    private fun makeNode(
        hash1: Int, key1: K, value1: V,
        hash2: Int, key2: K, value2: V,
        shift: Int, edits: ChangeTracker?
    ): HashNode<K, V> {
        if (shift > MAX_LEVEL) return HashNode(0, 0, arrayOf(key1, value1, key2, value2), edits)
        val index1 = BitUtils.indexFor(hash1, shift * 5)
        val index2 = BitUtils.indexFor(hash2, shift * 5)
        if (index1 != index2) {
            val entries: Array<Any?> =
                if (index1 < index2) arrayOf(key1, value1, key2, value2) else arrayOf(key2, value2, key1, value1)
            return HashNode((1 shl index1) or (1 shl index2), 0, entries, edits)
        }
        val child = makeNode(hash1, key1, value1, hash2, key2, value2, shift + 1, edits)
        return HashNode(0, 1 shl index1, arrayOf(child), edits)
    }

    /**
     * The entry at [bit] (key [key]) and the new one go down into a child.
     */
    private fun pushDown(bit: Int, hash: Int, key: K, value: V, shift: Int, edits: ChangeTracker?): HashNode<K, V> {
        val index = entryIndexAt(bit)
        val presentKey = keyAt(index)
        return makeNode(
            presentKey.hashCode(), presentKey, valueAt(index),
            hash, key, value, shift + 1, edits
        )
    }

    // ---- persistent operations ----

    /**
     * Returns null when the map already holds this very value under [key].
     */
    fun insert(hash: Int, key: K, value: V, shift: Int): InsertResult<K, V>? {
        if (shift > MAX_LEVEL) {
            val index = pairIndexOf(key)
            if (index == -1) return InsertResult(HashNode(0, 0, arrayOf(*buffer, key, value)), 1)
            if (buffer[index + 1] === value) return null
            return InsertResult(HashNode(0, 0, buffer.copyOf().also { it[index + 1] = value }), 0)
        }
        val bit = bitOf(hash, shift)
        if (hasEntryAt(bit)) {
            val index = entryIndexAt(bit)
            if (keyAt(index) == key) {
                if (buffer[index + 1] === value) return null
                return InsertResult(HashNode(dataMap, nodeMap, buffer.copyOf().also { it[index + 1] = value }), 0)
            }
            val child = pushDown(bit, hash, key, value, shift, null)
            return InsertResult(HashNode(dataMap xor bit, nodeMap or bit, withEntryMovedDown(bit, child)), 1)
        }
        if (hasNodeAt(bit)) {
            val index = bufferIndexAt(bit)
            val result = childAt(index).insert(hash, key, value, shift + 1) ?: return null
            val newBuffer = buffer.copyOf().also { it[index] = result.root() }
            return InsertResult(HashNode(dataMap, nodeMap, newBuffer), result.sizeDelta())
        }
        return InsertResult(HashNode(dataMap or bit, nodeMap, withEntryAdded(bit, key, value)), 1)
    }

    /**
     * Returns this node when [key] is absent, and null when the node is left empty.
     */
    fun remove(hash: Int, key: K, shift: Int): HashNode<K, V>? {
        if (shift > MAX_LEVEL) {
            val index = pairIndexOf(key)
            if (index == -1) return this
            if (buffer.size == 2) return null
            return HashNode(0, 0, withPairRemoved(index))
        }
        val bit = bitOf(hash, shift)
        if (hasEntryAt(bit)) {
            if (keyAt(entryIndexAt(bit)) != key) return this
            if (buffer.size == 2) return null
            return HashNode(dataMap xor bit, nodeMap, withEntryRemoved(bit))
        }
        if (hasNodeAt(bit)) {
            val index = bufferIndexAt(bit)
            val child = childAt(index)
            val newChild = child.remove(hash, key, shift + 1)
            return when {
                newChild === child -> this
                newChild == null -> if (buffer.size == 1) null else HashNode(dataMap, nodeMap xor bit, withNodeRemoved(bit))
                newChild.isSingleEntry() -> HashNode(dataMap or bit, nodeMap xor bit, withNodeFoldedUp(bit, newChild))
                else -> HashNode(dataMap, nodeMap, buffer.copyOf().also { it[index] = newChild })
            }
        }
        return this
    }

    // ---- builder operations ----

    private fun editable(edits: ChangeTracker): HashNode<K, V> =
        if (owner === edits) this else HashNode(dataMap, nodeMap, buffer.copyOf(), edits)

    fun put(hash: Int, key: K, value: V, shift: Int, builder: PersistentHashMapBuilder<K, V>): HashNode<K, V> =
        put(hash, key, value, shift, builder, countAdded = true)

    /**
     * Sets [key] to [value]; a replaced value is reported to the builder, and an added key
     * raises its count when [countAdded].
     */
    private fun put(
        hash: Int, key: K, value: V, shift: Int,
        builder: PersistentHashMapBuilder<K, V>, countAdded: Boolean
    ): HashNode<K, V> {
        val edits = builder.getEdits()
        if (shift > MAX_LEVEL) {
            val index = pairIndexOf(key)
            if (index != -1) {
                builder.setReplacedValue(valueAt(index))
                if (buffer[index + 1] === value) return this
                return editable(edits).also { it.buffer[index + 1] = value }
            }
            if (countAdded) builder.setCount(builder.size + 1)
            return editable(edits).also { it.buffer = arrayOf(*buffer, key, value) }
        }
        val bit = bitOf(hash, shift)
        if (hasEntryAt(bit)) {
            val index = entryIndexAt(bit)
            if (keyAt(index) == key) {
                builder.setReplacedValue(valueAt(index))
                if (buffer[index + 1] === value) return this
                return editable(edits).also { it.buffer[index + 1] = value }
            }
            if (countAdded) builder.setCount(builder.size + 1)
            val child = pushDown(bit, hash, key, value, shift, edits)
            return editable(edits).also {
                it.buffer = withEntryMovedDown(bit, child)
                it.dataMap = dataMap xor bit
                it.nodeMap = nodeMap or bit
            }
        }
        if (hasNodeAt(bit)) {
            val index = bufferIndexAt(bit)
            val child = childAt(index)
            val newChild = child.put(hash, key, value, shift + 1, builder, countAdded)
            if (newChild === child) return this
            return editable(edits).also { it.buffer[index] = newChild }
        }
        if (countAdded) builder.setCount(builder.size + 1)
        return editable(edits).also {
            it.buffer = withEntryAdded(bit, key, value)
            it.dataMap = dataMap or bit
        }
    }

    /**
     * Adds every entry of [other] (a node at level [otherShift], by default this node's level), its
     * values winning. Keys present in both are counted in [intersectCounter]; the builder's size
     * is left to the caller.
     */
    fun putAll(
        other: HashNode<K, V>, shift: Int,
        intersectCounter: DeltaCounter, builder: PersistentHashMapBuilder<K, V>, otherShift: Int = shift
    ): HashNode<K, V> {
        var result = this
        val entryEnd = if (otherShift > MAX_LEVEL) other.buffer.size else 2 * other.entryCount()
        for (i in 0 until entryEnd step 2) {
            val key = other.keyAt(i)
            val hash = key.hashCode()
            if (result.containsKey(hash, key, shift)) intersectCounter.increment(1)
            result = result.put(hash, key, other.valueAt(i), shift, builder, countAdded = false)
        }
        for (i in entryEnd until other.buffer.size) {
            result = result.putAll(other.childAt(i), shift, intersectCounter, builder, otherShift + 1)
        }
        return result
    }

    fun remove(hash: Int, key: K, shift: Int, builder: PersistentHashMapBuilder<K, V>): HashNode<K, V>? =
        removeIf(hash, key, shift, builder) { true }

    /**
     * Removes [key] only while it maps to [value].
     */
    fun removeValue(hash: Int, key: K, value: V, shift: Int, builder: PersistentHashMapBuilder<K, V>): HashNode<K, V>? =
        removeIf(hash, key, shift, builder) { it == value }

    /**
     * Returns null when the node is left empty. A removed value is reported to the builder and
     * lowers its count.
     */
    private fun removeIf(
        hash: Int, key: K, shift: Int,
        builder: PersistentHashMapBuilder<K, V>, valueMatches: (V) -> Boolean
    ): HashNode<K, V>? {
        val edits = builder.getEdits()
        if (shift > MAX_LEVEL) {
            val index = pairIndexOf(key)
            if (index == -1 || !valueMatches(valueAt(index))) return this
            builder.setReplacedValue(valueAt(index))
            builder.setCount(builder.size - 1)
            if (buffer.size == 2) return null
            return editable(edits).also { it.buffer = withPairRemoved(index) }
        }
        val bit = bitOf(hash, shift)
        if (hasEntryAt(bit)) {
            val index = entryIndexAt(bit)
            if (keyAt(index) != key || !valueMatches(valueAt(index))) return this
            builder.setReplacedValue(valueAt(index))
            builder.setCount(builder.size - 1)
            if (buffer.size == 2) return null
            return editable(edits).also {
                it.buffer = withEntryRemoved(bit)
                it.dataMap = dataMap xor bit
            }
        }
        if (hasNodeAt(bit)) {
            val index = bufferIndexAt(bit)
            val child = childAt(index)
            val newChild = child.removeIf(hash, key, shift + 1, builder, valueMatches)
            return when {
                newChild === child -> this
                newChild == null -> if (buffer.size == 1) null else editable(edits).also {
                    it.buffer = withNodeRemoved(bit)
                    it.nodeMap = nodeMap xor bit
                }
                // A child left with one entry stays a child here: folding it up would move the
                // entry before this node's children, where a builder iterator has already been.
                else -> editable(edits).also { it.buffer[index] = newChild }
            }
        }
        return this
    }

    companion object {
        /**
         * The deepest level that reads a slice of the hash.
         */
        private const val MAX_LEVEL = 6

        private val EMPTY = HashNode<Any?, Any?>(0, 0, emptyArray())

        @Suppress("UNCHECKED_CAST")
        fun <K, V> empty(): HashNode<K, V> = EMPTY as HashNode<K, V>
    }
}
