package ru.mibetec.ui.return_options

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import m5.d_2
import returnaddress.CheckinIssue

/**
 * Holds the fragment's arguments and passes them to newInstance when the fragment is created.
 */
class ReturnOptionsScreen(
    private val orderId: String,
    private val addressId: String,
    private val checkinIssue: CheckinIssue,
    private val location: Location?
) : d_2 {
    override fun a(factory: FragmentFactory): Fragment =
        ReturnOptionsFragment.newInstance(orderId, addressId, checkinIssue, location)
}
