/*
 * Runs the courier home screen as a Moxy view: button taps and the switch go to the presenter, and
 * the presenter drives the screen back through the GetTaxiHomeView methods. The map is a child
 * fragment that is looked up by container id on every access, so map calls only work once that
 * child is attached. A lazily built bright-screen wake lock, which is not reference counted, keeps
 * the display on while the presenter asks for it.
 */
package com.zenberel.delivery.ui.gett.home

import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.ui.binding.GetTaxiHomeFragmentBinding
import com.zenberel.delivery.location.LocationPermissionHelper
import com.zenberel.delivery.ui.maps.MapWrapperFragment
import heatmap.HeatMapPoint
import heatmap.heatMapColor
import moxy.ktx.moxyPresenter
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.map.base.PointGroup
import vn.mibetec.R

class GetTaxiHomeFragment : BaseMoxyFragment<GetTaxiHomePresenter>(), GetTaxiHomeView {
    companion object {
        fun newInstance() = GetTaxiHomeFragment()
    }

    private val binding by viewBinding(GetTaxiHomeFragmentBinding::inflate)

    /**
     * Looked up fresh on each access, and the cast throws if mapWrapperContainer holds no
     * MapWrapperFragment yet, such as before the child fragment is added.
     */
    private val mapFragment: MapWrapperFragment
        get() = childFragmentManager.findFragmentById(R.id.mapWrapperContainer) as MapWrapperFragment

    /**
     * Kept in a field so setSwitcherChecked can detach this same instance and then reattach it.
     */
    private val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        presenter.toggleSwitcher(isChecked)
    }

    override val presenter: GetTaxiHomePresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Lazy because requireContext throws until the fragment is attached, so the first use must
     * come after attach.
     */
    private val screenWakeLock: PowerManager.WakeLock by lazy {
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "partnerHome:screen")
        // Without reference counting, one release frees the lock no matter how many acquires came
        // before it.
        wakeLock.setReferenceCounted(false)
        wakeLock
    }

    override fun setMapCenter(point: GeoPoint, zoom: Float, animated: Boolean) {
        mapFragment.moveCamera(point.lat, point.lon, zoom, animated)
    }

    override fun setActiveOrdersDotVisible(visible: Boolean) {
        // Toggles the activated state instead of visibility, so the orders button stays shown and
        // only its state-dependent look changes.
        binding.orders.isActivated = visible
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    override fun setHeatMapVisible(visible: Boolean) {
        binding.heatMapContainer.setVisibleOrGone(visible)
    }

    override fun setActiveOrderButtonVisibility(visible: Boolean) {
        binding.activeOrderBtn.setVisibleOrGone(visible)
    }

    override fun showAlertDialog(message: String) {
        showAlert(message = message)
    }

    override fun setSwitcherChecked(checked: Boolean) {
        // Detach the listener so that a programmatic change is not reported to the presenter
        binding.switcher.setOnCheckedChangeListener(null)
        binding.switcher.isChecked = checked
        binding.switcher.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    override fun setSwitcherEnabled(enabled: Boolean) {
        binding.switcher.isEnabled = enabled
    }

    override fun enableKeepScreenOn() {
        // Because of this check, repeated calls do not extend the timeout: it runs for 1,800,000
        // ms from the first acquire.
        if (!screenWakeLock.isHeld) {
            // Keeps the screen on for at most 30 minutes
            screenWakeLock.acquire(30 * 60 * 1000L)
        }
    }

    override fun disableKeepScreenOn() {
        if (screenWakeLock.isHeld) {
            screenWakeLock.release()
        }
    }

    override fun requestLocationPermissions() {
        LocationPermissionHelper.startPermissionCheck(requireActivity())
    }

    override fun showHeatMap(hexagons: List<HeatMapPoint>) {
        val map = mapFragment
        // Clearing first makes each call replace the previous heat map instead of stacking
        // polygons on top of it.
        map.clearMap()
        // Each hexagon becomes one polygon group with its color passed through heatMapColor, and
        // an empty list leaves the map blank.
        val list = hexagons.map { PointGroup(it.polygon, heatMapColor(it.color)) }
        map.drawRoutes(list)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            profile.setOnClickListener { presenter.openProfile() }
            orders.setOnClickListener { presenter.openTabs() }
            messages.setOnClickListener { presenter.openMessages() }
            help.setOnClickListener { presenter.openHelp() }
            // The listener is attached only here, once the views exist, and setSwitcherChecked
            // swaps it out briefly afterwards.
            switcher.setOnCheckedChangeListener(onCheckedChangeListener)
            focusCourierLocationBtn.setOnClickListener { presenter.moveToCurrentLocation() }
            activeOrderBtn.setOnClickListener { presenter.openFirstOrder() }
        }
    }

    override fun setFullName(name: CharSequence) {
        binding.courierFullName.text = name
    }

    override fun setCourierGreetingVisible(visible: Boolean) {
        binding.courierGreetingContainer.setVisibleOrGone(visible)
    }
}
