/*
 * Wraps a Google Maps SupportMapFragment behind the BaseMapWrapperFragment operations, drawing
 * markers, polygons and polylines and moving the camera. The GoogleMap arrives asynchronously in
 * onViewCreated. Until then, every drawing or camera call that goes through runWhenReady is queued
 * in pendingActions, and setting ready to true replays the queue in order. Marker, camera-move and
 * camera-idle events from the map are forwarded to the base class callbacks. onDestroyView drops
 * the map and resets ready, so later calls queue again until a new map is delivered.
 */
package ru.mibetec.map.google

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.core.BaseApplication
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.PointGroup
import ru.mibetec.map.base.PolylineOverlay
import java.util.LinkedList

class GoogleMapWrapperFragment : BaseMapWrapperFragment() {

    /**
     * Pairs each added MapMarker with the Google marker drawn for it, so RemoveMarkerAction can
     * find and remove the drawn marker; clearMap empties it together with the map.
     */
    internal val markers = mutableListOf<Pair<MapMarker, com.google.android.gms.maps.model.Marker>>()

    private val pendingActions = LinkedList<() -> Unit>()
    /**
     * Non-null only between the getMapAsync callback and onDestroyView; methods that use map!!
     * outside runWhenReady throw if called outside that window.
     */
    private var map: GoogleMap? = null

    /**
     * Queued actions run once, in queue order, when this is set to true, and are then dropped.
     */
    private var ready = false
        set(value) {
            field = value
            // Setting false from onDestroyView runs nothing, so anything queued stays queued until
            // the next map becomes ready.
            if (isMapReady()) {
                pendingActions.forEach { it() }
                pendingActions.clear()
            }
        }

    override fun showMarkerInfo(marker: MapMarker) {
        runWhenReady {
            val image = marker.markerImage
            val googleMarker =
                map!!.addMarker(
                    com.google.android.gms.maps.model.MarkerOptions()
                        .icon(
                            image.bitmapDescriptor
                        )
                        .anchor(
                            image.anchor.x,
                            image.anchor.y
                        )
                        .position(
                            LatLng(marker.lat, marker.lng)
                        )
                )!!
            // The tag lets the click listener map a clicked Google marker back to its MapMarker.
            googleMarker.tag = marker
            markers.add(marker to googleMarker)
        }
    }

    override fun drawRoutes(polygons: List<PointGroup>) {
        runWhenReady { polygons.forEach { map!!.addPolygon(it.toPolygonOptions()) } }
    }

    override fun drawPolyline(polyline: PolylineOverlay) {
        runWhenReady { polyline.drawOnMap() }
    }

