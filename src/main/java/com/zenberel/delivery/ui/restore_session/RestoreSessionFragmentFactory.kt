package com.zenberel.delivery.ui.restore_session

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import navigation.AppFragmentScreen

class RestoreSessionFragmentFactory : AppFragmentScreen {
    /**
     * The factory argument is ignored. The fragment is always built through create().
     */
    override fun createFragment(factory: FragmentFactory): Fragment = RestoreSessionFragment.create()
}
