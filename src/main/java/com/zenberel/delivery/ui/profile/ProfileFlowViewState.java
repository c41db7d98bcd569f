/*
 * Empty Moxy view state that is itself an MvpView and adds no commands.
 */
package com.zenberel.delivery.ui.profile;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class ProfileFlowViewState extends MvpViewState<MvpView> implements MvpView {

}
