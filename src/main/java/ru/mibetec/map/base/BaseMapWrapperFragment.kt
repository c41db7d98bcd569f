/*
 * Declares the map operations a concrete map fragment must supply, covering markers, routes,
 * polylines, camera and padding. It also holds the listeners callers set through the open setters,
 * each a no-op by default, for subclasses to invoke. The only logic here is the meters-per-dp
 * estimate and clearing the views map when the fragment's view is destroyed.
 */
package ru.mibetec.map.base

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.LatLng
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.GeoDistance
import ru.mibetec.base.utils.pxToDp

abstract class BaseMapWrapperFragment : Fragment() {

    @JvmField
    var views: MutableMap<Int, View> = mutableMapOf()

    @JvmField
    protected var onMarkerClickedListener: ((MapMarker) -> Unit) = {}

    @JvmField
    protected var onCameraMovedListener: ((LatLng) -> Unit) = {}
    @JvmField
    protected var onCameraIdleListener: ((LatLng) -> Unit) = {}

    open fun setOnMarkerClickedListener(value: (MapMarker) -> Unit) { onMarkerClickedListener = value }

    open fun setOnCameraMovedListener(value: (LatLng) -> Unit) { onCameraMovedListener = value }

    open fun setOnCameraIdleListener(value: (LatLng) -> Unit) { onCameraIdleListener = value }

    abstract fun showMarkerInfo(marker: MapMarker)

    abstract fun drawRoutes(routes: List<PointGroup>)

    abstract fun drawPolyline(polyline: PolylineOverlay)

    abstract fun moveCameraToPoints(points: List<LatLng>, padding: Int, animated: Boolean)

    abstract fun moveCamera(lat: Double, lng: Double, zoom: Float, animated: Boolean)

    abstract fun moveCameraTo(lat: Double, lng: Double, animated: Boolean)

    abstract fun clearMap()

    abstract fun getCameraCenter(): LatLng?

    abstract fun getCameraZoom(): Float?

    abstract fun getMyLocation(): LatLng?

    abstract fun getMapPoint(x: Int, y: Int): GeoLocation?

    abstract fun isMapReady(): Boolean

    abstract fun setPadding(top: Int, bottom: Int)

    abstract fun zoomToFitMarkers()

    abstract fun updateMarkers()

    /**
     * Maps two points on the top row, one pixel in from each side edge, to coordinates and takes
     * their haversine distance in meters. That distance is divided by the width-2 pixel span
     * converted to dp. Returns null before the map is ready, without a view, or when either point
     * can't be resolved.
     */
    open fun getMetersPerDp(): Double? {
        if (!isMapReady()) return null
        val width = view?.width ?: return null
        val p1 = getMapPoint(1, 1) ?: return null
        val p2 = getMapPoint(width - 1, 1) ?: return null
        val metersBetweenPx = GeoDistance.haversineDistance(p1.latitude, p1.longitude, p2.latitude, p2.longitude)
        return metersBetweenPx / pxToDp(width - 2)
    }

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
