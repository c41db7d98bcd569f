/*
 * A map fragment that chooses a concrete map engine from client config and what the device
 * supports, hosts it as a child fragment tagged "wrapper" inside R.id.container, and forwards each
 * map operation (camera, markers, routes, listeners, padding, queries) to it. Dagger injects the
 * config repository before attach, and the fragment also acts as the injector source for its
 * children. The child is added only on a fresh start; after recreation the fragment manager
 * restores it and the lazy lookup finds it by tag.
 */
package com.zenberel.delivery.ui.maps

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import appconfig.AppConfigRepository
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.model.LatLng
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.PointGroup
import ru.mibetec.map.base.PolylineOverlay
import ru.mibetec.map.google.GoogleMapWrapperFragment
import ru.mibetec.map.osm.OsmMapWrapperFragment
import ru.mibetec.model.appconfig.client.local.MapEngine
import vn.mibetec.R

class MapWrapperFragment : BaseMapWrapperFragment(), HasAndroidInjector {

    /**
     * Returned from androidInjector, so child fragments that request injection can obtain it
     * through this parent.
     */
    @Inject lateinit var injector: DispatchingAndroidInjector<Any>
    @Inject lateinit var provider: AppConfigRepository

    /**
     * Resolved on first use, by onViewCreated on a fresh start or by the first delegated call
     * after recreation. Looking up the "wrapper" tag first reuses the restored child instead of
     * creating a second map.
     */
    private val wrapperFragment by lazy {
        (childFragmentManager.findFragmentByTag("wrapper") as? BaseMapWrapperFragment) ?: createMapWrapper()
    }

    companion object

    /**
     * Only one engine is chosen per instance, since the result is cached by the lazy property
     * above.
     */
    private fun createMapWrapper(): BaseMapWrapperFragment {
        val mapEngine = provider.clientConfig.mapEngine

        // 0 means Google Play services are available
        val googleSvcAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == 0
        // Checks for an exact "armeabi" entry in the device's supported ABI list.
        val kakaoAvailable = "armeabi" in Build.SUPPORTED_ABIS

        // Each engine needs both the configured choice and device support. For example, KAKAO on a
        // device without "armeabi", or GOOGLE without Play services, falls through to
        // OsmMapWrapperFragment.
        return when {
            // The Kakao fragment is resolved by class name at runtime rather than referenced
            // directly, and newInstance requires it to have a public no-argument constructor.
            mapEngine == MapEngine.KAKAO && kakaoAvailable -> Class.forName("ru.mibetec.map.kakao.KakaoMapWrapperFragment").newInstance() as BaseMapWrapperFragment
            mapEngine == MapEngine.GOOGLE && googleSvcAvailable -> GoogleMapWrapperFragment()
            else -> OsmMapWrapperFragment()
        }
    }

    /**
     * These overrides forward to the chosen engine unchanged, so their behavior, including null
     * results such as before the map is ready, is whatever that engine returns.
     */
    override fun showMarkerInfo(marker: MapMarker) { wrapperFragment.showMarkerInfo(marker) }
    override fun drawRoutes(polygons: List<PointGroup>) { wrapperFragment.drawRoutes(polygons) }
    override fun drawPolyline(polyline: PolylineOverlay) { wrapperFragment.drawPolyline(polyline) }
    override fun androidInjector(): AndroidInjector<Any> { return injector }
    override fun moveCameraToPoints(points: List<LatLng>, paddingPx: Int, animate: Boolean) { wrapperFragment.moveCameraToPoints(points, paddingPx, animate) }
    override fun moveCamera(lat: Double, lon: Double, zoom: Float, animate: Boolean) { wrapperFragment.moveCamera(lat, lon, zoom, animate) }
    override fun moveCameraTo(lat: Double, lon: Double, animate: Boolean) { wrapperFragment.moveCameraTo(lat, lon, animate) }
    override fun clearMap() { wrapperFragment.clearMap() }
    override fun getCameraCenter(): LatLng? { return wrapperFragment.getCameraCenter() }
    override fun getCameraZoom(): Float? { return wrapperFragment.getCameraZoom() }
    override fun getMetersPerDp(): Double? { return wrapperFragment.getMetersPerDp() }
    override fun getMyLocation(): LatLng? { return wrapperFragment.getMyLocation() }
    override fun getMapPoint(x: Int, y: Int): GeoLocation? { return wrapperFragment.getMapPoint(x, y) }
    override fun isMapReady(): Boolean { return wrapperFragment.isMapReady() }
    override fun setOnCameraIdleListener(value: (LatLng) -> Unit) { wrapperFragment.setOnCameraIdleListener(value) }
    override fun setOnCameraMovedListener(value: (LatLng) -> Unit) { wrapperFragment.setOnCameraMovedListener(value) }
    override fun setOnMarkerClickedListener(value: (MapMarker) -> Unit) { wrapperFragment.setOnMarkerClickedListener(value) }
    override fun setPadding(horizontal: Int, vertical: Int) { wrapperFragment.setPadding(horizontal, vertical) }
    override fun zoomToFitMarkers() { wrapperFragment.zoomToFitMarkers() }
    override fun updateMarkers() { wrapperFragment.updateMarkers() }

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach, so provider and injector are set before any
        // later lifecycle step or child fragment uses them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_map_wrapper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null bundle means the child fragment manager already restored the "wrapper"
        // fragment, and replacing it again would create a duplicate map.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.container, wrapperFragment, "wrapper")
                .commit()
        }
    }

    // Generalized views cache
    // =======================
    val viewCache = mutableMapOf<Int, View>()
    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Clears the cached views after the view hierarchy is destroyed, so the next onCreateView
     * starts with an empty cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
