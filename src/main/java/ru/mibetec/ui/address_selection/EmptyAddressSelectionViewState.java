/*
 * A Moxy view state that adds no commands to those of MvpViewState.
 */
package ru.mibetec.ui.address_selection;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class EmptyAddressSelectionViewState extends MvpViewState<MvpView> implements MvpView {
}
