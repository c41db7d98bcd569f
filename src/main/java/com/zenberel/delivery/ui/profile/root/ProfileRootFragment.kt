/*
 * Hosts the profile section as a tabbed ViewPager whose list of screens comes from the presenter.
 * Presenter calls such as setProfileScreens, setActiveScreen, setScreenTitle and
 * setRefreshIndicatorVisible drive the adapter, pager and activity bar. User actions go back to
 * the presenter: tab changes, refresh, back, the help button, and navigation from child pages
 * through navigationListener. Arguments choose the starting point: a list of path segments if
 * present, otherwise a serialized ProfileScreen.
 */
package com.zenberel.delivery.ui.profile.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.ui.binding.ProfileFragmentBinding
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileFlowView
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment
import com.zenberel.delivery.ui.statistics.StatisticsFragment
import com.zenberel.utils.PathSelectionListener
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.getFragmentColor
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.base.utils.withStringListArgument
import vn.mibetec.R
import kotlin.reflect.KClass

class ProfileRootFragment : BaseMoxyFragment<ProfileRootPresenter>(), ProfileRootView, PathSelectionListener {

    /**
     * Recomputed on each access, and segments take priority. For example,
     * newInstanceWithSegments(["a"]) gives SegmentsArg(["a"]), while newInstance(null) stores
     * nothing and gives ScreenArg(COURIER_INFO).
     */
    val rootArgs: ProfileRootArg
        get() {
            val segments = arguments?.getStringArrayList(ARGS_KEY_SEGMENTS)
            if (segments != null) {
                return ProfileRootArg.SegmentsArg(segments)
            } else {
                // The safe cast turns a missing value or a value of another type into null, which
                // falls back to COURIER_INFO.
                val screen = arguments?.getSerializable(ARGS_KEY_PROFILE_SCREEN) as? ProfileScreen
                return ProfileRootArg.ScreenArg(screen ?: ProfileScreen.COURIER_INFO)
            }
        }

    private val binding by viewBinding(ProfileFragmentBinding::inflate)

    override val presenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * Returns the same Moxy-managed instance as the presenter property.
     */
    override fun createPresenter(): ProfileRootPresenter {
        return presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    /**
     * Lazy, so the adapter is built after the navigationListener property below is initialized and
     * the fragment is attached; an eager initializer here would run first and pass a null
     * listener.
     */
    private val pagerAdapter by lazy {
        ProfileScreenPagerAdapter(navigationListener, resources, childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.activityBar.addToolbarButton(R.drawable.ic_help, R.color.gray_primary) {
            presenter.openMainScreen()
        }
        binding.activityBar.setRefreshButtonVisibility(true)
        binding.activityBar.setOnRefreshClickedListener {
            // Refresh reloads only the page that is currently visible.
            val page = pagerAdapter.getItem(binding.pager.currentItem)
            page.onLoadRequested()
        }
        binding.activityBar.setCustomOnBackButtonClickListener {
            presenter.goBack()
        }
        binding.pager.apply {
            adapter = pagerAdapter
            // Keeps up to five pages on each side alive, so switching tabs does not recreate pages
            // and lose their loaded state.
            offscreenPageLimit = 5
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    val fragment = pagerAdapter.getItem(position)
                    // The refresh button appears only once the selected page reports it has
                    // loaded.
                    binding.activityBar.setRefreshButtonVisibility(fragment.isLoaded)
                    presenter.setCurrentPosition(position)
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        binding.tabs.let {
            it.setupWithViewPager(binding.pager)
            it.tabMode = TabLayout.MODE_SCROLLABLE
            it.setSelectedTabIndicatorColor(getFragmentColor(R.color.primary))
            val textColor = getFragmentColor(R.color.text_primary)
            // The same colour for selected and unselected text leaves the indicator as the only
            // sign of the active tab.
            it.setTabTextColors(textColor, textColor)
        }
    }

    /**
     * Maps each known page class to a constructor that takes navigationListener; any other class
     * gives null.
     */
    override fun instantiateFragment(cls: KClass<out Fragment>): BaseProfileFragment? {
        return when (cls) {
            CourierInfoFragment::class -> CourierInfoFragment(navigationListener)
            StatisticsFragment::class -> StatisticsFragment(navigationListener)
            QuarantineFragment::class -> QuarantineFragment(navigationListener)
            else -> null
        }
    }

    /**
     * Child pages use this to switch screens or to close, and closing opens self-employment
     * through the presenter.
     */
    private val navigationListener = object : ProfileFlowView {
        override fun showScreen(screen: ProfileScreen) {
            presenter.selectScreen(screen)
        }

        override fun close() {
            presenter.openSelfEmployment()
        }
    }

    override fun getPath(): String {
        return "profile"
    }

    override fun focusSettingsSection(section: String) {
        // If settings is not in the current screen list, indexOf returns -1 and nothing happens.
        // Otherwise the section is passed to that page as a one-element path.
        val index = pagerAdapter.getScreens().indexOf(ProfileScreen.SETTINGS)
        if (index >= 0) {
            val fragment = pagerAdapter.getItem(index)
            (fragment as? ProfileSettingsFragment)?.onPathsSelected(listOf(section))
        }
    }

    override fun setScreenTitle(title: CharSequence) {
        binding.activityBar.setTitle(title)
    }

    override fun onPathsSelected(segments: List<String>) {
        presenter.navigateToSegments(segments)
    }

    override fun setActiveScreen(position: Int) {
        // Smooth-scrolls the pager, which fires onPageSelected and reports the position back to
        // the presenter.
        binding.pager.setCurrentItem(position, true)
    }

    override fun setRefreshIndicatorVisible(isVisible: Boolean) {
        binding.activityBar.setRefreshInProgress(isVisible)
    }

    override fun setProfileScreens(screens: List<ProfileScreen>) {
        pagerAdapter.setScreens(screens)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * A null screen stores no argument, so rootArgs falls back to COURIER_INFO.
         */
        fun newInstance(screen: ProfileScreen?): Fragment {
            val fragment = ProfileRootFragment()
            if (screen != null) {
                fragment.withSerializableArgument(ARGS_KEY_PROFILE_SCREEN, screen)
            }
            return fragment
        }

        fun newInstanceWithSegments(segments: List<String>): Fragment {
            val fragment = ProfileRootFragment()
            fragment.withStringListArgument(ARGS_KEY_SEGMENTS, segments)
            return fragment
        }

        /**
         * The factories write these keys and rootArgs reads them back.
         */
        private const val ARGS_KEY_PROFILE_SCREEN = "args.screen"
        private const val ARGS_KEY_SEGMENTS = "args.segments"
    }
}