    override fun moveCameraToPoints(
        points: List<LatLng>,
        padding: Int,
        animate: Boolean
    ) {
        // A call made before the map is ready runs later from the queue, so it jumps straight to
        // the position instead of animating; the same rule holds in moveCamera and moveCameraTo.
        val animate =
            if (isMapReady().not()) {
                false
            } else {
                animate
            }
        runWhenReady {
            // Before layout the view size is 0, so the screen size becomes the box the bounds must
            // fit in; for example, a 0 by 0 view on a 1080 by 1920 screen fits the bounds into
            // 1080 by 1920 pixels less padding.
            var width = view?.width ?: 0
            var height = view?.height ?: 0
            if (width == 0 || height == 0) {
                width = resources.displayMetrics.widthPixels
                height = resources.displayMetrics.heightPixels
            }
            val boundsBuilder = LatLngBounds.Builder()
            for (point in points) {
                boundsBuilder.include(point)
            }
            // With an empty points list no point has been included, and build() throws.
            val bounds = boundsBuilder.build()
            if (animate) {
                map!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
            } else {
                map!!.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding))
            }
        }
    }

    override fun moveCamera(lat: Double, lon: Double, zoom: Float, animate: Boolean) {
        val animate =
            if (isMapReady().not()) {
                false
            } else {
                animate
            }
        runWhenReady {
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), zoom)
            if (animate) {
                map!!.animateCamera(cameraUpdate)
            } else {
                map!!.moveCamera(cameraUpdate)
            }
        }
    }

    override fun moveCameraTo(lat: Double, lon: Double, animate: Boolean) {
        val animate =
            if (isMapReady().not()) {
                false
            } else {
                animate
            }
        runWhenReady {
            val cameraUpdate =
                CameraUpdateFactory.newLatLng(LatLng(lat, lon))
            if (animate) {
                map!!.animateCamera(cameraUpdate)
            } else {
                map!!.moveCamera(cameraUpdate)
            }
        }
    }

    override fun clearMap() {
        runWhenReady {
            // Both are cleared together so markers never pairs a MapMarker with a Google marker
            // the map no longer shows.
            map!!.clear()
            markers.clear()
        }
    }

    override fun getCameraCenter(): LatLng? =
        map?.cameraPosition?.target

    override fun getCameraZoom(): Float? =
        map?.cameraPosition?.zoom

    override fun getMyLocation(): LatLng? =
        try {
            // A missing map, no location fix yet, or any exception while reading the location all
            // give null.
            map?.myLocation?.run { LatLng(latitude, longitude) }
        } catch (e: Exception) {
            null
        }

    override fun getMapPoint(x: Int, y: Int): GeoLocation? {
        // Converts a screen pixel position to coordinates through the map projection; this
        // requires the map to be set, since the call is not queued.
        val position = map!!.projection.fromScreenLocation(android.graphics.Point(x, y))
        return GeoLocation(
            position.latitude,
            position.longitude
        )
    }

    override fun isMapReady() = ready

    override fun setPadding(topPadding: Int, bottomPadding: Int) {
        runWhenReady {
            map!!.setPadding(0, topPadding, 0, bottomPadding)
        }
    }

    override fun zoomToFitMarkers() {
        map!!.animateCamera(CameraUpdateFactory.zoomIn())
    }

    override fun updateMarkers() {
        map!!.animateCamera(CameraUpdateFactory.zoomOut())
    }

    // Runs the action now if the map is ready, otherwise queues it until it is
    private fun runWhenReady(block: () -> Unit) {
        // Ready actions run at once on the caller's thread; queued ones run later inside the
        // getMapAsync callback, on the main thread.
        if (isMapReady()) {
            block()
        } else {
            pendingActions.add(block)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(GoogleMapLayoutIds.layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the map and resetting ready makes new calls queue instead of touching a
        // destroyed map.
        map = null
        ready = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mapFragment =
            childFragmentManager.findFragmentById(GoogleMapIds.mapId) as SupportMapFragment
        mapFragment.getMapAsync { googleMap ->
            map = googleMap
            googleMap.uiSettings.setCompassEnabled(true)
            // `setMyLocationEnabled(true)` is only called while fine location permission is granted.
            if (androidx.core.content.ContextCompat.checkSelfPermission(
                    BaseApplication.context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                googleMap.setMyLocationEnabled(true)
            }
            // The built-in location button, toolbar and zoom controls are hidden, while the
            // compass stays on.
            googleMap.uiSettings.setMyLocationButtonEnabled(false)
            googleMap.uiSettings.setMapToolbarEnabled(false)
            googleMap.uiSettings.setZoomControlsEnabled(false)

            // The click listener casts the tag to MapMarker, which holds for markers added by
            // showMarkerInfo. It returns true, so the map's default click handling of centering
            // and opening an info window is skipped.
            googleMap.setOnMarkerClickListener(markerClickListener)
            googleMap.setOnCameraMoveListener(cameraMoveListener)
            googleMap.setOnCameraIdleListener(cameraIdleListener)

            // Set last, after the listeners are attached, so queued actions run against a fully
            // configured map.
            ready = true
        }
    }

    // region Map stuffs

    private val markerClickListener =
        GoogleMap.OnMarkerClickListener { onMarkerClickedListener(it.tag as MapMarker); true }

    /**
     * Move fires repeatedly while the camera moves and idle fires once it stops; both report the
     * current camera target to the base class callbacks.
     */
    private val cameraMoveListener = GoogleMap.OnCameraMoveListener { emitCameraMove() }

    private val cameraIdleListener = GoogleMap.OnCameraIdleListener { emitCameraIdle() }

    private fun emitCameraIdle() =
        onCameraIdleListener(map!!.cameraPosition.target)

    private fun emitCameraMove() =
        onCameraMovedListener(map!!.cameraPosition.target)

    /**
     * Each PointGroup point becomes a polygon vertex; a stroke width of 0 draws the polygon as
     * fill only.
     */
    private fun PointGroup.toPolygonOptions() =
        PolygonOptions()
            .addAll(points.map { LatLng(it.lat, it.lon) })
            .fillColor(index)
            .strokeWidth(0f)

    /**
     * Needs map to be set, so it is only called from inside runWhenReady.
     */
    private fun PolylineOverlay.drawOnMap() {
        map!!.addPolyline(
            PolylineOptions()
                .addAll(points)
                .width(width)
                .color(color)
        )
    }
    // endregion
}
