package app.collections

/**
 * A read-only collection whose modification operations return a new collection and leave this one
 * as it is. Views that cannot make such a copy (sub lists, a map's values) keep the defaults, which
 * refuse the operation like the optional operations of java.util.Collection.
 */
public interface PersistentCollection<out E> : Collection<E> {

    public fun add(element: @UnsafeVariance E): PersistentCollection<E> =
        throw UnsupportedOperationException("Read-only collection")

    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentCollection<E> =
        throw UnsupportedOperationException("Read-only collection")

    /**
     * Returns a new collection with only the elements for which [predicate] holds.
     */
    public fun filterWith(predicate: (E) -> Boolean): PersistentCollection<E> =
        throw UnsupportedOperationException("Read-only collection")

    /**
     * A mutable collection for batching changes.
     */
    public fun builder(): MutableCollection<@UnsafeVariance E> =
        throw UnsupportedOperationException("Read-only collection")
}
