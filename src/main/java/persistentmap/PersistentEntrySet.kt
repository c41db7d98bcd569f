/*
 * Entry set base that rejects non-entry elements at runtime before handing membership and removal
 * to matchesEntry and deleteEntry.
 */
package persistentmap

abstract class PersistentEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSet<E>() {

    /**
     * The runtime check guards against callers that bypass the generic type.
     */
    final override operator fun contains(element: E) = if ((element as? Any) !is Map.Entry<*, *>) false else matchesEntry(element)

    final override fun remove(element: E) = if ((element as? Any) !is Map.Entry<*, *>) false else deleteEntry(element)

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean

    abstract fun deleteEntry(entry: Map.Entry<K, V>): Boolean
}
