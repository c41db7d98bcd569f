/*
 * Hosts two child fragments, a map and a list, in separate containers and shows exactly one of
 * them, styling the state toggle button to match, whenever the presenter calls setItemsMode (list)
 * or hideEmptyState (map). The presenter is attached in onResume and detached in onPause, so its
 * view calls arrive only while the fragment is resumed. Button taps go to the presenter, and map
 * display-mode changes from the child map come back through AvailableOrdersMapModeListener. The
 * callback receives true only while the fragment is user-visible and the map is the shown child.
 */
package com.zenberel.delivery.ui.orders.available

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.orders.BaseOrderPageFragment
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.available.booking.SingleTapBookingFragment
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapDisplayMode
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapFragment
import com.zenberel.delivery.ui.orders.available.map.AvailableOrdersMapModeListener
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.available_orders_fragment.*
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.order_list.OrderListItemsMode
import vn.mibetec.R

class AvailableOrdersFragment(private val callback: VisibilityCallback) :
    BaseOrderPageFragment(),
    AvailableOrdersView, AvailableOrdersMapModeListener {

    interface VisibilityCallback {
        fun onVisibilityChanged(visible: Boolean)
    }

    companion object {
        fun create(callback: VisibilityCallback) = AvailableOrdersFragment(callback)
    }

    /**
     * Delegates.observable runs its handler on every assignment, even when the value does not
     * change, so the callback can receive the same visibility several times in a row.
     */
    private var isOrdersMapVisible: Boolean by Delegates.observable(false) { _, _, _ ->
        notifyVisibility()
    }

    /**
     * Both the user-visible hint and the map flag must be true, so the map counts as visible only
     * on the page the user is looking at.
     */
    private fun notifyVisibility() {
        callback.onVisibilityChanged(userVisibleHint && isOrdersMapVisible)
    }

    /**
     * The "map" and "list" tags used here must match the ones the find functions look up, or the
     * fragments would be added again on each switch.
     */
    private fun addMapFragment(fragmentTransaction: FragmentTransaction): AvailableOrdersMapFragment {
        return AvailableOrdersMapFragment().also {
            fragmentTransaction.add(R.id.mapContainer, it, "map")
        }
    }

    /**
     * The mode reaches the list fragment only when it is first created; later setItemsMode calls
     * on an existing list fragment just show it.
     */
    private fun addListFragment(fragmentTransaction: FragmentTransaction, mode: OrderListItemsMode): AvailableOrdersListFragment {
        return AvailableOrdersListFragment.newInstance(mode).also {
            fragmentTransaction.add(R.id.listContainer, it, "list")
        }
    }

    /**
     * Returns null when no fragment has this tag or when it has another type.
     */
    private fun findMapFragment(): AvailableOrdersMapFragment? {
        return childFragmentManager.findFragmentByTag("map") as? AvailableOrdersMapFragment
    }

    private fun findListFragment(): AvailableOrdersListFragment? {
        return childFragmentManager.findFragmentByTag("list") as? AvailableOrdersListFragment
    }

    /**
     * Must be assigned before onResume or before any button tap, because reading an unset lateinit
     * throws.
     */
    lateinit var presenter: AvailableOrdersPresenter

    override fun getOrderPage(): OrderPage = OrderPage.AVAILABLE_ORDERS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.available_orders_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the layout-change animations of mainContainer from also animating its parent
        // views.
        mainContainer.layoutTransition.setAnimateParentHierarchy(false)

        stateButton.setOnClickListener {
            presenter.toggleDisplayMode()
        }

        singleTapBookingButton.setOnClickListener {
            presenter.showSingleTapBooking()
        }

    }

    /**
     * Opens a bottom panel flow, hosted in the child fragment manager, whose screen is
     * SingleTapBookingFragment; the second lambda does nothing.
     */
    override fun showOrdersList() {
        TrivialBottomPanelFlowFragment.newInstance(
            { FragmentScreen { SingleTapBookingFragment() } },
            {}
        ).show(childFragmentManager, "SingleTapBookingFragment")
    }

    override fun onDisplayModeChanged(newMode: AvailableOrdersMapDisplayMode) {
        presenter.setMapDisplayMode(newMode)
    }

    /**
     * Builds one transaction that adds the list or shows it if it is hidden, then hides the map if
     * it is showing. The button then gets the map icon, since a tap switches to the map.
     */
    override fun setItemsMode(mode: OrderListItemsMode) {
        val fragmentTransaction = childFragmentManager.beginTransaction()

        val listFragment = findListFragment()
        if (listFragment == null) {
            addListFragment(fragmentTransaction, mode)
        } else if (listFragment.isHidden) {
            fragmentTransaction.show(listFragment)
        }

        val mapFragment = findMapFragment()
        if (mapFragment != null && !mapFragment.isHidden) {
            fragmentTransaction.hide(mapFragment)
        }

        // An empty transaction is not committed, so repeated calls in the same mode change
        // nothing. commit() is asynchronous.
        if (!fragmentTransaction.isEmpty) {
            fragmentTransaction.commit()
        }

        ViewCompat.setBackgroundTintList(stateButton, ColorStateList.valueOf(requireContext().getColorCompat(R.color.primary)))
        stateButton.setImageResource(R.drawable.ic_map_outlined)
        stateButton.imageTintList = ColorStateList.valueOf(requireContext().getColorCompat(R.color.background_front))

        space.setVisibleOrGone(false)
        // Assigning the flag fires notifyVisibility through the observable delegate.
        isOrdersMapVisible = false
    }

    /**
     * Mirrors setItemsMode: it adds or shows the map, hides the list, gives the button the list
     * icon in gray tints, shows space and marks the map as visible.
     */
    override fun hideEmptyState() {
        val fragmentTransaction = childFragmentManager.beginTransaction()

        val mapFragment = findMapFragment()
        if (mapFragment == null) {
            addMapFragment(fragmentTransaction)
        } else if (mapFragment.isHidden) {
            fragmentTransaction.show(mapFragment)
        }

        val listFragment = findListFragment()
        if (listFragment != null && !listFragment.isHidden) {
            fragmentTransaction.hide(listFragment)
        }

        if (!fragmentTransaction.isEmpty) {
            fragmentTransaction.commit()
        }

        ViewCompat.setBackgroundTintList(stateButton, ColorStateList.valueOf(requireContext().getColorCompat(R.color.gray_0)))
        stateButton.setImageResource(R.drawable.ic_list)
        stateButton.imageTintList = ColorStateList.valueOf(requireContext().getColorCompat(R.color.gray_100))

        space.setVisibleOrGone(true)
        isOrdersMapVisible = true
    }

    /**
     * Fades and scales both floating buttons to full size over 200 ms.
     */
    override fun showEmptyView() {
        stateButton.animate()
            .setDuration(200L)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .start()

        singleTapBookingButton.animate()
            .setDuration(200L)
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    /**
     * Shrinks both buttons to zero alpha and scale over 200 ms. Their visibility is untouched, so
     * they stay in the layout.
     */
    override fun hideProgress() {
        stateButton.animate()
            .setDuration(200L)
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .start()

        singleTapBookingButton.animate()
            .setDuration(200L)
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .start()
    }

    /**
     * The presenter's flags map onto single views here: progress controls space, refreshing
     * controls the booking button, pull-to-refresh controls the state button, and the message
     * becomes the booking button's label.
     */
    override fun setProgressVisible(visible: Boolean) {
        space.setVisibleOrGone(visible)
    }

    override fun setRefreshing(visible: Boolean) {
        singleTapBookingButton.setVisibleOrGone(visible)
    }

    override fun setPullToRefreshEnabled(enabled: Boolean) {
        stateButton.setVisibleOrGone(enabled)
    }

    override fun showMessage(text: CharSequence) {
        singleTapBookingButton.text = text
    }

    /**
     * Rechecks visibility when a host changes the hint, since the map flag alone does not cover
     * page changes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        notifyVisibility()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

}
