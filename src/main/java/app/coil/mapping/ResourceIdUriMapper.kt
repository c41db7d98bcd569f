package app.coil.mapping

import coil.map.Mapper
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

class ResourceIdUriMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options): Uri? = resourceIdToUri(data, options)

    private fun resourceIdToUri(resId: Int, options: Options): Uri? =
            if (hasResource(resId, options.context))
                Uri.parse(ANDROID_PLAIN_RESOURCE_URI_PREFIX + options.context.packageName + '/' + resId)
            else null

    private fun hasResource(resId: Int, context: Context): Boolean =
            try {
                // An unknown id makes getResourceEntryName throw NotFoundException, which is
                // caught below and treated as absent.
                context.resources.getResourceEntryName(resId) != null
            } catch (_: Resources.NotFoundException) {
                false
            }

    companion object {
        /**
         * AndroidResourceUriMapper shares this prefix, so both mappers produce the same URI form.
         */
        internal const val ANDROID_PLAIN_RESOURCE_URI_PREFIX = "android.resource://"
    }
}
