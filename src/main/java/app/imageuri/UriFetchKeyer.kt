package app.imageuri

import android.content.ContentResolver
import android.net.Uri
import coil.request.l_2
import coil.util.k_2

/**
 * Builds memory-cache keys for Uri image requests.
 */
class UriFetchKeyer : Keyer<Uri> {

    override fun key(uri: Uri, options: l_2): String {
        // android.resource URIs also get a key derived from the current configuration, so the same
        // URI under a different configuration gets a separate cache entry.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configurationKey = k_2.k(options.g().resources.configuration)
            "$uri-$configurationKey"
        } else {
            uri.toString()
        }
    }
}
