/*
 * Hosts the address-selection flow. create packs the title, hint, mode and initial address into
 * one Parcelable argument and keeps the result callback as screen state. parameters reads that
 * argument back lazily, the presenter comes from presenterProvider, and the flow's inner screens
 * are placed in Ids.flowContainer inside the inflated layout.
 */
package ru.mibetec.ui.address_selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.resources.ids.Ids
import moxy.MvpView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.StatefulScreen
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode

class SimpleSelectAddressFlowFragment :
    BaseMoxyFlowFragment<SimpleSelectAddressFlowPresenter>(),
    MvpView,
    StatefulScreen<(String, GeoLocation?) -> Unit> {

  val parameters: SelectAddressFragment.Parameters by lazy {
    // requireArguments throws if the fragment has no arguments, and !! throws if they lack
    // "parameters", so instances must come from create.
    requireArguments().getParcelable<SelectAddressFragment.Parameters>("parameters")!!
  }

  override val presenter: SimpleSelectAddressFlowPresenter by moxyPresenter {
    presenterProvider.get()
  }

  override val containerId: Int = Ids.flowContainer

  /** The caller's callback for the chosen address, kept as the screen's state (a lambda can't go in the arguments). */
  var screenState: (String, GeoLocation?) -> Unit
    get() = getState()
    set(value) = putState(value)

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View = inflater.inflate(AddressSelectionLayouts.addressSelectionLayoutId, container, false)

  companion object {
    fun create(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String,
        onAddressSelected: (String, GeoLocation?) -> Unit
    ) = SimpleSelectAddressFlowFragment().apply {
      // The argument key must match the "parameters" key read by the lazy property above.
      arguments = Bundle().apply {
        putParcelable(
            "parameters",
            SelectAddressFragment.Parameters(
                title,
                emptyQueryHint,
                initialSelectionMode,
                initialAddress
            )
        )
      }
      this.screenState = onAddressSelected
    }
  }
}
