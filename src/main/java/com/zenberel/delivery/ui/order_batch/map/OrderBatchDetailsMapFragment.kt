/*
 * Shows an order batch's address points on a map and carries out the presenter's calls to draw
 * markers, route bounds and camera moves. The raw point data from showMarkers is kept, and each
 * point becomes a numbered marker whose image is rendered once per key through a shared cache.
 * Points are grouped with ClusterCalculation at the map's current meters-per-dp. A group with more
 * than one point is drawn as a single "…" marker at the group's average position. Every camera
 * move re-clusters the stored data but redraws only if the result differs. A tapped marker or the
 * locate button returns control to the presenter or moves the camera.
 */
package com.zenberel.delivery.ui.order_batch.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.link.GeoPoint2
import app.location.BaseLocator
import app.region.RegionProvider
import appconfig.AppConfigRepository
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.ui.DeliveryActivity
import com.zenberel.delivery.ui.navigator.ShowOnMapDialog
import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionDialog
import com.zenberel.delivery.ui.orders.address_selection.AddressSelectionItem
import com.zenberel.delivery.ui.orders.maps.AddressMarkerView
import navigator.NavigatorProvider
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.ClusterCalculation
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerImageCache
import ru.mibetec.map.base.lazyMapWrapper
import vn.mibetec.R

