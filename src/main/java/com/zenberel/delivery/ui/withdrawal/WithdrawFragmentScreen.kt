/*
 * Cicerone navigation screen that creates a fresh WithdrawFragment on every call, without using
 * the factory.
 */
package com.zenberel.delivery.ui.withdrawal

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class WithdrawFragmentScreen : FragmentScreen {

	override fun createFragment(factory: FragmentFactory): WithdrawFragment {

		return WithdrawFragment()
	}
}
