/*
 * Hosts a tabbed orders screen: a ViewPager2 fed by OrdersPagerAdapter and tied to a TabLayout
 * through a TabLayoutMediator, with an activity bar, an edit bar and a bottom panel that holds
 * popups. The presenter decides which pages, tab counts, toolbar mode, reminders and popups
 * appear; the fragment draws them and reports page selection, back presses and button taps back to
 * it. onViewCreated builds the adapter, the help button and the mediator; onStart attaches the
 * mediator and page callback, onStop detaches them, and onDestroyView drops the view-bound
 * references so the next view starts fresh. Child fragments that need a callback from here are
 * created through instantiateFragment, which hands them the listeners this fragment holds.
 */
package com.zenberel.delivery.ui.orders.root

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.OrdersRootFragmentBinding
import com.zenberel.delivery.ui.info_popup.InfoPopupView
import com.zenberel.delivery.ui.migration.MigrationCallback
import com.zenberel.delivery.ui.migration.MigrationPopupFragment
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.available.AvailableOrdersFragment
import com.zenberel.delivery.ui.profile.ProfileActivity
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarCallback
import com.zenberel.delivery.ui.timeslots.calendar.TimeslotsCalendarFragment
import com.zenberel.utils.applyTabTitle
import com.zenberel.utils.isTouchInside
import com.zenberel.utils.linkabletextview.LinkableTextView
import kotlin.reflect.KClass
import migration.MigrationPopup
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.AutoclickerFrameLayout
import ru.mibetec.base.utils.getFragmentColor
import ru.mibetec.base.utils.lockScrollOrientationOfPager
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.ReferralProgramPopupCloseTappedEvent
import ru.mibetec.model.analytics.events.ReferralProgramPopupOutsideTappedEvent
import ru.mibetec.model.analytics.events.ReferralProgramPopupShowTappedEvent
import ru.mibetec.model.analytics.events.ReferralProgramPopupShownEvent
import vn.mibetec.R

class OrdersFragment : BaseMoxyFragment<OrdersPresenter>(), OrdersView {
    /**
     * Non-null only while the promo code popup is on screen; showPromoCodePopUp returns early when
     * it is set and the popup's dismiss handler clears it, so at most one is shown at a time.
     */
    private var promoCodePopup: InfoPopupView? = null

    private var pagerAdapter: OrdersPagerAdapter? = null

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Kept so the same toolbar button can be removed from the activity bar before a new one is
     * added and when the view is destroyed, which keeps the bar from collecting duplicates.
     */
    private var helpButton: ImageButton? = null

    /**
     * Initial order page listed in fragment arguments.
     */
    val initialOrderPage by lazy {
        // Reads the key written by newInstance(page); the safe cast yields null when there are no
        // arguments or the value is not an OrderPage.
        arguments?.getSerializable("args.page") as? OrderPage
    }

    /**
     * Migration popup shown or not
     */
    private var migrationPopupShown = false

