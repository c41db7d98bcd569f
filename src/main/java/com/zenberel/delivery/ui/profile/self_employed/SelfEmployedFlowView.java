/*
 * Marks the self-employed flow view for Moxy; it declares no commands.
 */
package com.zenberel.delivery.ui.profile.self_employed;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface SelfEmployedFlowView extends MvpView {
}
