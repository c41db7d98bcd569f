/*
 * Shows one pager page of transactions per balance, a header with the selected balance's name and
 * amount, and a row of buttons to switch balances when there is more than one. Button clicks and
 * page swipes go to BalancePresenter. The presenter calls back showError, showTitle,
 * openBalanceHistory and openBalanceDetails, which keep the title, pager and button highlight in
 * step. onPanelScrolled slides the button panel away or back after enough scrolling in one
 * direction. Every view lookup goes through findCachedViewById, whose cache is cleared when the
 * view is destroyed.
 */
package com.zenberel.delivery.ui.balance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenberel.delivery.model.balance.local.Balance
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.transactions.TransactionsFragment
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.model.analytics.screens.ProfileStatisticsBalanceScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class BalanceFragment : BasePresenterScreenFragment<BalanceView, BalancePresenter>(), BalanceView {

    override val screen: Screen
        get() = ProfileStatisticsBalanceScreen.INSTANCE

    companion object {
        fun newInstance(balances: List<Balance>): BalanceFragment {
            val fragment = BalanceFragment()
            val args = Bundle()
            // The "balances" key must match the lazy read in balances. The ArrayList copy makes
            // the value Serializable.
            args.putSerializable("balances", ArrayList(balances))
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Filled only when there is more than one balance, and reset to null in onDestroyView.
     */
    private var balanceButtons: List<Button>? = null
    /**
     * Read once per fragment instance. It is public, so BalancePresenterFactory.getBalances can
     * read the same list that the pager shows.
     */
    val balances by lazy { requireArguments().getSerializable("balances") as List<Balance> }
    /**
     * The accumulated scroll distance, in pixels, needed before the panel hides or shows.
     */
    private val showHideLimit by lazy { resources.getDimensionPixelSize(R.dimen.space_huge) }

    private var pagerAdapter: BalancePagerAdapter? = null
    /**
     * The running sum of scroll deltas in the current direction. It resets when the direction
     * flips.
     */
    private var panelOffset: Int = 0
    private var buttonsPanelState = ButtonsPanelState.EXPANDED

    private val viewCache = mutableMapOf<Int, View>()

    override fun showTitle(totalBalanceString: String) {
        (findCachedViewById(R.id.view_price) as TextView).text = totalBalanceString
    }

    override fun showError(title: String) {
        (findCachedViewById(R.id.activity_bar) as ActivityBar).setTitle(title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.balance_fragment, container, false)
        return view
    }

    override fun onDestroyView() {
        pagerAdapter = null
        balanceButtons = null
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(R.id.activity_bar) as ActivityBar).setTitle(R.string.balance_activity_title)
        pagerAdapter = BalancePagerAdapter(childFragmentManager)
        val viewPager = findCachedViewById(R.id.view_pager) as ViewPager
        // Keeps up to five pages on each side of the current page alive, so nearby balances are
        // not rebuilt on every swipe.
        viewPager.offscreenPageLimit = 5
        viewPager.adapter = pagerAdapter

        // With a single balance the panel is hidden and no buttons are created. That is why
        // openBalanceDetails and onPanelScrolled return early in that case.
        if (balances.size > 1) {
            addBalanceButtons()
        } else {
            (findCachedViewById(R.id.view_panel) as FrameLayout).visibility = View.GONE
        }
    }

    private fun addBalanceButtons() {
        val inflater = LayoutInflater.from(context)
        // Each button is tagged with its Balance, so openBalanceDetails can find it by equality.
        // Only the first button gets a left margin and every button gets a right margin. With
        // three buttons the row reads margin, B1, margin, B2, margin, B3, margin.
        this.balanceButtons = balances.mapIndexed { index, balance ->
            val viewButtons = findCachedViewById(R.id.view_buttons) as LinearLayout
            val button = inflater.inflate(R.layout.balance_type_button, viewButtons, false) as Button
            button.tag = balance
            button.text = balance.name
            button.setOnClickListener {
                presenter.onBalanceSelected(balance = balance)
            }
            val params =
                button.layoutParams as LinearLayout.LayoutParams

            if (index == 0) {
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.screen_margin)
            }

            params.rightMargin = resources.getDimensionPixelSize(R.dimen.screen_margin)

            (findCachedViewById(R.id.view_buttons) as LinearLayout).addView(button)

            return@mapIndexed button
        }
    }

    override fun openBalanceHistory(balance: Balance) {
        (findCachedViewById(R.id.view_pager) as ViewPager).setCurrentItem(balances.indexOf(balance), true)
    }

    override fun openBalanceDetails(balance: Balance) {
        // Must stay in step with the check in onViewCreated, since balanceButtons is null when
        // there is one balance.
        if (balances.size == 1) return

        val balanceButtons = balanceButtons!!

        var activeButton: View? = null

        // The matching button gets inverse text on a gray background, and all the others get the
        // inactive style.
        for (position in balanceButtons.indices) {
            if (balanceButtons[position].tag == balance) {
                balanceButtons[position].setTextColor(ContextCompat.getColor(requireContext(), R.color.text_inverse))
                balanceButtons[position].setBackgroundResource(R.drawable.bg_gray_button)
                activeButton = balanceButtons[position]
            } else {
                balanceButtons[position].setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
                balanceButtons[position].setBackgroundResource(R.drawable.bg_inactive_button)
            }
        }

        // scroll the row only if button is out of screen
        activeButton!!.apply {
            // The scroll keeps a padding of four screen margins. With margin 16, offset is 64. For
            // a button at left 500, width 120, in a 360-wide scroll view with scrollX 0:
            // leftPosition is 436 and rightPosition is 324. Since 0 < 324, the row scrolls to 324,
            // leaving the button's right edge 64 px inside the visible edge. When scrollX is
            // already between rightPosition and leftPosition, nothing moves.
            val offset = this@BalanceFragment.resources.getDimensionPixelSize(R.dimen.screen_margin) * 4
            val viewScroll = findCachedViewById(R.id.view_scroll) as HorizontalScrollView
            val currentPosition = viewScroll.scrollX
            val leftPosition = left - offset
            val rightPosition = left + width + offset - viewScroll.width

            if (currentPosition > leftPosition) {
                viewScroll.smoothScrollTo(leftPosition, 0)
            } else if (currentPosition < rightPosition) {
                viewScroll.smoothScrollTo(rightPosition, 0)
            }
        }
    }

    fun onPanelScrolled(delta: Int) {
        if (balances.size == 1) return

        // A delta opposite in sign to the running offset restarts the count. For example, offset
        // 30 and delta -5 reset to 0, and the sum becomes -5.
        if (panelOffset * delta < 0) {
            panelOffset = 0
        }

        panelOffset += delta

        // Positive deltas hide the panel and negative deltas show it. With a limit of 48, three
        // deltas of +20 reach 60 and hide an expanded panel. The state check stops the same
        // animation from repeating on further scrolling.
        if (Math.abs(panelOffset) > showHideLimit) {
            if (panelOffset > 0 && buttonsPanelState == ButtonsPanelState.EXPANDED) {
                animatePanelHide()
                buttonsPanelState = ButtonsPanelState.COLLAPSED
            }

            if (panelOffset < 0 && buttonsPanelState == ButtonsPanelState.COLLAPSED) {
                animatePanelShow()
                buttonsPanelState = ButtonsPanelState.EXPANDED
            }
        }

    }

    private fun animatePanelHide() {
        val viewPanel = findCachedViewById(R.id.view_panel) as FrameLayout
        viewPanel.animate().apply {
            duration = 300
            // Moves the panel down by its own height so it slides out. animatePanelShow moves it
            // back to 0.
            translationY(viewPanel.height.toFloat())
            start()
        }
    }

    private fun animatePanelShow() {
        (findCachedViewById(R.id.view_panel) as FrameLayout).animate().apply {
            duration = 300
            translationY(0.toFloat())
            start()
        }
    }

    internal enum class ButtonsPanelState {
        COLLAPSED,
        EXPANDED
    }

    override fun clearViews() {
        viewCache.clear()
    }

    // Looks up a view of the fragment's layout, caching it by id
    fun findCachedViewById(id: Int): View? {
        // A null result, when the view is not created yet or the id is absent, is not cached, so
        // later calls search again. Cached entries point into the current view hierarchy, so the
        // cache must be cleared when that hierarchy is destroyed.
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        return cachedView
    }

    private inner class BalancePagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            return TransactionsFragment.newInstanceForBalance(balances[position])
        }

        override fun getCount(): Int {
            return balances.size
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // ViewPager calls this on each populate, not only when the page changes. Repeat calls
            // with the same balance are ignored by the presenter's equality check. The !! requires
            // every page fragment to carry its balance.
            val balance = (`object` as TransactionsFragment).balance!!
            presenter.onBalancePageSelected(balance)
            super.setPrimaryItem(container, position, `object`)
        }
    }
}
