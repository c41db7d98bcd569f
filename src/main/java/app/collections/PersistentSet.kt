package app.collections

/**
 * Set whose modification operations return a new [PersistentSet].
 */
public interface PersistentSet<out E> : Set<E>, PersistentCollection<E> {

    override fun add(element: @UnsafeVariance E): PersistentSet<E>

    public fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