    /**
     * Runs the delayed bottom panel expand from showMigrationPopup; onDestroyView clears all its
     * pending callbacks before the view goes.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private val binding by viewBinding(OrdersRootFragmentBinding::inflate)

    /**
     * Titles come from getTabTitle at the moment the mediator fills the tabs, so they follow
     * whatever page list the adapter holds then.
     */
    private val tabConfigurator = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
        tab.setText(getTabTitle(position))
    }

    /**
     * Callback for visibility changed event of available orders
     */
    private val availableOrdersListener: AvailableOrdersFragment.VisibilityCallback = object : AvailableOrdersFragment.VisibilityCallback {
        override fun onVisibilityChanged(visible: Boolean) {
            // The presenter uses this flag to show or hide the map.
            presenter.setMapVisible(visible)
        }
    }

    /**
     * Callback from the timeslots calendar
     */
    private val timeslotsCalendarListener: TimeslotsCalendarCallback = object : TimeslotsCalendarCallback {
        override fun run() {
            // The calendar's single action sends the user back to the available orders page.
            presenter.showAvailableOrders()
        }
    }

    /**
     * Migration popup callback collapsing the bottom panel
     */
    private val migrationPopupListener: MigrationCallback = object : MigrationCallback {
        override fun onComplete() {
            // The animated collapse ends in COLLAPSED, and the callback set in showMigrationPopup
            // then removes the popup fragment.
            binding.bottomPanel.collapse(true)
        }
    }

    /**
     * Listener for page change callbacks
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private var dragging = false

        override fun onPageScrollStateChanged(state: Int) {
            // IDLE clears the flag, DRAGGING sets it, and any other state, such as settling, keeps
            // the previous value.
            dragging = when (state) {
                ViewPager2.SCROLL_STATE_IDLE -> false
                ViewPager2.SCROLL_STATE_DRAGGING -> true // Captures swiping
                else -> dragging
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

        override fun onPageSelected(position: Int) {
            // The callback is registered only after onViewCreated has built the adapter, so the
            // assertion holds while the view exists.
            val pagerAdapter = pagerAdapter!!
            (0 until pagerAdapter.itemCount).forEach { fragmentPosition ->
                pagerAdapter.getFragment(fragmentPosition).userVisibleHint = fragmentPosition == position
            }

            // Notify presenter about page selection changed.
            val screen = (pagerAdapter.getFragment(position) as? BaseScreenFragment)?.screen
            // The screen is null when the page fragment is not a BaseScreenFragment, but the
            // position is still sent.
            presenter.selectPage(position, screen)
        }
    }

    /**
     * Moxy keeps the presenter under the class name plus ".presenter" and creates it from
     * presenterProvider only when that key has none yet.
     */
    override val presenter: OrdersPresenter by MoxyKtxDelegate(
        mvpDelegate,
        OrdersPresenter::class.java.name + ".presenter"
    ) { presenterProvider.get() }

    /**
     * The when is exhaustive over OrderPage, so a new enum constant needs a title branch here; a
     * null adapter throws.
     */
    private fun getTabTitle(position: Int): String {
        val orderPageTitleResId = when (pagerAdapter!!.getPage(position)) {
            OrderPage.AVAILABLE_ORDERS -> R.string.tab_available
            OrderPage.AVAILABLE_BATCHES -> R.string.tab_available_batches
            OrderPage.ACTIVE -> R.string.tab_active
            OrderPage.COMPLETED -> R.string.tab_completed
            OrderPage.TIMESLOTS -> R.string.tab_timeslots
            OrderPage.ROUTE -> R.string.tab_route
        }
        return resources.getString(orderPageTitleResId)
    }

    override fun showScreenTitle(title: CharSequence) {
        binding.activityBar.setTitle(title)
    }

    /**
     * When the base asks for one of these three classes, the instance is built with this
     * fragment's matching listener; other classes fall through to the base.
     */
    override fun instantiateFragment(cls: KClass<out Fragment>): Fragment? {
        return when (cls) {
            MigrationPopupFragment::class -> MigrationPopupFragment(migrationPopupListener)
            TimeslotsCalendarFragment::class -> TimeslotsCalendarFragment(timeslotsCalendarListener)
            AvailableOrdersFragment::class -> AvailableOrdersFragment(availableOrdersListener)
            else -> super.instantiateFragment(cls)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AutoclickerFrameLayout {
        return binding.root
    }

    /**
     * Profile and messages buttons are always shown and refresh is always hidden; the filter flag
     * drives both the button's visibility and whether it should be shown.
     */
    override fun refreshActivityBar(
        filterVisible: Boolean,
        timeslotsVisible: Boolean,
        statusVisible: Boolean,
        helpVisible: Boolean,
        newMessages: Boolean
    ) {
        with(binding.activityBar) {
            setProfileButtonVisibility(true)
            setRefreshButtonVisibility(false)
            setMessagesButtonVisibility(true)
            setFilterButtonVisibility(filterVisible)
            setShouldShowFilterButton(filterVisible)
            setTimeslotsButtonVisibility(timeslotsVisible)
            setStatusButtonVisibility(statusVisible)
            setNewMessagesBadge(newMessages)
        }
        helpButton?.setVisibleOrGone(helpVisible)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshTabIndication(ordersNumber: Int, tabIndex: Int) {
        // An index with no tab does nothing; for 3 orders on the active tab the title becomes
        // "(3)" followed by the tab name with no space, and the last argument is true only for
        // counts above zero.
        val tab = binding.tabLayout.getTabAt(tabIndex)
        if (tab != null) {
            tab.applyTabTitle(
                requireContext(),
                "($ordersNumber)" + getTabTitle(tabIndex),
                ordersNumber > 0
            )
        }
    }

    override fun setSwipesEnabled(enabled: Boolean) {
        // Turns user swiping of the pager on or off.
        binding.pager.setUserInputEnabled(enabled)
    }

    override fun showImportantReminder(message: CharSequence) {
        // The reminder goes into a LinkableTextView so its links can be tapped, colored with the
        // grass color.
        val messageLayout = LinkableTextView(this.requireContext()).apply {
            setLinkableText(message)
            setLinkTextColor(getFragmentColor(R.color.grass))
        }
        val dialog = AlertDialogBuilder(this.requireContext())
            .setTitleRes(R.string.important_reminder_title)
            .build()
            .let { DAlertDialog(this.requireContext(), it, messageLayout) }

        // Tapping any link closes the dialog.
        messageLayout.setUriClickHandler { dialog.dismiss(); false }
        dialog.show()
    }

    /**
     * Adds the popup fragment under the "migrationpopup" tag, lets the panel drag only when the
     * popup's scroll view is at its top, removes the fragment once the panel collapses, and opens
     * the panel after a delay.
     */
    override fun showMigrationPopup(migrationPopup: MigrationPopup) {
        val fragment = MigrationPopupFragment.newInstance(this@OrdersFragment.migrationPopupListener, migrationPopup)
        childFragmentManager
            .beginTransaction()
            .add(R.id.migrationPopupContainer, fragment, "migrationpopup")
            .commit()
        binding.bottomPanel.canChildScrollUpCallback = { _, event ->
            val migrationPopupScroll = binding.bottomPanel.findViewById<ScrollView>(R.id.migrationPopupScroll)
            migrationPopupScroll?.let { scroller ->
                if (event.isTouchInside(scroller)) {
                    // Returns true only when the touch is inside the scroll view and it can still
                    // scroll up; a touch outside it or a missing view gives false.
                    scroller.canScrollVertically(-1)
                } else false
            } ?: false
        }
        binding.bottomPanel.onPositionChangeAnimationEndedCallback = { position: BottomPanel.Position ->
            if (position === BottomPanel.Position.COLLAPSED) {
                // Each collapse removes the fragment and resets migrationPopupShown, so another
                // popup can be added later.
                childFragmentManager.beginTransaction().remove(fragment).commit()
                migrationPopupShown = false
            }
        }
        // Expand the bottom panel with the popup after a short delay
        mainHandler.postDelayed({ binding.bottomPanel.expand(true) }, 1000.toLong())
    }

    override fun showPromoCodePopUp(config: PromoCodePopUpConfig) {
        // A popup already on screen wins; a second call is ignored until the first is dismissed.
        if (promoCodePopup != null) return
        val positiveBtn = InfoPopupView.Button(
            config.positiveButtonText
        ) {
            Analytics.track(ReferralProgramPopupShowTappedEvent.instance)
            // The positive button logs the tap and opens the profile on its promo code screen.
            ProfileActivity.start(requireContext(), ProfileScreen.PROMO_CODE)
        }

        val builder = InfoPopupView.Builder(
            requireContext(),
            R.drawable.ic_promo_code_popup,
            config.title,
            config.msg,
            positiveBtn
        )
        builder.setNegativeButton(
            InfoPopupView.Button(
                config.negativeButtonText
            ) {
                Analytics.track(ReferralProgramPopupCloseTappedEvent.instance)
            }
        )
        // Every dismissal reports config.popup to the presenter and frees the slot, but only a tap
        // outside is logged as such.
        builder.setOnDismiss { reason ->
            if (reason == InfoPopupView.DismissReason.CLICKED_OUTSIDE) {
                Analytics.track(ReferralProgramPopupOutsideTappedEvent.instance)
            }

            presenter.setInfoPopup(config.popup)
            promoCodePopup = null
        }
        builder.setAnchorView(binding.curtainView)
        Analytics.track(ReferralProgramPopupShownEvent.instance)
        // The shown event is logged before the popup opens beside the profile button, with
        // curtainView as the anchor view.
        promoCodePopup = builder.showAt(binding.activityBar.getProfileButton())
    }

    /** Not on a home that closes (for the waiting page or a required update): the home that stays asks, once. */
    override fun showNotificationSettingsAlert() {
        // No alert when the activity is already finishing.
        if (requireActivity().isFinishing) return
        showAlert(
            title = getString(R.string.enable_notifications_title),
            message = getString(R.string.your_notifications_are_disabled),
            positiveOption = AlertMessageOption(
                text = getString(R.string.enable_notifications_button),
                style = AlertMessageOption.Style.PRIMARY,
                onClick = {
                    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From API 26 the app's own notification settings page opens with the
                        // package as an extra; older systems get the app details page through a
                        // "package" URI.
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                    } else {
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.Builder().scheme("package").opaquePart(requireContext().packageName).build()
                        )
                    }
                    startActivity(intent)
                }
            ),
            negativeOption = AlertMessageOption(
                text = getString(R.string.cancel),
                style = AlertMessageOption.Style.FLAT
            ),
            cancelable = false,
        )
        // The presenter is told once the alert has been requested, whether or not the user acts on
        // it.
        presenter.onNotificationSettingsAlertShown()
    }

    override fun onBackPressed(): Boolean {
        // The presenter decides whether the back press is handled here.
        return presenter.handleBackPressed()
    }

    /**
     * Drops every reference tied to this view so the next onViewCreated starts clean. The
     * delegate has let its binding go on the view's ON_DESTROY, which comes first, so the view
     * that goes is bound here.
     */
    override fun onDestroyView() {
        // Pending delayed expands are cancelled first so none runs against the view being torn
        // down.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        val binding = OrdersRootFragmentBinding.bind(requireView())
        helpButton?.let {
            binding.activityBar.removeView(it)
        }
        helpButton = null
        binding.pager.adapter = null
        pagerAdapter = null
        // The mediator was already detached in onStop; onViewCreated creates a new one for the
        // next view.
        tabLayoutMediator = null
        promoCodePopup = null
    }

    override fun onStart() {
        // The mediator needs the one from onViewCreated; attach fills the tabs from the adapter,
        // and the page callback is registered just before it.
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        tabLayoutMediator!!.attach()
        super.onStart()
    }

    override fun onStop() {
        // Teardown runs in reverse order of onStart.
        tabLayoutMediator!!.detach()
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bottom panel
        binding.bottomPanel.collapse(false)
        binding.bottomPanel.middlePositionEnabled = false

        // Pages
        pagerAdapter = OrdersPagerAdapter(availableOrdersListener, timeslotsCalendarListener, this)
        binding.apply {
            pager.adapter = pagerAdapter
            // The pager does not restore its own saved position; the page is set through
            // showActiveTab.
            pager.isSaveEnabled = false
            // The limit is larger than the six OrderPage values, so every page fragment stays
            // created while offscreen.
            pager.offscreenPageLimit = 7
            pager.lockScrollOrientationOfPager()

            //  Tabs
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.setSelectedTabIndicatorColor(getFragmentColor(R.color.primary))
            // Selected and unselected tabs share one text color, so the indicator marks the
            // current tab.
            tabLayout.setTabTextColors(
                getFragmentColor(R.color.text_primary),
                getFragmentColor(R.color.text_primary)
            )
        }

        // Action bar
        helpButton?.let {
            binding.activityBar.removeView(it)
        }
        helpButton = binding.activityBar.addToolbarButton(R.drawable.ic_help, R.color.gray_primary) {
            // The help button asks the presenter for the active contract.
            presenter.requireActiveContract()
        }
        binding.activityBar.getProfileButton().setOnClickListener {
            presenter.navigateToMain()
        }

        // Edit bar
        binding.editBar.setVisibility(View.GONE)
        // The edit bar starts hidden and gets the tab layout's elevation so it sits at the same
        // depth.
        binding.editBar.setElevation(binding.tabLayout.elevation)
        binding.archiveButton.setOnClickListener { presenter.processSelectedOrders() }

        // Created here but attached only in onStart; with autoRefresh on, the tabs are rebuilt
        // when the adapter reports data changes.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.pager, true, true, tabConfigurator)
    }

    override fun showActiveTab(index: Int, smooth: Boolean) {
        // The callback is removed while the item is set, so selection events raised by this call
        // do not reach presenter.selectPage.
        binding.pager.run {
            unregisterOnPageChangeCallback(pageChangeCallback)
            setCurrentItem(index, smooth)
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun showVisiblePages(pages: List<OrderPage>) {
        // Like showActiveTab, page callbacks raised while the adapter changes its page list are
        // kept away from the presenter.
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        val pagerAdapter = pagerAdapter!!
        pagerAdapter.setActiveTypes(pages)
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun setToolbarMode(toolbarMode: ToolbarMode) {
        binding.apply {
            // EDIT shows only the edit bar and IDLE shows only the activity bar.
            editBar.setVisibleOrGone(toolbarMode === ToolbarMode.EDIT)
            activityBar.setVisibleOrGone(toolbarMode === ToolbarMode.IDLE)
        }
    }

    companion object {
        fun newInstance(): OrdersFragment {
            return OrdersFragment()
        }

        /**
         * The page is stored under the key that initialOrderPage reads.
         */
        fun newInstance(page: OrderPage): OrdersFragment {
            return OrdersFragment()
                .withSerializableArgument("args.page", page)
        }
    }
}
