// Stand-in for Coil 2's internal helpers (coil.util, Kotlin `internal` in coil-base, so not callable from the app):
// the five that the app's own mappers, keyer and transformations call, written from what their names say.
package coil.util

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import coil.size.Dimension
import coil.size.Scale

/** A file:///android_asset/... address: one of the app's assets, not a file on disk. */
fun isAssetUri(uri: Uri): Boolean = uri.scheme == "file" && uri.firstPathSegment == "android_asset"

val Uri.firstPathSegment: String? get() = pathSegments.firstOrNull()

/** The configuration's night-mode bits (day and night keep separate cache entries). */
val Configuration.nightMode: Int get() = uiMode and Configuration.UI_MODE_NIGHT_MASK

/** The bitmap's config, or ARGB_8888 when it has none (hardware bitmaps can't be drawn on). */
val Bitmap.safeConfig: Bitmap.Config
    get() = config?.takeIf { it != Bitmap.Config.HARDWARE } ?: Bitmap.Config.ARGB_8888

/** A dimension in pixels; an undefined one is the smallest (FIT) or largest (FILL) that the scale allows. */
fun Dimension.toPx(scale: Scale): Int = when (this) {
    is Dimension.Pixels -> px
    else -> if (scale == Scale.FIT) Int.MIN_VALUE else Int.MAX_VALUE
}
