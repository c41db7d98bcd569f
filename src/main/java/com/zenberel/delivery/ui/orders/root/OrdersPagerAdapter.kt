/*
 * Supplies ViewPager2 with one fragment per OrderPage in the active list, keeping a single cached
 * instance per page. Item ids are the enum ordinal, so containsItem and getItemId let
 * FragmentStateAdapter keep a page's fragment across reorders and drop it once the page leaves the
 * list. On construction it takes over restored OrderPageHolder fragments into pageFragments. After
 * that, getOrCreateFragment returns the cached fragment or builds and stores a new one. types
 * starts empty, so nothing shows until setActiveTypes is called.
 */
package com.zenberel.delivery.ui.orders.root

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenberel.delivery.ui.contract.details.RouteDetailsFragment
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageHolder
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import com.zenberel.delivery.ui.orders.available.list.AvailableOrdersListFragment
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarCallback
import ru.mibetec.model.order_list.OrderListItemsMode
import java.util.LinkedList

class OrdersPagerAdapter(
    private val availableOrdersCallback: AvailableOrdersFragment.VisibilityCallback,
    private val timeslotsCalendarParent: TimeslotsCalendarCallback,
    fragment: Fragment
) :
    FragmentStateAdapter(fragment) {

    private var types: LinkedList<OrderPage> = LinkedList()
    private val pageFragments: MutableMap<OrderPage, Fragment>

    init {
        // Already restored page fragments are kept in the map and removed from the manager, which
        // FragmentStateAdapter needs of the fragments that it adds
        pageFragments = fragment.childFragmentManager.fragments.mapNotNull {
            // Fragments that are not OrderPageHolder stay in the manager and are not cached.
            val page: OrderPage = when (it) {
                is OrderPageHolder -> it.getOrderPage()
                else -> null
            } ?: return@mapNotNull null

            fragment.childFragmentManager.beginTransaction().remove(it).commitNow()

            // If two restored fragments report the same page, toMap keeps the later one.
            page to it
        }.toMap().toMutableMap()
    }

    private fun createFragment(page: OrderPage): Fragment {
        // The when covers every OrderPage, so adding a page value needs a branch here.
        return when (page) {
            OrderPage.TIMESLOTS -> TimeslotsActivity.createCalendarFragment(timeslotsCalendarParent, false)
            OrderPage.AVAILABLE_ORDERS -> AvailableOrdersFragment.create(availableOrdersCallback)
            OrderPage.AVAILABLE_BATCHES -> AvailableOrdersListFragment.newInstance(OrderListItemsMode.ONLY_BATCHES)
            OrderPage.ACTIVE -> ActiveOrdersListFragment.newInstance()
            OrderPage.COMPLETED -> CompletedOrdersListFragment.newInstance()
            OrderPage.ROUTE -> RouteDetailsFragment()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setActiveTypes(activeTypes: List<OrderPage>) {
        // List equality compares elements in order, so the same pages in the same order skip the
        // rebind.
        if (this.types == activeTypes)
            return

        types = LinkedList(activeTypes)
        // After the full refresh, the ordinal-based ids let the adapter keep fragments for pages
        // still present.
        notifyDataSetChanged()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Example: once ACTIVE is dropped from types, its ordinal no longer matches, and the
        // adapter removes its fragment.
        return types.any { it.ordinal.toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return getFragment(position)
    }

    override fun getItemCount(): Int {
        return types.size
    }

    override fun getItemId(position: Int): Long {
        return if (position in types.indices) {
            types[position].ordinal.toLong()
        } else {
            -1
        }
    }

    fun getFragment(position: Int): Fragment {
        // An out-of-range position throws, because types is indexed directly.
        return getOrCreateFragment(types[position])
    }

    /**
     * It also works for pages not in types, and the fragment is cached for later positions.
     */
    fun getOrCreateFragment(page: OrderPage): Fragment {
        return pageFragments[page]
            ?: createFragment(page).also {
                pageFragments[page] = it
            }
    }

    fun getPage(position: Int): OrderPage {
        return types[position]
    }
}
