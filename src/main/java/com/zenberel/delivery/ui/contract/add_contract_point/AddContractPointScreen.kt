/*
 * Cicerone screen that creates the add-contract-point fragment through newInstance with the stored
 * address and optional location, without using the passed FragmentFactory.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.utils.GeoLocation

class AddContractPointScreen(
    private val address: String,
    private val courierLocation: GeoLocation?
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return AddContractPointFragment.newInstance(address, courierLocation)
    }
}
