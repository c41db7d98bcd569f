package app.collections

/**
 * Map whose changes are made through a [Builder] that gives a new [PersistentMap].
 */
public interface PersistentMap<K, out V> : Map<K, V> {

    public fun builder(): Builder<K, @UnsafeVariance V>

    /**
     * A mutable map for batching changes; build() turns it back into a PersistentMap.
     */
    public interface Builder<K, V> : MutableMap<K, V> {
        public fun build(): PersistentMap<K, V>
    }
}
