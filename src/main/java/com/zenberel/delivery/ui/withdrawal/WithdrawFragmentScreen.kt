package com.zenberel.delivery.ui.withdrawal

import androidx.fragment.app.FragmentFactory
import screens.Screen

class WithdrawFragmentScreen : Screen {

	override fun createFragment(factory: FragmentFactory): WithdrawFragment {

		// Builds a new fragment directly on every call.
		return WithdrawFragment()
	}
}
