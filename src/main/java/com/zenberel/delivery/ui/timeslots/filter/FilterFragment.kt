/*
 * Filters delivery time slots for the day passed as an argument, by tag check boxes, a time
 * interval and the map area in view. User input from the check boxes, the buttons, the interval
 * picker and camera moves goes to the presenter. The presenter answers through the FilterView
 * methods, which redraw the check boxes, interval text, address button, markers and camera. The
 * bottom interval picker and the background are linked: the background is visible whenever the
 * picker is not collapsed, and tapping it or pressing back collapses the picker first. Opening and
 * closing the screen are reported to Analytics.
 */
package com.zenberel.delivery.ui.timeslots.filter

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.gms.maps.model.LatLng
import com.zenberel.delivery.model.timeslots.local.GeoKeyPoint
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.ui.timeslots.taginfo.TagInfoFragment
import com.zenberel.utils.toLocation
import app.ui.binding.TimeslotsFilterCheckboxBinding
import tags.TagItem
import geo.VisibleArea
import javax.inject.Inject
import kotlinx.android.synthetic.main.timeslots_filter_fragment.*
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import app.region.RegionProvider
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.GeoDistance
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsFiltersClosedEvent
import ru.mibetec.model.analytics.events.TimeSlotsFiltersOpenedEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsFiltersScreen
import vn.mibetec.R

/**
 * Фильтр тайм-слотов
 */
