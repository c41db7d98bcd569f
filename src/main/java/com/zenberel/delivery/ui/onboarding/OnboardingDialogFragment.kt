/*
 * Shows an onboarding flow in a full-screen transparent dialog: a pager with one child fragment
 * per screen, a page indicator, a done view, a dismiss container and a dark backdrop. The fragment
 * is the passive view of OnboardingPresenter. It attaches itself in onStart and detaches in
 * onStop, and the presenter drives every visibility change through the OnboardingView2 callbacks.
 * Page changes flow the other way: the adapter's setPrimaryItem reports the shown screen to the
 * presenter, and container clicks and the back key are forwarded to it too.
 */
package com.zenberel.delivery.ui.onboarding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zenberel.delivery.model.onboarding.local.OnboardingScreenType
import com.zenberel.delivery.ui.CustomViewPager
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrdersActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.utils.PageControl
import com.zenberel.utils.fadeOut
import com.zenberel.utils.show
import dialogs.BaseDialogFragment
import di.onboarding.OnboardingFullscreenImageFragment
import onboardingmodel.Onboarding
import onboardingmodel.OnboardingScreen
import onboarding.OnboardingRegularScreenFragment
import ru.mibetec.base.utils.openLink
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import app.onboarding.video.OnboardingVideoFragment
import vn.mibetec.R

class OnboardingDialogFragment : BaseDialogFragment(), OnboardingView2 {
    companion object {
        @JvmStatic
        fun newInstance(onboarding: Onboarding): OnboardingDialogFragment {
            val fragment = OnboardingDialogFragment()
            val arguments = Bundle()
            arguments.putParcelable("onboarding", onboarding)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Read lazily because the arguments are only there after newInstance; the !! throws if the key
     * is missing.
     */
    val onboarding: Onboarding by lazy { requireArguments().getParcelable<Onboarding>("onboarding")!! }

    /**
     * Never assigned in this class; it must be set before onStart, because onStart, the back-key
     * handler and setPrimaryItem all dereference it.
     */
    lateinit var presenter: OnboardingPresenter

    // 1: only the current fragment is resumed
    private inner class OnboardingPagerAdapter(fragmentManager: FragmentManager, val screens: List<OnboardingScreen>) :
            FragmentPagerAdapter(fragmentManager, 1) {
        override fun getCount() = screens.count()

        /**
         * Maps each screen type to its own fragment. The when has no else branch, so it must stay
         * exhaustive over OnboardingScreenType for this to compile.
         */
        override fun getItem(position: Int): Fragment {
            val screen = screens[position]
            return when (screen.type) {
                OnboardingScreenType.REGULAR -> OnboardingRegularScreenFragment.newInstance(screen)
                OnboardingScreenType.FULLSCREEN_IMAGE -> OnboardingFullscreenImageFragment.newInstance(screen)
                OnboardingScreenType.VIDEO -> OnboardingVideoFragment.newInstance(screen)
            }
        }

        // Вызывается также при добавлении нового фрагмента с показом вьюшки, случае когда селекшен не меняется
        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            // The presenter ignores a report of the screen that is already current, so repeated
            // calls for the same position only re-sync the page indicator.
            presenter.onScreenSelected(screens[position])
            requireView().findViewById<PageControl>(R.id.page_control).setSelectedPage(position)
        }
    }

    /**
     * Built once per view by showPages and cleared in onDestroyView, so a recreated view gets a
     * fresh adapter bound to its new pager.
     */
    private var pagerAdapter: OnboardingPagerAdapter? = null

    /**
     * Click handler of progressContainer, which becomes visible only through showKeyboard.
     */
    private fun onDismissClick(view: View) {
        presenter.finishOnboarding()
    }

    private fun setupKeyListener() {
        requireView().also {
            // Important: both request focus and set focus mode
            it.isFocusableInTouchMode = true
            it.requestFocus()

            // Back is consumed here whatever the presenter decides, and the presenter finishes
            // only on the last screen that has no pending video.
            it.setOnKeyListener(View.OnKeyListener { view, keyCode, event -> onBackKey(view, keyCode, event) })
        }
    }

    /**
     * Other keys return false, so they keep their normal handling.
     */
    private fun onBackKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.onExitRequested()
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.onboarding_dialog_fragment, container)

