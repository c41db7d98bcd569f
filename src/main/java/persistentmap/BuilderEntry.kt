/*
 * Mutable map entry handed out during builder iteration, whose writes through setValue are pushed
 * back into the map.
 */
package persistentmap

internal class BuilderEntry<K, V>(
    private val parentIterator: EntryUpdater<K, V>,
    key: K,
    value: V
) : ImmutableEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {
    override var value: V = value
        private set

    /**
     * Updates only this entry's copy, without touching the map.
     */
    fun assignValue(newValue: V) {
        this.value = newValue
    }

    /**
     * Returns the previous value after forwarding the new one to parentIterator.
     */
    override fun setValue(newValue: V): V {
        val oldValue = this.value
        assignValue(newValue)
        parentIterator.replaceValue(key, newValue)
        return oldValue
    }
}
