package app.collections

/**
 * List whose modification operations return a new [PersistentList].
 */
public interface PersistentList<out E> : ReadOnlyList<E>, PersistentCollection<E> {

    override fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    override fun builder(): PersistentList.PersistentListBuilder<@UnsafeVariance E>

    override fun filterWith(predicate: (E) -> Boolean): PersistentList<E>

    override fun add(element: @UnsafeVariance E): PersistentList<E>

    /**
     * Removes the element at the specified [index]
     */
    public fun removeAt(
        index: Int
    ): PersistentList<E>

    /**
     * Inserts the specified [element] at the specified [index]
     */
    public fun add(
        index: Int,
        element: @UnsafeVariance E
    ): PersistentList<E>

    /**
     * Replace the element at the specified [index] with the specified [element]
     */
    public fun set(
        index: Int,
        element: @UnsafeVariance E
    ): PersistentList<E>

    /**
     * Removes the specified [element]
     */
    public fun remove(
        element: @UnsafeVariance E
    ): PersistentList<E>

    /**
     * Removes the specified [elements]
     */
    public fun removeAll(
        elements: Collection<@UnsafeVariance E>
    ): PersistentList<E>

    /**
     * A mutable list for batching changes; build() turns it back into a PersistentList.
     */
    public interface PersistentListBuilder<E> : MutableList<E>, MutableCollection<E> {

        public fun build(): PersistentList<E>

    }

}