class FilterFragment :
    BasePresenterScreenFragment<FilterView, FilterPresenter>(),
    FilterView {

    /**
     * Supplies the coordinates the map is centred on when the fragment is first created.
     */
    @Inject
    lateinit var regionProviderContract: RegionProvider

    /**
     * Its formatLocalTime becomes the label formatter of the interval picker in onViewCreated.
     */
    @Inject
    lateinit var dateFormatterContact: DateFormatter2

    companion object {
        /**
         * Stores day under the "args.day" key that the day property reads back, so the fragment
         * has to be built through this method.
         */
        fun newInstance(day: LocalDate): FilterFragment {
            val result = FilterFragment()
            return result.withSerializableArgument("args.day", day)
        }
    }

    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was created
     * without arguments.
     */
    val day: LocalDate
        get() = requireArguments().getSerializable("args.day") as LocalDate

    /**
     * One listener instance serves every check box. The box itself is identified through the view
     * tag that createCheckBox sets.
     */
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        onFilterChecked(buttonView, isChecked)
    }

    private fun onFilterChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Relies on createCheckBox having stored a Tag in the view tag. Any other value makes this
        // cast throw.
        val tag = buttonView.tag as Tag
        presenter.onTagToggled(tag, isChecked)
    }

    private fun onCloseClicked(view: View) {
        // The same close event is also tracked in onBackPressed, so both ways of leaving report
        // it.
        Analytics.track(TimeSlotsFiltersClosedEvent.instance)
        getRouter().popAllBackStack()
    }

    private fun onResetClicked(view: View) {
        // Bound to timeIntervalLayout in onViewCreated. It only asks the presenter to open the
        // picker; the picker itself is expanded in showTimeRange.
        presenter.openTimePicker()
    }

    private fun onPickTimeClicked(view: View) {
        // Bound to resetFilterButton. Resets the presenter's filter and collapses the picker with
        // animation.
        presenter.resetFilter()
        timeIntervalPicker.collapse(true)
    }

    private fun onApplyClicked(view: View) {
        // Bound to addressButton.
        presenter.applyFilter()
    }

    private fun onZoomInClicked(view: View) {
        // Bound to zoomInButton. Fits the camera to the current markers.
        mapWrapper.zoomToFitMarkers()
    }

    private fun onZoomOutClicked(view: View) {
        // Bound to zoomOutButton. Refreshes the markers on the map.
        mapWrapper.updateMarkers()
    }

    private fun onBackgroundClicked(view: View) {
        timeIntervalPicker.collapse(true)
    }

    private fun onLocationButtonClicked(view: View) {
        // Bound to locationButton.
        presenter.showDatePicker()
    }

    override val screen: Screen get() = TimeSlotsFiltersScreen.INSTANCE

    private fun onLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
    }

    /**
     * Inflates the box without attaching it to its parent, because showCategories adds it.
     * item.color must be a string that Color.parseColor accepts, such as "#FF0000"; otherwise
     * parseColor throws IllegalArgumentException.
     */
    private fun createCheckBox(item: TagItem): CheckBox {
        val checkBox = TimeslotsFilterCheckboxBinding
            .inflate(layoutInflater, checkBoxFilterLayout, false)
            .checkBox

        with(checkBox) {
            isChecked = item.isChecked
            backgroundTintList = ColorStateList.valueOf(Color.parseColor(item.color))
            tag = item.tag
            text = item.text
            // The listener is attached after isChecked is set, so restoring the initial state does
            // not call onTagToggled.
            setOnCheckedChangeListener(checkedChangeListener)
        }

        return checkBox
    }

    private val mapWrapper: BaseMapWrapperFragment by lazyMapWrapper(R.id.wrapper)

    /**
     * Draws the drawable once into an ARGB bitmap of its intrinsic size, anchored at its centre,
     * and every start-point marker reuses it. The drawable needs a positive intrinsic width and
     * height, since createBitmap rejects sizes of zero or less.
     */
    private val markerImage: MarkerImage by lazy {
        with(requireContext()) {
            val drawable = getDrawableCompat(R.drawable.timeslots_filter_marker_ic)!!
            val bitmap =
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            MarkerImage(bitmap, PointF(0.5f, 0.5f))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked only on a fresh creation, so recreation after a configuration change does not
        // report a second opening.
        if (savedInstanceState == null) {
            Analytics.track(TimeSlotsFiltersOpenedEvent.instance)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.timeslots_filter_fragment, container, false)
    }

    private val layoutChangeListener = View.OnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        closeButton.setOnClickListener(::onCloseClicked)
        timeIntervalLayout.setOnClickListener(::onResetClicked)
        resetFilterButton.setOnClickListener(::onPickTimeClicked)
        addressButton.setOnClickListener(::onApplyClicked)
        zoomInButton.setOnClickListener(::onZoomInClicked)
        zoomOutButton.setOnClickListener(::onZoomOutClicked)
        // Starts invisible. From here on onPositionChangedCallback shows it whenever the picker is
        // not collapsed.
        background.setVisibleOrInvisible(false)
        background.setOnClickListener(::onBackgroundClicked)
        timeIntervalPicker.formatter = dateFormatterContact::formatLocalTime
        timeIntervalPicker.onDateSelected = { dateFrom, dateTo ->
            presenter.onTimeIntervalChanged(dateFrom, dateTo)
        }
        timeIntervalPicker.onPositionChangedCallback = { position ->
            background.setVisibleOrInvisible(position != BottomPanel.Position.COLLAPSED)
        }
        // Collapsed without animation, so the picker starts closed.
        timeIntervalPicker.collapse(false)
        locationButton.setOnClickListener(::onLocationButtonClicked)
        // Builds the visible area as the camera centre plus a radius. The radius is the haversine
        // distance from the centre to the map point under the left edge of the overlay hole, at
        // the hole's vertical middle. For example, a 200 px wide hole centred on the camera target
        // gives the ground distance covered by 100 px. If that screen point has no map coordinate,
        // the update is skipped.
        mapWrapper.setOnCameraMovedListener { center: LatLng ->
            val overlayHoleRect: Rect = overlayView.getHoleRect()
            val mapPoint =
                mapWrapper.getMapPoint(overlayHoleRect.left, overlayHoleRect.centerY()) ?: return@setOnCameraMovedListener
            val centerLocation = center.toLocation()
            val cameraVisibleArea = VisibleArea(
                centerLocation,
                GeoDistance.haversineDistance(
                    centerLocation.latitude,
                    centerLocation.longitude,
                    mapPoint.latitude,
                    mapPoint.longitude
                ),
                mapWrapper.getCameraZoom() ?: 0f
            )
            presenter.onVisibleAreaSelected(cameraVisibleArea)
        }
        view.addOnLayoutChangeListener(layoutChangeListener)
        // Centres on the current region at zoom 10 only on first creation, so recreation does not
        // move the camera back.
        if (savedInstanceState == null) {
            val point = regionProviderContract.currentRegion
            mapWrapper.moveCamera(point.lat, point.lon, 10f, true)
        }
    }

    override fun showTimeRange(since: LocalTime, until: LocalTime) {
        // Sets the interval before expanding, so the picker opens with the presenter's values.
        timeIntervalPicker.setInterval(since, until)
        timeIntervalPicker.expand(true)
    }

    override fun showCategories(filters: List<TagItem>) {
        // Rebuilds every box on each call. An empty list hides the layout completely.
        checkBoxFilterLayout.removeAllViews()
        filters.map { createCheckBox(it) }.forEach { checkBoxFilterLayout.addView(it) }
        checkBoxFilterLayout.setVisibleOrGone(filters.isNotEmpty())
    }

    override fun showQuery(interval: String) {
        intervalText.text = interval
    }

    override fun clearFilters() {
        getRouter().popAllBackStack()
    }

    override fun showDate(day: LocalDate) {
        // Opens TagInfoFragment for the given day inside a bottom panel flow hosted in the child
        // fragment manager under the "TagInfoDialogFragment" tag. Dismissing it does nothing.
        TrivialBottomPanelFlowFragment.Companion.newInstance(
            createRootScreen = {
                FragmentScreen { TagInfoFragment.newInstance(day) }
            },
            onDismissed = { }
        ).show(childFragmentManager, "TagInfoDialogFragment")
    }

    override fun showAddress(title: String) {
        addressButton.text = title
    }

    override fun showStartPoints(points: List<GeoKeyPoint>) {
        // Clears the whole map first, so each call replaces the previous markers.
        mapWrapper.clearMap()
        points.forEach {
            val marker = MapMarker(markerImage, it.point.lat, it.point.lon)
            mapWrapper.showMarkerInfo(marker)
        }
    }

    override fun showEndPoints(points: List<GeoKeyPoint>) {
        val geoPoints = points.map { LatLng(it.point.lat, it.point.lon) }
        // An empty list leaves the camera where it is. Otherwise the camera moves over all points,
        // with 112 dp converted to pixels passed along.
        if (geoPoints.isNotEmpty()) {
            mapWrapper.moveCameraToPoints(geoPoints, dpToPxInt(112), true)
        }
    }

    override fun showPlace(area: VisibleArea) {
        // Moves with animation to the area's centre and zoom. The area's radius is not used here.
        mapWrapper.moveCamera(
            area.center.latitude,
            area.center.longitude,
            area.zoom,
            true
        )
    }

    override fun onBackPressed(): Boolean {
        // While the picker is open, back only collapses it and consumes the event. Only when it is
        // already collapsed is the close tracked and the default back handling used.
        if (timeIntervalPicker.position == BottomPanel.Position.COLLAPSED) {
            Analytics.track(TimeSlotsFiltersClosedEvent.instance)
            return super.onBackPressed()
        } else {
            timeIntervalPicker.collapse(true)
            return true
        }
    }
}
