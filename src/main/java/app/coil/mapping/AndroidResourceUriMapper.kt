package app.coil.mapping

import coil.map.Mapper
import android.net.Uri
import coil.request.Options

class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, options: Options): Uri? {
        if (!isAndroidResourceUri(data)) return null

        val pkg = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(pkg)
        val segments = data.pathSegments
        // isAndroidResourceUri guarantees exactly two segments, so drawable/icon gives type
        // drawable and name icon.
        val type = segments[0]
        val name = segments[1]
        val id = resources.getIdentifier(name, type, pkg)
        // A name that does not resolve gives id 0 and throws IllegalStateException instead of
        // returning null.
        check(id != 0) { "Invalid android.resource URI: $data" }

        return Uri.parse("${ResourceIdUriMapper.ANDROID_PLAIN_RESOURCE_URI_PREFIX}$pkg/$id")
    }

    private fun isAndroidResourceUri(data: Uri) =
            data.scheme == ANDROID_RESOURCE_SCHEME && !data.authority.isNullOrBlank() && data.pathSegments.count() == 2

    companion object {
        const val ANDROID_RESOURCE_SCHEME = "android.resource"
    }
}
