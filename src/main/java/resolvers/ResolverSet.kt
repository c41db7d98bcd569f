/*
 * Holds the given resolvers and, during construction, asks the storage manager for a cache that
 * allows null values.
 */
package resolvers

import kotlin.reflect.jvm.internal.impl.storage.StorageManager

class ResolverSet(storageManager: StorageManager, samWithReceiverResolvers: Iterable<*>) : ResolverSource {

    private val resolvers: Iterable<Any?>

    init {
        resolvers = samWithReceiverResolvers
        storageManager.createCacheWithNullableValues<Any, Any>()
    }
}
