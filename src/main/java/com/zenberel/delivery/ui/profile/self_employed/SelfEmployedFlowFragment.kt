/*
 * Hosts the self-employment flow as a container fragment. Child screens go into R.id.rootView, and
 * the screen is reported as ProfileSelfEmployedScreen. The Moxy presenter comes from
 * presenterProvider and is kept through moxyPresenter, so it is shared across view recreation. The
 * view is just the generic trivial flow layout, and all navigation is driven by the presenter.
 */
package com.zenberel.delivery.ui.profile.self_employed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.ProfileSelfEmployedScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class SelfEmployedFlowFragment : BaseMoxyFlowFragment<SelfEmployedFlowPresenter>(), SelfEmployedFlowView {
    override val screen: Screen
        get() = ProfileSelfEmployedScreen.INSTANCE

    override val containerId: Int
        get() = R.id.rootView

    override val presenter by moxyPresenter { presenterProvider.get() }

    companion object {
        /**
         * Takes no arguments; the flow reads everything it needs from the presenter's
         * dependencies.
         */
        fun newInstance(): SelfEmployedFlowFragment {
            val fragment = SelfEmployedFlowFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }
}
