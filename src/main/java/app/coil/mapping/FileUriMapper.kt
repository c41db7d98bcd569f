package app.coil.mapping

import android.net.Uri
import coil.request.l_2
import coil.util.k_2
import java.io.File

class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, options: l_2): File? =
            if (isLocalFile(data))
                /**
                 * Path is non-null here, since isLocalFile required it to contain a slash.
                 */
                File(data.path!!)
            else null

    /**
     * Accepts only a missing scheme or the file scheme.
     */
    private fun isLocalFile(data: Uri): Boolean =
            !k_2.q(data) &&
                    (data.scheme == null
                            || data.scheme == "file") &&
                    data.path?.contains('/') ?: false &&
                    k_2.h(data) != null
}
