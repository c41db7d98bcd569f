/*
 * Navigation target that carries the order, address, check-in issue and optional location, and
 * builds its fragment through ReturnOptionsFragment.newInstance when the router shows it.
 */
package ru.mibetec.ui.return_options

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import returnaddress.CheckinIssue

class ReturnOptionsScreen(
    private val orderId: String,
    private val addressId: String,
    private val checkinIssue: CheckinIssue,
    private val location: Location?
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment =
        ReturnOptionsFragment.newInstance(orderId, addressId, checkinIssue, location)
}
