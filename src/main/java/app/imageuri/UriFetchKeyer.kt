/*
 * Builds Coil memory-cache keys for URIs.
 */
package app.imageuri

import coil.key.Keyer
import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.nightMode

class UriFetchKeyer : Keyer<Uri> {

    override fun key(uri: Uri, options: Options): String {
        // Android resource URIs can resolve to different images in light and dark mode, so the
        // night-mode value is appended and each variant caches separately.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val configurationKey = options.context.resources.configuration.nightMode
            "$uri-$configurationKey"
        } else {
            uri.toString()
        }
    }
}
