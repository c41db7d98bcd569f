/*
 * Spacer block view whose one command, setHeight, queues only its newest value.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface RegistrationV2SpaceView extends MvpView {
  void setHeight(int height);
}
