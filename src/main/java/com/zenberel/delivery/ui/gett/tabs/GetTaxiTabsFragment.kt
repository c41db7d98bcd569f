/*
 * Shows active and completed orders as two tabs in a ViewPager2, with a toolbar that has back and
 * help actions, and copies presenter state into the tabs. onViewCreated builds the adapter and the
 * TabLayoutMediator. onStart attaches the mediator and onStop detaches it, and both use !!, so
 * onViewCreated must run before them. Each page the user selects goes to the presenter, and the
 * presenter sends the page and the active-tab title back through setCurrentPage and
 * setActiveOrdersPageTabTitle. onDestroyView removes the adapter, the callback and the help button
 * and clears the references.
 */
package com.zenberel.delivery.ui.gett.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.GetTaxiTabsBinding
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.utils.applyTabTitle
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.lockScrollOrientationOfPager
import ru.mibetec.base.utils.viewBinding
import vn.mibetec.R

class GetTaxiTabsFragment : BaseMoxyFragment<GetTaxiTabsPresenter>(), GetTaxiTabsView {
    private val bindingDelegate = viewBinding(GetTaxiTabsBinding::inflate)
    private var pagerAdapter: GetTaxiTabsPagerAdapter? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var helpButton: ImageButton? = null

    /**
     * Position 0 maps to ACTIVE and position 1 to COMPLETED, which fits the adapter's fixed count
     * of two; any other position throws.
     */
    private val tabConfigurationStrategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        val page = when (position) {
            0 -> OrderPage.ACTIVE
            1 -> OrderPage.COMPLETED
            else -> throw IllegalStateException("position $position is not supported here")
        }
        tab.setText(presenter.getTabTitle(page))
    }
    /**
     * Every selected page index goes to the presenter, and the presenter replays it through
     * setCurrentPage each time the view attaches.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            presenter.setCurrentPage(position)
        }
    }


    override fun setScreenTitle(title: CharSequence) {
        binding.activityBar.setTitle(title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout = binding.root

    override fun setActiveOrdersPageTabTitle(title: CharSequence, isHighlighted: Boolean) {
        // Tab 0 is the active-orders tab; getTabAt returns null when the mediator has not yet
        // filled the tabs, and then the title update is skipped.
        val tab = binding.tabLayout.getTabAt(0)
        if (tab != null) {
            tab.applyTabTitle(requireContext(), title.toString(), isHighlighted)
        }
    }

    override fun setCurrentPage(position: Int) {
        // Passing false jumps straight to the page without the smooth-scroll animation.
        binding.pager.setCurrentItem(position, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        helpButton?.let { binding.activityBar.removeView(it) }
        helpButton = null

        // The adapter and page callback are cleared from the pager before the references are
        // dropped, so the pager holds nothing from this view.
        binding.pager.setAdapter(null)
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)

        pagerAdapter = null
        tabLayoutMediator = null
    }

    override fun onStart() {
        // Tabs are linked to the pager only between onStart and onStop; the !! throws if
        // onViewCreated has not created the mediator.
        tabLayoutMediator!!.attach()
        super.onStart()
    }

    override fun onStop() {
        tabLayoutMediator!!.detach()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.activityBar.setCustomOnBackButtonClickListener { presenter.onBackPressed() }

        pagerAdapter = GetTaxiTabsPagerAdapter(this)
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.pager, true, true, tabConfigurationStrategy)
        binding.pager.adapter = pagerAdapter
        // The pager does not save its own state; the presenter restores the selected page instead.
        binding.pager.isSaveEnabled = false
        // With two pages, a limit of 2 keeps both order lists alive off screen.
        binding.pager.offscreenPageLimit = 2
        binding.pager.lockScrollOrientationOfPager()
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        // Any earlier help button is removed first, so the toolbar never holds two of them.
        helpButton?.let { binding.activityBar.removeView(it) }
        helpButton = binding.activityBar.addToolbarButton(R.drawable.ic_help, R.color.gray_primary) {
            presenter.openHelpScreen()
        }
    }

    private val binding by bindingDelegate
    /**
     * The presenter instance comes from presenterProvider.
     */
    override val presenter: GetTaxiTabsPresenter by moxyPresenter {
        presenterProvider.get()
    }

}
