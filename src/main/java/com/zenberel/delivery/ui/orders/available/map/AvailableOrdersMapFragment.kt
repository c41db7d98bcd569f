/*
 * Shows available orders on a map and acts as the presenter's view: taps, camera moves and button
 * clicks go to the presenter, which calls back to draw markers, heat map cells, popups and alerts.
 * Order and batch markers are made by filling one off-screen marker layout (inflated in
 * onCreateView), drawing it to a bitmap and caching that bitmap per MarkerData, so items with
 * equal marker fields share one image. Focusing one item clears the map and draws its marker, its
 * other address pins and, for orders, a route line. Content-mode buttons are rebuilt on each call,
 * and a button's child index is the index sent back to the presenter. One timer disposable is
 * shared by the completion-message show and hide steps and is cancelled on pause and before each
 * new show.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zenberel.delivery.ui.order_batch.OrderBatchDetailsActivity
import com.zenberel.delivery.ui.orders.OrderActionsPresenter
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderListener
import com.zenberel.utils.NoInternetDialog

import heatmap.HeatMapPoint
import heatmap.HeatMapPointConverter

import app.core.AppSchedulers
import io.reactivex.disposables.Disposable

import orderlist.OrderListItem

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.joda.time.Duration

import io.reactivex.Observable

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.dpToPx
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColor
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.MarkerImageCache
import ru.mibetec.map.base.PointGroup
import ru.mibetec.map.base.PolylineOverlay
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.events.OrderEvents
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order_batch.local.OrderBatch
import ru.mibetec.model.order_list.local.RefreshId

import app.core2.ViewIds

import vn.mibetec.R

class AvailableOrdersMapFragment : BasePresenterScreenFragment<AvailableOrdersMapView, AvailableOrdersMapPresenter>(), AvailableOrdersMapView {
    /**
     * Runs the accept flow in showOrderDetails; its listener asks the presenter to refresh the
     * map.
     */
    @Inject
    lateinit var orderExecutionManager: OrderActionsPresenter

    /**
     * Formats an order's totalCost or a batch's paymentAmount into the marker price text.
     */
    @Inject
    lateinit var currencyFormatUtils: CurrencyFormatUtils

    override val screen: Screen?
        get() = null

    /**
     * Every map call goes through mapWrapperFragment, which reads this lazy wrapper for
     * R.id.mapFragment.
     */
    private val mapFragment = lazyMapWrapper(R.id.mapFragment)
    private val mapWrapperFragment get() = mapFragment.value

    /**
     * Builds the image for a MarkerData key. It writes the data into the single shared off-screen
     * marker view, styles it and draws it to a bitmap. The view fields are force-unwrapped, so
     * this only works after onCreateView has inflated the marker view and before onDestroyView
     * nulls markerView.
     */
    private val markerCache = MarkerImageCache<MarkerData> { data ->
        priceView!!.text = data.priceText
        addressesCountView!!.text = "${data.addressCount} ${requireContext().getString(R.string.addresses)}"

        // Both toMarkerData overloads set isSelected to false, so markers built in this class take
        // the else branch.
        if (data.isSelected) {
            markerView!!.setBackgroundResource(R.drawable.order_map_selected_item_background)
            priceView!!.setTextColor(0xffffffff.toInt())
            addressesCountView!!.setTextColor(0xffffffff.toInt())
            orderCircleIndicator!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.order_map_item_active_indicator)
        } else {
            markerView!!.setBackgroundResource(R.drawable.order_map_item_background)
            priceView!!.setTextColor(0xff222222.toInt())
            addressesCountView!!.setTextColor(0xff222222.toInt())
            orderCircleIndicator!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.order_map_item_available_indicator)
        }
        // Setting a background can change a view's padding, so the 6dp by 4dp inset is set again
        // after every background change.
        markerView!!.setPadding(dpToPxInt(6), dpToPxInt(4), dpToPxInt(6), dpToPxInt(4))
        // Denied orders are drawn at 0.4 alpha. Batches always pass isDenied as false, so they are
        // drawn at full alpha.
        listOf(priceView!!, addressesCountView!!, orderCircleIndicator!!).forEach {
            it.alpha = if (data.isDenied) 0.4f else 1f
        }

        // The anchor (0.5, 0.5) centers the bitmap on the marker's coordinate.
        MarkerImage(renderViewToBitmap(markerView!!), PointF(0.5f, 0.5f))
    }

    /**
     * Builds the address pin bitmap once, on first use, at the drawable's intrinsic size.
     * setBounds is needed before draw, because a drawable draws only inside its bounds.
     */
    private val addressMarker = lazy {
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.address_map_item_available_indicator)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        MarkerImage(bitmap, PointF(0.5f, 0.5f))
    }

    /**
     * These views are never attached to the screen; markerCache fills them in and renders them.
     */
    private var markerView: View? = null
    private var priceView: TextView? = null
    private var addressesCountView: TextView? = null
    private var orderCircleIndicator: View? = null
    private val addressMarkerImage: MarkerImage get() = addressMarker.value

    /**
     * Pending one-second delay before the completion message slides out. It is disposed on pause
     * and when a new message starts.
     */
    private var hideTimer: Disposable? = null
    /**
     * Created in clearMap and dismissed and cleared in showEmptyState.
     */
    private var progressDialog: DProgressDialog? = null

    /**
     * Shows or hides the content-mode button strip.
     */
    override fun setProgressVisible(visible: Boolean) {
        requireView().findViewById<LinearLayout>(ViewIds.mapContentModes).setVisibleOrGone(visible)
    }

    /**
     * Opens order details through the map intent, passing the refresh id along.
     */
    override fun showOrderRefreshError(orderId: String, id: RefreshId) {
        requireActivity().startActivity(OrderDetailsActivity.createMapIntent(requireContext(), orderId, id))
    }

    /**
     * Stops the refresh spinner before showing the error alert.
     */
    override fun showTitle(errorMessage: String) {
        setMapEnabled(false)
        showAlert(icon = AlertIcon.Success, title = getString(R.string.error), message = errorMessage)
    }

    /**
     * Sets the text first, so the slide-in animation shows the new message.
     */
    override fun showSubtitle(completeMessage: String) {
        requireView().findViewById<TextView>(ViewIds.loadingCompleteMessageText).text = completeMessage
        showLoadingCompleteMessage()
    }

    /**
     * Fades and shrinks the refresh button to zero, hides the mode strip, shows the accept button
     * and slides the order panel up.
     */
    override fun showRefreshProgress() {
        requireView().findViewById<FrameLayout>(ViewIds.refreshButton).animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(SHORT_ANIMATION_DURATION.millis).startAnimation()

        requireView().findViewById<LinearLayout>(ViewIds.mapContentModes).visibility = View.GONE

        requireView().findViewById<TextView>(ViewIds.acceptButton).visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(ViewIds.orderView).visibility = View.VISIBLE
        // The panel starts one measured height below its resting place, so animating translationY
        // to 0 slides it up into view. If the panel has not been measured yet, that height is 0
        // and it appears without sliding.
        requireView().findViewById<LinearLayout>(ViewIds.orderView).translationY = requireView().findViewById<LinearLayout>(ViewIds.orderView).measuredHeight.toFloat()
        requireView().findViewById<LinearLayout>(ViewIds.orderView).animate().translationY(0f).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(SHORT_ANIMATION_DURATION.millis).startAnimation()
    }

    /**
     * Reverses showRefreshProgress. The order panel slides down by its own height but keeps
     * VISIBLE.
     */
    override fun setRefreshing(refreshing: Boolean) {
        requireView().findViewById<FrameLayout>(ViewIds.refreshButton).animate().setDuration(SHORT_ANIMATION_DURATION.millis).alpha(1f).scaleX(1f).scaleY(1f).startAnimation()

        requireView().findViewById<LinearLayout>(ViewIds.mapContentModes).visibility = View.VISIBLE

        requireView().findViewById<LinearLayout>(ViewIds.orderView).animate().translationY(requireView().findViewById<LinearLayout>(ViewIds.orderView).measuredHeight.toFloat()).setInterpolator(AccelerateDecelerateInterpolator()).setDuration(SHORT_ANIMATION_DURATION.millis).startAnimation()
    }

    override fun moveCamera(latitude: Double, longitude: Double, zoom: Float, animated: Boolean) {
        mapWrapperFragment.moveCamera(latitude, longitude, zoom, animated)
    }

    /**
     * Clears the map and draws one group per heat map point. Its colour comes from
     * HeatMapPointConverter.convert applied to the weight.
     */
    override fun showRouteStops(hexagons: List<HeatMapPoint>) {
        mapWrapperFragment.clearMap()
        mapWrapperFragment.drawRoutes(hexagons.map {
            PointGroup(it.points, HeatMapPointConverter.convert(it.weight))
        })
    }

    /**
     * Fits the camera around the points, keeping a 64dp margin.
     */
    override fun showRoutePoints(points: List<LatLng>, animated: Boolean) {
        mapWrapperFragment.moveCameraToPoints(points, dpToPxInt(64), animated)
    }

    override fun showOrderRefreshed(orderBatchId: Long, id: RefreshId) {
        OrderBatchDetailsActivity.start(requireContext(), orderBatchId, id)
    }

    /**
     * Shows a progress dialog here; showEmptyState closes it.
     */
    override fun clearMap() {
        progressDialog = DProgressDialog.create(context)
        progressDialog?.show()
    }

    /**
     * Clears the map and draws one marker per item at its first address. For example, two orders
     * with the same formatted price and 3 addresses that are not denied get the same MarkerData,
     * so they reuse one cached bitmap.
     */
    override fun showMarkers(items: List<OrderListItem>) {
        mapWrapperFragment.clearMap()
        items.forEach { orderListItem ->
            val markerImage = markerCache.getOrCreate(orderListItem.toMarkerData())
            mapWrapperFragment.showMarkerInfo(OrderMarker(markerImage, orderListItem))
        }
    }

    /**
     * When loading is true, the refresh icon becomes invisible and the progress bar becomes
     * visible. Invisible views keep their space, so the button does not change size.
     */
    override fun setMapEnabled(loading: Boolean) {
        requireView().findViewById<AppCompatImageView>(ViewIds.refreshIcon).setVisibleOrInvisible(!loading)
        requireView().findViewById<ProgressBar>(ViewIds.refreshProgress).setVisibleOrInvisible(loading)
    }

    /**
     * Passes the order to the accept flow with MAP as the source. When an order is selected, the
     * map is refreshed.
     */
    override fun showOrderDetails(order: Order) {
        orderExecutionManager.onAcceptClicked(requireActivity(), order, OrderEvents.Source.MAP, object : OrderListener {
            override fun onOrderSelected(order: Order) {
                presenter.onMapRefresh()
            }
        })
    }

    /**
     * Nulling the field makes the next clearMap create a new dialog.
     */
    override fun showEmptyState() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun showErrorMessage(message: String) = showAlert(icon = AlertIcon.Success, message = message)

    /**
     * Clears the map and shows only this item. For example, an order with 3 addresses gets its
     * order marker plus 2 address pins.
     */
    override fun showOrderMarker(item: OrderListItem) {
        mapWrapperFragment.clearMap()

        val markerData = item.toMarkerData()
        val markerImage = markerCache.getOrCreate(markerData)
        mapWrapperFragment.showMarkerInfo(OrderMarker(markerImage, item))

        // The first address is already shown by the order marker itself.
        if (item is Order) {
            item.addresses.forEachIndexed { index, address ->
                if (index != 0) {
                    mapWrapperFragment.showMarkerInfo(AddressMarker(addressMarkerImage, address.lat, address.lon))
                }
            }
        } else if (item is OrderBatch) {
            // Batches read their points from addressPoints, which use latitude and longitude
            // fields.
            item.addressPoints.forEachIndexed { index, address ->
                if (index != 0) {
                    mapWrapperFragment.showMarkerInfo(AddressMarker(addressMarkerImage, address.latitude, address.longitude))
                }
            }
        }

        // The route line, 3dp wide, is drawn only for orders that have a non-empty route.
        if (item is Order) {
            if (item.route.isNotEmpty()) {
                val points = item.route.map { LatLng(it.lat, it.lon) }
                mapWrapperFragment.drawPolyline(
                    PolylineOverlay(
                        points,
                        dpToPx(3f),
                        getColor(requireContext(), R.color.olive_drab)
                    )
                )
            }
        }
    }

    /**
     * The alert's primary button passes batchId to presenter.onPointClicked.
     */
    override fun showOrderPrice(title: CharSequence, message: CharSequence, positiveButtonTitle: CharSequence, batchId: Long) {
        showAlert(icon = AlertIcon.Warning, title = title, message = message, positiveOption = AlertMessageOption(positiveButtonTitle, AlertMessageOption.Style.PRIMARY, { presenter.onPointClicked(batchId) }))
    }

    override fun hideOverview() {
        setMapEnabled(false)
        NoInternetDialog.showIfOffline(requireActivity())
    }

    /**
     * Tints the mode button at selectedIndex and resets the others. The index counts every child,
     * including skipped non-ImageView ones, so it matches the indexOfChild lookup in
     * onMapContentModePressed.
     */
    override fun showItemCount(selectedIndex: Int) {
        requireView().findViewById<LinearLayout>(ViewIds.mapContentModes).children.forEachIndexed { i, view ->
            if (view !is ImageView) {
                return@forEachIndexed
            }
            val colorRes = if (i == selectedIndex) R.color.primary else R.color.gray_100
            view.imageTintList = ColorStateList.valueOf(getColor(requireContext(), colorRes))
        }
    }

    /**
     * Rebuilds the mode strip and hides it when there are fewer than two modes. For example,
     * [ITEMS, HEATMAP] with selectedIndex 1 adds two 40dp buttons and tints the second one.
     */
    override fun showOverviewContent(modes: List<AvailableOrdersMapDisplayMode.Overview.Content>, selectedIndex: Int) {
        val buttonSize = dpToPxInt(40)
        val viewIds = ViewIds.mapContentModes
        requireView().findViewById<LinearLayout>(viewIds).setVisibleOrGone(modes.size > 1)
        requireView().findViewById<LinearLayout>(viewIds).removeAllViews()
        modes.forEach {
            // The when must stay exhaustive over Content; a new value needs its own icon here.
            val drawableRes = when (it) {
                AvailableOrdersMapDisplayMode.Overview.Content.ITEMS -> R.drawable.ic_wallet_outlined
                AvailableOrdersMapDisplayMode.Overview.Content.HEATMAP -> R.drawable.ic_hex_outlined
            }
            val mapContentModeView = ImageView(context).apply {
                setImageResource(drawableRes)
                // The shared listener finds the tapped mode from the button's position in the
                // strip.
                setOnClickListener(onMapContentModePressed)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            requireView().findViewById<LinearLayout>(viewIds).addView(mapContentModeView, buttonSize, buttonSize)
        }
        showItemCount(selectedIndex)
    }

    /**
     * Fills the popup's texts before showing it with its pointer and dimmer.
     */
    override fun showOverviewSummary(title: CharSequence, body: CharSequence, button: CharSequence) {
        requireView().findViewById<LinearLayout>(ViewIds.popup).run {
            findViewById<TextView>(ViewIds.popupTitle).text = title
            findViewById<TextView>(ViewIds.popupBody).text = body
            findViewById<Button>(ViewIds.popupButton).text = button
        }
        setPopupVisible(true)
    }

    /**
     * Confirmation alert: the primary button calls acceptBatchClick, and the flat negative button
     * is given no action.
     */
    override fun showOverviewHeader(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        showAlert(
            title = title,
            message = message,
            positiveOption = AlertMessageOption(positiveButton, AlertMessageOption.Style.PRIMARY, {
                presenter.acceptBatchClick()
            }),
            negativeOption = AlertMessageOption(negativeButton, AlertMessageOption.Style.FLAT)
        )
    }

    override fun hidePopup() {
        setPopupVisible(false)
    }

    // Slides the message in, then hides it again after one second.
    private fun showLoadingCompleteMessage() {
        // Cancels any pending hide, so a timer from an earlier message cannot hide this one early.
        hideTimer?.dispose()

        val viewId = ViewIds.loadingCompleteMessageContainer
        requireView().findViewById<LinearLayout>(viewId).visibility = View.VISIBLE
        // Starts the container above its resting place by its laid-out height, so it slides down
        // into view.
        requireView().findViewById<LinearLayout>(viewId).translationY = -requireView().findViewById<LinearLayout>(viewId).height.toFloat()
        requireView().findViewById<LinearLayout>(viewId).animate().translationY(0f).setDuration(LONG_ANIMATION_DURATION.millis)
            .withEndAction {
                // The one-second wait starts only after the slide-in ends. The result is observed
                // on the main thread because the view animation must start there.
                hideTimer = Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AppSchedulers.mainThread())
                    .subscribe {
                        hideLoadingCompleteMessage()
                    }
            }.startAnimation()
    }

    private fun hideLoadingCompleteMessage() {
        // The timer can fire after the view is destroyed; requireView would then throw, so this
        // returns early instead.
        if (view == null) {
            return
        }
        val viewId = ViewIds.loadingCompleteMessageContainer
        // Slides the container up by its height over three seconds, then makes it INVISIBLE.
        requireView().findViewById<LinearLayout>(viewId).animate()
            .translationY(-requireView().findViewById<LinearLayout>(viewId).height.toFloat())
            .setDuration(3000L)
            .withEndAction { requireView().findViewById<LinearLayout>(viewId).visibility = View.INVISIBLE }.startAnimation()
    }

    /**
     * The index is the button's position among the strip's children, which follows the order of
     * modes passed to showOverviewContent.
     */
    private val onMapContentModePressed: (View) -> Unit = { v ->
        val index = requireView().findViewById<LinearLayout>(ViewIds.mapContentModes).indexOfChild(v)
        presenter.onContentSelected(index)
    }

    /**
     * Popup, pointer and dimmer are always shown or hidden together.
     */
    private fun setPopupVisible(visible: Boolean) {
        requireView().findViewById<LinearLayout>(ViewIds.popup).setVisibleOrGone(visible)

        requireView().findViewById<View>(ViewIds.pointer).setVisibleOrGone(visible)

        requireView().findViewById<View>(ViewIds.dimmer).setVisibleOrGone(visible)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The marker layout is inflated with no parent, so it stays off-screen. With no parent to
        // supply layout params, WRAP_CONTENT params are set explicitly so that measuring works in
        // renderViewToBitmap.
        markerView = inflater.inflate(R.layout.order_on_map_item, null)
        markerView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        priceView = markerView!!.findViewById<TextView>(R.id.priceTextView)
        addressesCountView = markerView!!.findViewById<TextView>(R.id.addressesCountTextView)
        orderCircleIndicator = markerView!!.findViewById(R.id.orderCircleIndicator)
        return inflater.inflate(R.layout.available_orders_map_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the marker view reference; the child view fields keep their references.
        markerView = null
    }

    override fun onPause() {
        super.onPause()
        // Stops a pending hide from running while the fragment is paused.
        hideTimer?.dispose()
    }

    override fun onResume() {
        super.onResume()
        // Hides the completion message on every resume, since a timer disposed in onPause may have
        // left it on screen.
        requireView().findViewById<LinearLayout>(ViewIds.loadingCompleteMessageContainer).visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each control only forwards its click to the presenter.
        requireView().findViewById<FrameLayout>(ViewIds.refreshButton).setOnClickListener { presenter.onRefreshClick() }
        requireView().findViewById<FloatingActionButton>(ViewIds.floatingActionButton).setOnClickListener { presenter.refreshOverview() }
        requireView().findViewById<FloatingActionButton>(ViewIds.floatingActionButton).scaleType = ImageView.ScaleType.CENTER
        requireView().findViewById<TextView>(ViewIds.hintView).setOnClickListener { presenter.openDetails() }
        requireView().findViewById<TextView>(ViewIds.acceptButton).setOnClickListener { presenter.onAcceptClick() }
        requireView().findViewById<LinearLayout>(ViewIds.popup).findViewById<Button>(ViewIds.popupButton).setOnClickListener { presenter.onMapHidden() }

        // Marker taps go to onMarkerPressed. Camera moves are sent to the presenter together with
        // the current zoom.
        mapWrapperFragment.setOnMarkerClickedListener(this::onMarkerPressed)
        mapWrapperFragment.setOnCameraMovedListener {
            presenter.onCameraChanged(it, mapWrapperFragment.getCameraZoom())
        }
        // Gives the map 0 and 72dp of padding.
        mapWrapperFragment.setPadding(0, dpToPxInt(72))

        // INVISIBLE, not GONE, so the panel is still measured and showRefreshProgress can read its
        // height.
        requireView().findViewById<LinearLayout>(ViewIds.orderView).visibility = View.INVISIBLE
    }

    /**
     * Cache key for an order: its formatted total, its address count and its denied flag.
     */
    private fun Order.toMarkerData() = MarkerData(
        priceText = currencyFormatUtils.format(totalCost),
        addressCount = addresses.size,
        isSelected = false,
        isDenied = isDenied
    )

    /**
     * Batches are never marked denied, so their markers are always drawn at full alpha.
     */
    private fun OrderBatch.toMarkerData() = MarkerData(
        priceText = currencyFormatUtils.format(paymentAmount),
        addressCount = addressPoints.size,
        isSelected = false,
        isDenied = false
    )

    /**
     * Any other OrderListItem type throws, which aborts showMarkers or showOrderMarker.
     */
    private fun OrderListItem.toMarkerData(): MarkerData = when (this) {
        is Order -> toMarkerData()
        is OrderBatch -> toMarkerData()
        else -> throw RuntimeException("Unknown item: ${javaClass.simpleName}")
    }

    // Lays out the off-screen marker view and draws it into a bitmap for the map.
    private fun renderViewToBitmap(view: View): Bitmap {
        // UNSPECIFIED lets the view take its wrap-content size. layout must follow measure before
        // draw, or the view draws at zero size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Cache key: equal fields give equal keys, so they reuse one bitmap.
     */
    private data class MarkerData(val priceText: String, val addressCount: Int, val isSelected: Boolean, val isDenied: Boolean)

    /**
     * Placed at the item's first address; it keeps the item so a tap can report it.
     */
    private class OrderMarker(image: MarkerImage, val item: OrderListItem) : MapMarker(image, item.firstAddressLocation.lat, item.firstAddressLocation.lon)

    /**
     * Pin for a further address; onMarkerPressed ignores taps on it.
     */
    private class AddressMarker(image: MarkerImage, latitude: Double, longitude: Double) : MapMarker(image, latitude, longitude)

    /**
     * Only order markers report a selection to the presenter.
     */
    private fun onMarkerPressed(marker: MapMarker) {
        if (marker is OrderMarker) {
            presenter.onItemSelected(marker.item)
        }
    }

    /**
     * 200ms is used for the refresh button and order panel, and 300ms for the completion-message
     * slide-in.
     */
    private companion object {
        private val SHORT_ANIMATION_DURATION = Duration.millis(200L)

        private val LONG_ANIMATION_DURATION = Duration.millis(300L)
    }
}
