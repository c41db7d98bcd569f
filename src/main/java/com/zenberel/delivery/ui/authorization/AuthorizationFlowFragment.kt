/*
 * Hosts the authorization flow. It inflates the layout, uses rootView as the flow container, and
 * shows or hides a progress bar when the presenter asks; moxyPresenter creates that presenter
 * lazily from presenterProvider.
 */
package com.zenberel.delivery.ui.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import moxy.ktx.moxyPresenter
import app.core2.ViewIds
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import vn.mibetec.R

class AuthorizationFlowFragment : BaseMoxyFlowFragment<AuthorizationFlowPresenter>(), AuthorizationFlowView {

    override val screen: Screen get() = AnalyticsScreens.AUTHORIZATION_FLOW

    override val presenter: AuthorizationFlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    /**
     * The authorization_flow_fragment layout must contain this id.
     */
    override val containerId: Int = R.id.rootView

    /**
     * requireView throws if there is no view, so this method and hideInitialLoadingProgress must
     * run only while the view exists; the bar is looked up again by ViewIds.progressBar on each
     * call.
     */
    override fun showInitialLoadingProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
    }

    override fun hideInitialLoadingProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.authorization_flow_fragment, container, false)
    }

    companion object {

        fun newInstance(): AuthorizationFlowFragment {
            return AuthorizationFlowFragment()
        }
    }
}
