/*
 * Turns a local path URI into a File when it has no scheme or the file scheme and is not an asset
 * URI. All other URIs map to null.
 */
package app.coil.mapping

import coil.map.Mapper
import android.net.Uri
import coil.request.Options
import coil.util.firstPathSegment
import coil.util.isAssetUri
import java.io.File

class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: Options): File? =
            if (isLocalFile(data))
                /**
                 * The path cannot be null here because isLocalFile requires it to contain a slash.
                 */
                File(data.path!!)
            else null

    private fun isLocalFile(data: Uri): Boolean =
            !isAssetUri(data) &&
                    (data.scheme == null
                            || data.scheme == "file") &&
                    data.path?.contains('/') ?: false &&
                    data.firstPathSegment != null
}
