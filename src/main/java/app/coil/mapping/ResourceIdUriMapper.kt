package app.coil.mapping

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import coil.request.l_2

class ResourceIdUriMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: l_2): Uri? = resourceIdToUri(data, options)

    /**
     * Returns null for ids with no resource entry.
     */
    private fun resourceIdToUri(resId: Int, options: l_2): Uri? =
            if (hasResource(resId, options.g()))
                Uri.parse(ANDROID_PLAIN_RESOURCE_URI_PREFIX + options.g().packageName + '/' + resId)
            else null

    private fun hasResource(resId: Int, context: Context): Boolean =
            try {
                // An unknown id throws NotFoundException, which is caught and reported as absent.
                context.resources.getResourceEntryName(resId) != null
            } catch (_: Resources.NotFoundException) {
                false
            }

    companion object {
        internal const val ANDROID_PLAIN_RESOURCE_URI_PREFIX = "android.resource://"
    }
}
