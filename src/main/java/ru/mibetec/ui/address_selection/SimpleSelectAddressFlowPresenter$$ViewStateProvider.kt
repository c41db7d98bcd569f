package ru.mibetec.ui.address_selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by the presenter's class name plus "$$ViewStateProvider".
class `SimpleSelectAddressFlowPresenter$$ViewStateProvider` : ViewStateProvider() {
  /**
   * The unchecked cast widens the empty view state to the wildcard type that getViewState must
   * return.
   */
  @Suppress("UNCHECKED_CAST")
  override fun getViewState(): MvpViewState<out MvpView> =
      EmptyAddressSelectionViewState() as MvpViewState<out MvpView>
}
