/*
 * Memoizes drawMarker per key in an unbounded, unsynchronized HashMap; keys need consistent equals
 * and hashCode.
 */
package ru.mibetec.map.base

import java.util.HashMap

class MarkerImageCache<T>(private val drawMarker: (T) -> MarkerImage) {

    private val cache = HashMap<T, MarkerImage>()

    private fun store(key: T, image: MarkerImage): MarkerImage {
        cache[key] = image
        return image
    }

    fun getOrCreate(key: T): MarkerImage {
        cache[key]?.let { return it }
        return store(key, drawMarker(key))
    }
}
