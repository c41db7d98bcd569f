/*
 * Read-only key/value pair that compares and hashes like any Map.Entry, so it matches entries of
 * other map types.
 */
package persistentmap

internal open class ImmutableEntry<out K, out V>(
    override val key: K,
    override open val value: V
) : Map.Entry<K, V> {
    override fun equals(other: Any?): Boolean = (other as? Map.Entry<*, *>)?.let { that ->
        that.key == key && that.value == value
    } ?: false

    /**
     * A null key or value hashes as 0.
     */
    override fun hashCode(): Int =
        (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    override fun toString(): String = "$key=$value"
}
