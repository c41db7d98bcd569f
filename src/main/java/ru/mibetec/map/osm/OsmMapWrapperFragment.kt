/*
 * Wraps an osmdroid map view behind the base map fragment contract: it draws markers, filled
 * polygons and polylines, moves the camera and reports camera and marker events. Calls that arrive
 * before the map view's first layout are queued in pendingActions and run in arrival order once
 * setReady(true) runs from a posted main-thread message. Each camera move stores itself in
 * cameraIdleAction, and a size change of the map view re-runs it; a touch end replaces it with a
 * recentre on the current center. Top and bottom paddings feed both the fit-to-points zoom and
 * updateLayoutMargins.
 */
package ru.mibetec.map.osm

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.LinkedList
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.max
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.Polyline
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.PointGroup
import ru.mibetec.map.base.PolylineOverlay

class OsmMapWrapperFragment : BaseMapWrapperFragment() {

    /**
     * Posts work to the main looper so that the ready flag and the re-run camera move happen after
     * the current layout or size-change callback returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // OpenStreetMap
    private var mapController: MapController? = null
    private var myLocationOverlay: MyLocationNewOverlay? = null

    /**
     * False until the first layout of the map view, and reset in onDestroyView, so calls against a
     * new view wait for that view's first layout.
     */
    private var mapReady = false
    /**
     * Actions queued while the map is not ready; setReady runs them in insertion order and then
     * empties the list.
     */
    private val pendingActions = LinkedList<() -> Unit>()
    // Re-applied after the map view changes size
    private var cameraIdleAction: (() -> Unit)? = null

    /**
     * Set only by setPadding; used both for the fit-to-points zoom and for the layout margins.
     */
    private var topPadding = 0
    private var bottomPadding = 0

    /**
     * Links each caller-side marker to the osmdroid overlay created for it, so a marker can be
     * found again by equality and removed from the map.
     */
    private val markers = arrayListOf<Pair<MapMarker, Marker>>()

