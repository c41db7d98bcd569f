/*
 * Gives the pager its two order-list fragments. On construction it finds active and completed list
 * fragments already in the host's child fragment manager and removes them synchronously. It keeps
 * them by position, so createFragment returns those instances and only builds new ones for missing
 * positions.
 */
package com.zenberel.delivery.ui.gett.tabs

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenberel.delivery.ui.orders.active.ActiveOrdersListFragment
import com.zenberel.delivery.ui.orders.completed.CompletedOrdersListFragment

class GetTaxiTabsPagerAdapter(fragment: GetTaxiTabsFragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    private val fragmentsByPosition: MutableMap<Int, Fragment>

    init {
        // If two fragments of one type exist, toMap keeps only the later one for that position.
        val existing = fragment.childFragmentManager.fragments.mapNotNull { fragments ->
            when (fragments) {
                is ActiveOrdersListFragment -> 0 to fragments
                is CompletedOrdersListFragment -> 1 to fragments
                else -> null
            }
        }
        existing.forEach {
            // commitNow removes each fragment at once, so the adapter can add it again later
            // without a pending transaction.
            fragment
                .childFragmentManager
                .beginTransaction()
                .remove(it.second)
                .commitNow()
        }
        fragmentsByPosition = existing.toMap().toMutableMap()
    }

    override fun createFragment(position: Int): Fragment {
        // getOrPut caches each instance, so a position asked for twice gets the same fragment.
        return fragmentsByPosition.getOrPut(position) {
            when (position) {
                0 -> ActiveOrdersListFragment.newInstance()
                1 -> CompletedOrdersListFragment.newInstance()
                else -> throw IllegalStateException("position $position was not expected in this adapter")
            }
        }
    }
}
