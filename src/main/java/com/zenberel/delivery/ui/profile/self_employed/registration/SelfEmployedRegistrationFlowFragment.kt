/*
 * Hosts the registration's steps in a container of its own, which its presenter navigates. The
 * fragment itself supplies only the layout, the container id and the analytics screen.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.ProfileSelfEmployedScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

/** Hosts the registration's steps; its presenter opens the step the courier has reached. */
class SelfEmployedRegistrationFlowFragment : BaseMoxyFlowFragment<SelfEmployedRegistrationFlowPresenter>(), MvpView {
    override val screen: Screen
        get() = ProfileSelfEmployedScreen.INSTANCE

    /**
     * The step screens go into this view of trivial_flow_fragment, so the id must exist in that
     * layout.
     */
    override val containerId: Int
        get() = R.id.rootView

    /**
     * Moxy creates the presenter from the injected provider and keeps it in its presenter store.
     */
    override val presenter by moxyPresenter { presenterProvider.get() }

    companion object {
        fun newInstance() = SelfEmployedRegistrationFlowFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }
}
