/*
 * Caches bitmaps under a ContractRequest key through weak references, so the cache itself never
 * keeps a bitmap alive. put files a bitmap with its extras and a generation, and get2 returns the
 * newest one not yet collected as a TimeslotRequest. trim drops collected entries and empty keys.
 * get2, put and onTrimMemory lock on the instance and share a counter that runs trim now and then.
 */
package bitmapcache

import android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
import android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
import android.graphics.Bitmap
import java.lang.ref.WeakReference

class MemoryCache : AbandonState {

    class Entry(
        val hash: Int,
        val bitmapRef: WeakReference<Bitmap>,
        val extras: Map<String, Any>,
        val generation: Int
    )

    /**
     * Each list stays sorted by descending generation.
     */
    private val entries = mutableMapOf<DetailsRequest.ContractRequest, ArrayList<Entry>>()
    private var putCount = 0

    // Cleans up cleared references every tenth access.
    private fun trimIfNeeded() {
        // put, and get2 on a known key, advance the counter. The call that finds it already at 10
        // runs trim, which resets it to 0.
        if (putCount++ >= 10) {
            trim()
        }
    }

    @Synchronized
    override fun get2(key: DetailsRequest.ContractRequest): DetailsRequest.TimeslotRequest? {
        val requestEntries = entries[key] ?: return null

        // Lists are newest first, so this yields the highest-generation bitmap that has not been
        // collected.
        val result =
            requestEntries.map { entry ->
                entry.bitmapRef.get()?.let { bitmap ->
                    DetailsRequest.TimeslotRequest(bitmap, entry.extras)
                }
            }.find { it != null }

        trimIfNeeded()

        return result
    }

    @Synchronized
    override fun onTrimMemory(level: Int) {
        // Trims at TRIM_MEMORY_RUNNING_LOW and at every higher level except exactly
        // TRIM_MEMORY_UI_HIDDEN.
        if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
            trim()
        }
    }

    @Synchronized
    override fun put(
        key: DetailsRequest.ContractRequest,
        bitmap: Bitmap,
        extras: Map<String, Any>,
        generation: Int
    ) {
        val requestEntries = entries[key] ?: ArrayList<Entry>().also {
            entries[key] = it
        }

        val hash = System.identityHashCode(bitmap)

        val entry = Entry(
            hash = hash,
            bitmapRef = WeakReference(bitmap),
            extras = extras,
            generation = generation
        )

        // Entries stay ordered by descending generation; an entry for the same bitmap is replaced.
        var isInserted = false
        // The new entry goes before the first entry whose generation is not higher: generations
        // [5, 3, 1] plus a 3 gives index 1. Only that one entry is compared, by identity hash and
        // then by reference, and it is replaced if it holds the same bitmap. If no index matches,
        // the entry is appended.
        for ((i, item) in requestEntries.withIndex()) {
            if (generation >= item.generation) {
                if (item.hash == hash && item.bitmapRef.get() === bitmap) {
                    requestEntries[i] = entry
                    isInserted = true
                    break
                }
                requestEntries.add(i, entry)
                isInserted = true
                break
            }
        }
        if (!isInserted) {
            requestEntries.add(entry)
        }

        trimIfNeeded()
    }

    fun trim() {
        putCount = 0

        val iterator = entries.values.iterator()
        while (iterator.hasNext()) {
            val requestEntries = iterator.next()

            if (requestEntries.size > 1) {
                // Indices shift left by the number of entries already removed.
                var removed = 0
                // For [A, B cleared, C]: i = 1 removes B, then i = 2 reads index 1, which is now
                // C.
                for (i in 0 until requestEntries.size) {
                    if (requestEntries[i - removed].bitmapRef.get() == null) {
                        requestEntries.removeAt(i - removed)
                        removed++
                    }
                }

                if (requestEntries.isEmpty()) {
                    iterator.remove()
                }
            } else {
                // Also removes a key whose list is empty.
                if (requestEntries.firstOrNull()?.bitmapRef?.get() == null) {
                    iterator.remove()
                }
            }
        }
    }

}
