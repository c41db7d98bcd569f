/*
 * Hosts the country-selection flow as a container fragment. Its presenter comes from
 * presenterProvider, and it reports the selectCountry analytics screen. Nested screens are opened
 * by SelectCountryFlowPresenter through its inner router.
 */
package com.zenberel.delivery.ui.country

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class SelectCountryFlowFragment : BaseMoxyFlowFragment<SelectCountryFlowPresenter>(), MvpView {

    /**
     * moxyPresenter keeps the same presenter instance across configuration changes.
     */
    override val presenter: SelectCountryFlowPresenter by moxyPresenter { presenterProvider.get() }

    override val screen: Screen
        get() = AnalyticsScreens.selectCountry

    /**
     * This points at rootView, so trivial_flow_fragment must contain a view with that id.
     */
    override val containerId = R.id.rootView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.trivial_flow_fragment, container, false)

    companion object {
        fun newInstance(): SelectCountryFlowFragment = SelectCountryFlowFragment()
    }
}
