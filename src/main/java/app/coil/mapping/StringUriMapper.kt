package app.coil.mapping

import android.net.Uri
import coil.request.l_2

class StringUriMapper : Mapper<String, Uri> {
    /**
     * Always returns a Uri; Uri.parse does not validate the string.
     */
    override fun map(data: String, options: l_2): Uri? = Uri.parse(data)
}
