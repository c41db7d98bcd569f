/*
 * Feeds the profile tabs to a ViewPager, one fragment per ProfileScreen. The presenter's list
 * reaches it through setScreens, and each position then resolves to a screen for its fragment,
 * title and id. Fragments are cached by screen and ids come from the enum ordinal, so a tab keeps
 * its fragment when it moves, while getItemPosition drops pages whose screen left the list. Only
 * the current page is resumed.
 */
package com.zenberel.delivery.ui.profile.root

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileFlowView
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.courier_info.CourierInfoFragment
import com.zenberel.delivery.ui.profile.promo_code.PromoCodeFragment
import com.zenberel.delivery.ui.profile.quarantine.QuarantineFragment
import com.zenberel.delivery.ui.profile.settings.ProfileSettingsFragment
import com.zenberel.delivery.ui.statistics.StatisticsFragment
import app.auth.di.ScheduledWorkFragment
import selfie.SelfieFragment
import java.util.LinkedList
import vn.mibetec.R

class ProfileScreenPagerAdapter(
    private val profileScreenParent: ProfileFlowView,
    private val resources: Resources,
    manager: FragmentManager
) : FragmentPagerAdapter(manager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Fragments already held by the manager, keyed by their screen.
    private val fragmentCache =
        manager.fragments.filterIsInstance<BaseProfileFragment>().associateBy { it.profileScreen }
            .toMutableMap()
    /**
     * Starts empty, so the pager shows no pages until setScreens runs.
     */
    private var screens: List<ProfileScreen> = LinkedList()

    private fun createFragment(screen: ProfileScreen): BaseProfileFragment {
        return when (screen) {
            ProfileScreen.SELFIE -> SelfieFragment.create()
            ProfileScreen.COURIER_INFO -> CourierInfoFragment.create(profileScreenParent)
            ProfileScreen.QUARANTINE_VIEW -> QuarantineFragment.create(profileScreenParent)
            ProfileScreen.SETTINGS -> ProfileSettingsFragment.newInstance()
            ProfileScreen.FULL_TIME_WORK -> ScheduledWorkFragment.getInstance()
            ProfileScreen.STATS -> StatisticsFragment.newInstance(profileScreenParent)
            ProfileScreen.PROMO_CODE -> PromoCodeFragment.newInstance()
        }
    }

    /**
     * Reuses the cached fragment for this screen, including one the manager already held, and
     * creates and caches one only on first need.
     */
    override fun getItem(position: Int): BaseProfileFragment {
        val screen = screens[position]
        return fragmentCache[screen] ?: createFragment(screens[position]).also {
            fragmentCache[screen] = it
        }
    }

    fun getScreens(): List<ProfileScreen> = screens

    override fun getPageTitle(position: Int): String {
        return when (screens[position]) {
            ProfileScreen.SELFIE -> resources.getString(R.string.tab_selfie)
            ProfileScreen.COURIER_INFO -> resources.getString(R.string.tab_profile)
            ProfileScreen.QUARANTINE_VIEW -> resources.getString(R.string.tab_quarantine)
            ProfileScreen.SETTINGS -> resources.getString(R.string.tab_settings)
            ProfileScreen.FULL_TIME_WORK -> resources.getString(R.string.tab_scheduled_work)
            ProfileScreen.STATS -> resources.getString(R.string.tab_stats)
            ProfileScreen.PROMO_CODE -> resources.getString(R.string.tab_promo_code)
        }
    }

    /**
     * List equality compares elements, so pushing the same tabs again is a no-op; the copy keeps
     * later changes to the caller's list out of the adapter.
     */
    fun setScreens(screens: List<ProfileScreen>) {
        if (this.screens == screens) return
        this.screens = LinkedList(screens)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return screens.size
    }

    /**
     * Stable per screen: FragmentPagerAdapter tags fragments by this id, so SETTINGS keeps its
     * fragment when it moves from position 1 to 2 as QUARANTINE_VIEW appears.
     */
    override fun getItemId(position: Int): Long {
        return screens[position].ordinal.toLong()
    }

    /**
     * After a change, a page whose screen is gone returns POSITION_NONE and is removed; the others
     * report their new index, e.g. STATS moving from 2 to 3.
     */
    override fun getItemPosition(`object`: Any): Int {
        val screen = (`object` as BaseProfileFragment).profileScreen
        val index = screens.indexOf(screen)
        return if (index == -1) {
            PagerAdapter.POSITION_NONE
        } else {
            index
        }
    }
}
