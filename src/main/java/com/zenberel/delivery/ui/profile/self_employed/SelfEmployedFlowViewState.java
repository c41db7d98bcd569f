/*
 * Moxy view state for the empty flow view, so it records no commands.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import moxy.viewstate.MvpViewState;

public class SelfEmployedFlowViewState extends MvpViewState<SelfEmployedFlowView> implements SelfEmployedFlowView {
}
