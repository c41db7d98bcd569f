/*
 * Parses every string into a Uri and never returns null itself.
 */
package app.coil.mapping

import coil.map.Mapper
import android.net.Uri
import coil.request.Options

class StringUriMapper : Mapper<String, Uri> {
    override fun map(data: String, options: Options): Uri? = Uri.parse(data)
}