    override fun onDestroyView() {
        pagerAdapter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(AnalyticsScreens.ONBOARDING)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; MATCH_PARENT and a transparent
        // background let the layout fill the screen without the default dialog frame.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Attaching makes the presenter call showPages and showPage, which need the views created
        // in onViewCreated.
        presenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps up to five pages on each side of the current one alive; with adapter behavior 1
        // only the current one is resumed.
        view.findViewById<CustomViewPager>(R.id.view_pager).offscreenPageLimit = 5
        view.findViewById<FrameLayout>(R.id.progressContainer).setOnClickListener(::onDismissClick)
        setupKeyListener()
    }

    /**
     * Only the first call per view builds the adapter. Later calls, such as those from each
     * reattach in onStart, keep the existing one.
     */
    override fun showPages(screens: List<OnboardingScreen>) {
        pagerAdapter ?: run {
            pagerAdapter = OnboardingPagerAdapter(childFragmentManager, screens).apply {
                requireView().findViewById<CustomViewPager>(R.id.view_pager).adapter = this
                requireView().findViewById<PageControl>(R.id.page_control).setPagesCount(screens.count())
            }
        }
    }

    override fun showPage(screen: OnboardingScreen) {
        requireView().findViewById<CustomViewPager>(R.id.view_pager).also { vp ->
            val selectedPage = vp.currentItem
            // Requires showPages to have run first, since the !! fails while the adapter is null;
            // the presenter's onViewAttached calls them in that order. The comparison below avoids
            // a redundant smooth scroll.
            val pageToShow = pagerAdapter!!.screens.indexOf(screen)
            if (selectedPage != pageToShow) {
                vp.setCurrentItem(pageToShow, true)
            }
        }
    }

    /**
     * Shows the dismiss container; the presenter does this only on the last screen once no video
     * lock is left.
     */
    override fun showKeyboard() {
        requireView().findViewById<FrameLayout>(R.id.progressContainer).visibility = View.VISIBLE
    }

    /**
     * Locks the pager on a screen with a pending video and swaps the indicator for the done view
     * until showPreviousPage reverses it.
     */
    override fun showDoneButton() {
        requireView().findViewById<CustomViewPager>(R.id.view_pager).setPagingEnabled(false)
        requireView().findViewById<PageControl>(R.id.page_control).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.done).visibility = View.VISIBLE
    }

    /**
     * Starts the timeslots screen; the presenter then finishes and dismisses the onboarding.
     */
    override fun showLoading() {
        TimeslotsActivity.start(requireContext())
    }

    override fun hideProgress() {
        requireView().findViewById<FrameLayout>(R.id.progressContainer).visibility = View.INVISIBLE
    }

    /**
     * Shows the dark backdrop; the presenter calls this when a video screen becomes current, and
     * hideSkipButton fades it out on the other screens.
     */
    override fun showNextPage() {
        requireView().findViewById<View>(R.id.blackBackground).let { it.show() }
    }

    /**
     * Opens the available-orders page of OrdersActivity; the presenter then finishes the
     * onboarding.
     */
    override fun showSkipButton() {
        OrdersActivity.start(context, OrderPage.AVAILABLE_ORDERS, true)
    }

    override fun hideSkipButton() {
        requireView().findViewById<View>(R.id.blackBackground).let { it.fadeOut() }
    }

    /**
     * Reverses showDoneButton: re-enables swiping, restores the indicator and hides the done view.
     */
    override fun showPreviousPage() {
        requireView().findViewById<CustomViewPager>(R.id.view_pager).setPagingEnabled(true)
        requireView().findViewById<PageControl>(R.id.page_control).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.done).visibility = View.INVISIBLE
    }

    override fun close() {
        dismiss()
    }

    /**
     * Opens the url; the presenter then advances as if Next had been chosen.
     */
    override fun showError(url: String) {
        requireContext().openLink(url)
    }
}
