/*
 * Hosts the add-contract-point flow. It is an empty container fragment whose presenter places the
 * flow's screens into rootView, and it hides the soft keyboard whenever that presenter asks
 * through HideKeyboardView.
 */
package com.zenberel.delivery.ui.contract.add_contract_point

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.hideKeyboard
import vn.mibetec.R

class AddContractPointFlowFragment
    : BaseMoxyFlowFragment<AddContractPointFlowPresenter>(), HideKeyboardView {
    companion object {
        fun create(): AddContractPointFlowFragment {
            return AddContractPointFlowFragment()
        }
    }

    // Must name a view inside trivial_flow_fragment, since child screens are placed there.
    override val containerId: Int = R.id.rootView

    override val presenter: AddContractPointFlowPresenter by moxyPresenter { presenterProvider.get() }

    override fun hideKeyboard() {
        // view is null before onCreateView and after the view is destroyed, and then nothing
        // happens.
        view?.hideKeyboard()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.trivial_flow_fragment, container, false)
    }
}