    /**
     * requireView throws IllegalStateException when the fragment has no view, so every caller of
     * this needs a live view.
     */
    private fun mapView() = requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId)

    /**
     * Either runs the action at once or defers it until setReady(true).
     */
    private fun runWhenReady(action: () -> Unit) {
        if (isMapReady()) {
            action.invoke()
        } else {
            pendingActions.add(action)
        }
    }

    /**
     * Adds one icon overlay per call, anchored by the image's anchor fractions; the click listener
     * returns true, so osmdroid treats the tap as handled.
     */
    override fun showMarkerInfo(marker: MapMarker) {
        runWhenReady {
            val osmMarker = Marker(requireView().findViewById(OsmMapIds.mapViewId))
            osmMarker.position = GeoPoint(marker.lat, marker.lng)
            osmMarker.setAnchor(marker.markerImage.anchor.x, marker.markerImage.anchor.y)
            osmMarker.icon = BitmapDrawable(requireContext().resources, marker.markerImage.bitmap)
            requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId).overlays.add(osmMarker)
            osmMarker.setOnMarkerClickListener { _, _ ->
                onMarkerClickedListener(marker)
                return@setOnMarkerClickListener true
            }
            markers.add(marker to osmMarker)
        }
    }

    /**
     * Each PointGroup becomes one filled polygon appended to the overlay list, so later routes
     * draw above earlier ones.
     */
    override fun drawRoutes(polygons: List<PointGroup>) {
        runWhenReady {
            val mapView = requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId)
            polygons.asSequence()
                .map { it.toOsmPolygon() }
                .forEach { mapView.overlays.add(it) }
        }
    }

    override fun drawPolyline(polyline: PolylineOverlay) {
        runWhenReady {
            val p = Polyline()
            p.setPoints(polyline.points.map { it.toGeoPoint() })
            p.outlinePaint.strokeWidth = polyline.width
            p.outlinePaint.color = polyline.color
            // Inserted at index 0 because osmdroid draws overlays in list order, which puts the
            // polyline beneath markers and polygons.
            requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId).overlays.add(0, p)
        }
    }

    override fun moveCameraToPoints(
        points: List<LatLng>,
        padding: Int,
        animated: Boolean
    ) {
        // Queued calls jump without animation even when animation was asked for, since the map had
        // no size when they were made.
        val animate = if (isMapReady()) animated else false
        runWhenReady {
            // Stores the original animated flag, so a size change re-fits the same points with the
            // same settings.
            cameraIdleAction = { moveCameraToPoints(points, padding, animated) }
            // LatLngBounds.Builder.build throws IllegalStateException when no point was included,
            // so an empty points list fails here.
            val latLngBounds = LatLngBounds.Builder().apply {
                points.forEach { include(it) }
            }.build()

            val latDiff = abs(latLngBounds.northeast.latitude - latLngBounds.southwest.latitude)
            val lonDiff = abs(latLngBounds.northeast.longitude - latLngBounds.southwest.longitude)
            // A near-zero span, such as a single point, gives no ratio to fit against, so the
            // camera centres on it at a fixed zoom of 14.
            if (latDiff < 0.00001 && lonDiff < 0.0001) {
                moveCamera(latLngBounds.center.latitude, latLngBounds.center.longitude, 14f, animate)
            } else {
                // This is the visible area inset by the given padding on each side and shrunk by the
                // vertical paddings. The points must fit inside it.
                val paddingRect = Rect(padding, topPadding, mapView().width - padding, mapView().height - topPadding - bottomPadding)

                // The projection reflects the current zoom, so the bounding box below is the area
                // the padded rectangle covers at that zoom.
                val projection = mapView().projection

                val bbox = BoundingBox(
                    projection.fromPixels(paddingRect.centerX(), paddingRect.top).latitude,
                    projection.fromPixels(paddingRect.right, paddingRect.centerY()).longitude,
                    projection.fromPixels(paddingRect.centerX(), paddingRect.bottom).latitude,
                    projection.fromPixels(paddingRect.left, paddingRect.centerY()).longitude
                )

                // Each zoom level doubles the scale, so the zoom moves by log2 of how much the
                // points' span exceeds the visible span. Example: at zoom 12 with points spanning
                // twice the visible span, the ratio is 2 and the zoom becomes 11; at half the span
                // it becomes 13. The larger of the latitude and longitude ratios decides, so both
                // axes fit.
                val zoom = projection.zoomLevel.let {
                    val paddingRatio = max(latDiff / bbox.latitudeSpan, lonDiff / bbox.longitudeSpanWithDateLine)

                    when {
                        paddingRatio > 1 -> it - log2(paddingRatio)
                        paddingRatio < 1 -> it + log2(1 / paddingRatio)
                        else -> it
                    }.let { zoomDouble ->
                        maxOf(zoomDouble, 8.0) // Keep zoom at least 8.0
                    }
                }

                if (animate) {
                    mapController!!.animateTo(latLngBounds.center.toGeoPoint(), zoom, null)
                } else {
                    mapController!!.setZoom(zoom)
                    mapController!!.setCenter(latLngBounds.center.toGeoPoint())
                }
            }
        }
    }

    /**
     * Sets both center and zoom; stored as cameraIdleAction like the other camera moves.
     */
    override fun moveCamera(lat: Double, lon: Double, zoom: Float, animated: Boolean) {
        val animate = if (isMapReady()) animated else false
        runWhenReady {
            cameraIdleAction = { moveCamera(lat, lon, zoom, animated) }
            if (animate) {
                mapController!!.animateTo(GeoPoint(lat, lon), zoom.toDouble(), null)
            } else {
                mapController!!.setZoom(zoom.toDouble())
                mapController!!.setCenter(GeoPoint(lat, lon))
            }
        }
    }

    /**
     * Changes only the center and leaves the zoom as it is.
     */
    override fun moveCameraTo(lat: Double, lon: Double, animated: Boolean) {
        val animate = if (isMapReady()) animated else false
        runWhenReady {
            cameraIdleAction = { moveCameraTo(lat, lon, animated) }
            if (animate) {
                mapController!!.animateTo(GeoPoint(lat, lon))
            } else {
                mapController!!.setCenter(GeoPoint(lat, lon))
            }
        }
    }

    override fun clearMap() {
        runWhenReady {
            val mapView = requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId)
            // Keeps the my-location overlay so the position dot survives a clear; markers is
            // emptied alongside so stale pairs cannot be removed later.
            mapView.overlays.removeAll { it != myLocationOverlay }
            markers.clear()
        }
    }

    override fun getCameraCenter(): LatLng {
        return mapView().mapCenter.toLatLng()
    }

    /**
     * Clamped to the same floor of 8 that the fit-to-points zoom uses, so this never returns null.
     */
    override fun getCameraZoom(): Float? {
        return max(mapView().zoomLevelDouble.toFloat(), 8f)
    }

    override fun getMyLocation(): LatLng? {
        // Null when the overlay has no fix yet or the view has been destroyed.
        return myLocationOverlay?.myLocation?.toLatLng()
    }

    /**
     * Converts a screen pixel of the map view to coordinates using the current projection.
     */
    override fun getMapPoint(x: Int, y: Int): GeoLocation {
        return mapView().projection.fromPixels(x, y).let { GeoLocation(it.latitude, it.longitude) }
    }

    override fun isMapReady() = mapReady

    /**
     * Example: (0, 48) gives top and bottom padding of 48 each; (20, 48) gives top 20 and bottom
     * 48.
     */
    override fun setPadding(fromDifferentOrientation: Int, fromCurrentOrientation: Int) {
        if (fromDifferentOrientation == 0 && fromCurrentOrientation != 0) {
            // Use the bottom padding for the top as well
            topPadding = fromCurrentOrientation
            bottomPadding = fromCurrentOrientation
        } else {
            topPadding = fromDifferentOrientation
            bottomPadding = fromCurrentOrientation
        }
        updateLayoutMargins()
    }

    override fun zoomToFitMarkers() {
        // mapController is non-null only between onViewCreated and onDestroyView, so calling this
        // outside that span throws.
        mapController!!.zoomIn()
    }

    override fun updateMarkers() {
        mapController!!.zoomOut()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sharedPreferences = requireContext().getSharedPreferences("osm", Context.MODE_PRIVATE)
        // Configuration is loaded before the map view is inflated in onCreateView; the user agent
        // is sent with tile requests.
        Configuration.getInstance().load(context, sharedPreferences)
        Configuration.getInstance().userAgentValue = requireContext().packageName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(OsmMapLayoutIds.layoutId, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        mapReady = false
        mapController = null
        myLocationOverlay = null
    }

    override fun onPause() {
        super.onPause()

        // Forwards the fragment lifecycle to the map view so it can pause and resume its own work.
        requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId).onPause()
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId).onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mapView = view.findViewById<OsmMapView>(OsmMapIds.mapViewId)

        mapView.setTileSource(TileSourceFactory.MAPNIK)

        // The controller works on this view only, and onDestroyView drops it.
        mapController = MapController(mapView)

        mapView.addMapListener(object: MapListener {
            override fun onScroll(event: ScrollEvent): Boolean {
                // Scroll and zoom events both go through checkMapMoved, which reports only moves
                // made while the user is touching the map.
                return checkMapMoved()
            }

            override fun onZoom(event: ZoomEvent): Boolean {
                return checkMapMoved()
            }
        })

        mapView.zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
        mapView.setMultiTouchControls(true)
        myLocationOverlay = MyLocationNewOverlay(GpsMyLocationProvider(requireContext()), mapView)
        // Added before any marker or route, and clearMap keeps it.
        mapView.overlays.add(myLocationOverlay)

        // A size change makes the last camera move run again against the new size, posted so it
        // runs after the size has been applied.
        mapView.addSizeChangeListener(object : OsmMapView.SizeChangeListener {
            override fun onSizeChanged3(width: Int, height: Int) {
                mainHandler.post {
                    cameraIdleAction?.invoke()
                }
            }
        })

        // Margins are applied first, while the overlay has its real height, then readiness runs
        // queued actions against the laid-out view.
        mapView.addOnFirstLayoutListener { _, _, _, _, _ ->
            updateLayoutMargins()

            // Mark the map ready in a later main-thread message
            mainHandler.post { setReady(true) }
        }

        mapView.addTouchEndListener(object : OsmMapView.TouchEndListener {
            override fun onTouchEnd() {
                // After a drag, a later size change should keep the user's position instead of
                // returning to the last programmatic move.
                cameraIdleAction = { moveCameraTo(getCameraCenter().latitude, getCameraCenter().longitude, false) }
                onCameraIdleListener(getCameraCenter())
            }
        })

        val tileLayerInfo = view.findViewById<TextView>(OsmMapIds.tileLayerId)
        tileLayerInfo.movementMethod = LinkMovementMethod.getInstance()
        // LinkMovementMethod makes the attribution link tappable.
        tileLayerInfo.text = Html.fromHtml("© <a href=\"https://www.openstreetmap.org/copyright\">OpenStreetMap</a> contributors")
    }

    /**
     * Positions the attribution above the bottom padding and sets the map view's bottom margin
     * from both paddings.
     */
    private fun updateLayoutMargins() {
        // Fragment can be destroyed at this moment, check if there is no view
        if (view == null) {
            return
        }

        val mapOverlay = requireView().findViewById<FrameLayout>(OsmMapIds.mapOverlayId)

        // Nothing to lay out while the overlay has zero height
        if (mapOverlay.height == 0) {
            return
        }

        val tileLayerInfo = requireView().findViewById<TextView>(OsmMapIds.tileLayerId)
        val tileLayerLayoutParams = tileLayerInfo.layoutParams as FrameLayout.LayoutParams
        tileLayerLayoutParams.bottomMargin = bottomPadding + dpToPxInt(4)
        tileLayerInfo.requestLayout()

        // Example: overlay height 1000, top 100, bottom 200 gives mapHeight 900 and a bottom
        // margin of 100, which is bottomPadding minus topPadding.
        val mapHeight = mapOverlay.height - topPadding - bottomPadding + topPadding * 2

        val mapView = requireView().findViewById<OsmMapView>(OsmMapIds.mapViewId)
        val mapViewLayoutParams = mapView.layoutParams as FrameLayout.LayoutParams
        mapViewLayoutParams.bottomMargin = mapOverlay.height - mapHeight
        mapView.requestLayout()
    }

    /**
     * Only a true value drains the queue; actions queued after this run at once through
     * runWhenReady.
     */
    private fun setReady(ready: Boolean) {
        mapReady = ready
        if (mapReady) {
            pendingActions.forEach { it() }
            pendingActions.clear()
        }
    }

    /**
     * Removes the first stored pair equal to the given marker from both the map and the list; a
     * marker not found leaves both unchanged.
     */
    private class RemoveMarkerAction(private val fragment: OsmMapWrapperFragment, private val marker: MapMarker): Function0<Unit> {
        override fun invoke() {
            val index = fragment.markers.indexOfFirst { it.first == marker }
            if (index != -1) {
                val osmMarker = fragment.markers[index].second
                osmMarker.remove(fragment.requireView().findViewById(OsmMapIds.mapViewId))
                fragment.markers.removeAt(index)
            }
        }
    }

    /**
     * The group's index is used directly as the ARGB colour, and the FILL style fills the shape in
     * that colour.
     */
    private fun PointGroup.toOsmPolygon(): Polygon {
        val polygon = Polygon()
        val points = this.points.map { GeoPoint(it.lat, it.lon) }
        polygon.outlinePaint.color = this.index
        polygon.outlinePaint.style = Paint.Style.FILL
        polygon.setPoints(points)
        return polygon
    }

    private fun checkMapMoved(): Boolean {
        if (mapView().isTouching()) {
            onCameraMovedListener(getCameraCenter())
        }
        // Returns false in every case, after any notification.
        return false
    }
}
