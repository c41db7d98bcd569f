/*
 * Pairs a bitmap with its anchor point and builds the Maps BitmapDescriptor lazily, once per
 * instance. Equality and hash use both bitmap and anchor, so Bitmap's own equals decides whether
 * two images match.
 */
package ru.mibetec.map.base

import android.graphics.Bitmap
import android.graphics.PointF
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
class MarkerImage(val bitmap: Bitmap, val anchor: PointF) {

    val bitmapDescriptor: BitmapDescriptor by lazy { BitmapDescriptorFactory.fromBitmap(bitmap) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerImage) return false
        if (bitmap != other.bitmap) return false
        if (anchor != other.anchor) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bitmap.hashCode()
        result = 31 * result + anchor.hashCode()
        return result
    }

    override fun toString(): String {
        return "MarkerImage(bitmap=$bitmap, anchor=$anchor)"
    }

}