class OrderBatchDetailsMapFragment : BasePresenterScreenFragment<OrderBatchMapView, OrderBatchMapPresenter>(),
    OrderBatchMapView {
    lateinit var resourceProvider: AppConfigRepository
    /**
     * This field and navigatorProviderContract are read only in showMarker, so both must be
     * assigned before it runs or lateinit access throws.
     */
    lateinit var regionProviderContract: RegionProvider
    lateinit var navigatorProviderContract: NavigatorProvider

    /**
     * These cache the last applied padding so setMapPadding can return early. Because they start
     * at 0, a first call of (0, 0) changes nothing and does not recenter.
     */
    private var paddingTop: Int = 0
    private var paddingBottom: Int = 0

    /**
     * Throws if arguments is null. A Bundle with no value under the key gives 0.
     */
    val orderBatchId: Long by lazy {
        arguments?.getLong(KEY_ORDER_BATCH_ID)!!
    }

    private val mapFragment: BaseMapWrapperFragment by lazyMapWrapper(R.id.mapFragment)
    /**
     * The last raw points from the presenter, kept so that camera moves can re-cluster them at the
     * new zoom.
     */
    private var markerDataList = emptyList<AddressPointMarkerData>()
    /**
     * The markers now on the map, compared positionally with each rebuilt list.
     */
    private var markers = emptyList<MapMarker>()
    /**
     * One view renders every marker image. It is lazy because requireContext needs an attached
     * fragment.
     */
    private val markerView by lazy { AddressMarkerView(requireContext()) }
    private val markerCache = MarkerImageCache<AddressMarkerView.MarkerData> { data ->
        markerView.createMarkerImage(data)
    }

    /**
     * Builds markers from MarkerData objects
     * Additionally makes all needed steps to calculate grouping/clustering
     */
    private fun buildMarkers(markerDataList: List<AddressPointMarkerData>): List<MapMarker> {
        val mapFragment = mapFragment
        val singleMarkers = markerDataList.map { markerData ->
            val image = markerCache.getOrCreate(markerData.toMarkerViewData())
            SingleAddressMarker(image, markerData)
        }

        // If the map cannot report its scale, clustering still runs with 1.0 meter per dp.
        val metersPerDp = mapFragment.getMetersPerDp() ?: 1.0
        // Each returned group becomes one drawn marker. For example, points 0, 1 and 2, where 1
        // and 2 fall in the same group, give a single marker labelled "1" and a cluster holding
        // two points.
        val clusteredMarkers = ClusterCalculation.clusterMarkers(
            markers = singleMarkers,
            metersPerDp = metersPerDp
        ).map { markerGroup ->
            // Single marker inside a group means that clustering did not produce any results
            if (markerGroup.size == 1) {
                markerGroup.first()
            } else {
                // If a group consists of more than 1 marker, we should create a cluster marker that will represent all merged ones
                val image = markerCache.getOrCreate(
                    AddressMarkerView.MarkerData(
                        style = (markerGroup.last() as SingleAddressMarker).data.toMarkerViewData().style,
                        text = "…"
                    )
                )
                // The cluster takes the style of the last point in its group. The casts assume
                // that every group member is one of the singleMarkers built above.
                ClusterMarker(
                    markerImage = image,
                    data = markerGroup.map { marker ->
                        marker as SingleAddressMarker
                        marker.data
                    }
                )
            }
        }

        return clusteredMarkers
    }

    /**
     * Updates markers by building new markers list based on the last raw markers passed to the fragment and the map camera position
     * Only updates markers if the new set is different from the current set. Otherwise does nothing.
     */
    private fun updateMarkers() {
        val newMarkers = buildMarkers(markerDataList)
        // Comparing first avoids clearing and redrawing every marker on each camera move that
        // leaves the grouping unchanged.
        if (!areMarkersIdentical(markers, newMarkers)) {
            // Clearing first prevents old markers from staying on the map beside the new ones.
            mapFragment.clearMap()
            markers = newMarkers
            markers.forEach { mapFragment.showMarkerInfo(it) }
        }
    }

    /**
     * Compares the previous set of markers against a newly computed set of markers.
     * Equality of markers does not depend on the image, only on address indices and coordinates.
     */
    private fun areMarkersIdentical(
        previousMarkers: List<MapMarker>,
        newMarkers: List<MapMarker>
    ): Boolean {
        if (previousMarkers.size != newMarkers.size) return false

        // Style and address text are ignored, so a change to either one alone does not trigger a
        // redraw.
        fun areAddressesEffectivelyEqual(address1: AddressPointMarkerData, address2: AddressPointMarkerData): Boolean {
            return address1.addressIndex == address2.addressIndex && address1.latitude == address2.latitude && address1.longitude == address2.longitude
        }

        // Lists are matched by position, so the same markers in a different order count as
        // different.
        previousMarkers.forEachIndexed { i, previousMarker ->
            val newMarker = newMarkers[i]

            // Both lists come from buildMarkers, so only these two marker types occur here.
            when (previousMarker) {
                is SingleAddressMarker -> {
                    if (newMarker !is SingleAddressMarker) return false
                    if (!areAddressesEffectivelyEqual(previousMarker.data, newMarker.data)) return false
                }
                is ClusterMarker -> {
                    if (newMarker !is ClusterMarker) return false
                    if (previousMarker.data.size != newMarker.data.size) return false
                    // Cluster members are compared one by one in group order.
                    repeat(previousMarker.data.size) { i ->
                        if (!areAddressesEffectivelyEqual(
                                previousMarker.data[i],
                                newMarker.data[i]
                            )
                        ) return false
                    }
                }
            }
        }

        return true
    }

    /**
     * A marker representing a cluster of AddressPointMarkerData
     */
    private class ClusterMarker(
        markerImage: MarkerImage,
        val data: List<AddressPointMarkerData>
    ) : MapMarker(
        markerImage,
        lat = data.sumOf { it.latitude } / data.size,
        lng = data.sumOf { it.longitude } / data.size
    ) {
    }

    /**
     * A marker representing a single AddressPointMarkerData
     */
    private class SingleAddressMarker(
        markerImage: MarkerImage,
        val data: AddressPointMarkerData,
    ) : MapMarker(
        markerImage,
        lat = data.latitude,
        lng = data.longitude
    )

    /**
     * The cast requires the host activity to be a DeliveryActivity, otherwise it throws.
     */
    override fun showMarker(title: String?, point: GeoPoint2) {
        ShowOnMapDialog.showMapActionChoice(
            requireActivity() as DeliveryActivity,
            title,
            navigatorProviderContract,
            regionProviderContract,
            point
        )
    }

    override fun moveCamera(latitude: Double, longitude: Double, animate: Boolean) {
        mapFragment.moveCameraTo(latitude, longitude, animate)
    }

    /**
     * Unlike updateMarkers, this always clears and redraws. It also replaces the stored data that
     * later camera moves re-cluster.
     */
    override fun showMarkers(markerDataList: List<AddressPointMarkerData>) {
        mapFragment.clearMap()
        this.markerDataList = markerDataList
        markers = buildMarkers(markerDataList)
        markers.forEach { mapFragment.showMarkerInfo(it) }
    }

    override fun showRoute(points: List<LatLng>, animate: Boolean) {
        // A 32dp margin, converted to pixels, keeps the route points off the map edges.
        val padding = dpToPxInt(32)
        mapFragment.moveCameraToPoints(points, padding, animate)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.order_batch_details_map_fragment, container, false)!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The map's own location is used first, and BaseLocator's last known location is the
        // fallback. If both are null, the tap does nothing.
        view.findViewById<AppCompatImageView>(R.id.locateMeButton).setOnClickListener { locateMeButton ->
            var location = mapFragment.getMyLocation()
            if (location == null) {
                val lastKnownLocation = BaseLocator.getInstance().getLastLocation()
                location = lastKnownLocation?.let {
                    LatLng(it.latitude, it.longitude)
                }
            }
            location?.let {
                mapFragment.moveCameraTo(
                    location.latitude,
                    location.longitude,
                    true
                )
            }
        }

        // A single marker passes its one point to the presenter, and a cluster passes all of its
        // grouped points.
        mapFragment.setOnMarkerClickedListener {
            when (it) {
                is SingleAddressMarker -> presenter.showSelectedAddressPoint(it.data)
                is ClusterMarker -> presenter.showAddressPointSelection(it.data)
            }
        }

        // The presenter is told of the new position before markers are re-clustered for it.
        mapFragment.setOnCameraMovedListener {
            presenter.onCameraPositionChanged(it)
            updateMarkers()
        }
    }

    /**
     * Calling this requires a created view, because requireView throws otherwise.
     */
    fun setMapPadding(padTop: Int, padBottom: Int) {
        if (paddingTop == padTop && paddingBottom == padBottom) return

        paddingTop = padTop
        paddingBottom = padBottom

        mapFragment.setPadding(paddingTop, paddingBottom)

        // reset "my location" FAB margin
        requireView().findViewById<AppCompatImageView>(R.id.locateMeButton).run {
            // This keeps the locate button 16dp above the bottom padding. For example, a 200px
            // padding at density 2 gives a bottom margin of 232px.
            val mapPadding = padBottom + dpToPxInt(16)
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = mapPadding
            }
            // Requesting layout is needed for the changed margin to take effect.
            requestLayout()
        }

        // move map
        presenter.onRecenterRequested()
    }

    /**
     * The chosen item from the dialog goes to the presenter as the address point whose details are
     * shown.
     */
    override fun showAddressMarkers(title: String, addressItems: List<AddressSelectionItem<AddressPointMarkerData>>) {
        AddressSelectionDialog.show(requireContext(), title, addressItems) {
            presenter.showAddressPointDetails(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * newInstance stores the batch id under KEY_ORDER_BATCH_ID, where orderBatchId reads it. A
     * fragment built with only the constructor has null arguments, so reading orderBatchId throws.
     */
    companion object {
        /**
         * @param orderBatchId id of the order batch shown by the fragment
         */
        fun newInstance(orderBatchId: Long) =
            OrderBatchDetailsMapFragment().also { f ->
                f.arguments = Bundle().also { b ->
                    b.putSerializable(KEY_ORDER_BATCH_ID, orderBatchId)
                }
            }

        private const val KEY_ORDER_BATCH_ID = "order_batch_id"
    }
}
