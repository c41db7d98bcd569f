/*
 * Queues each setHeight call as a command and forwards it to every attached view, so a view
 * attaching later gets the newest height replayed.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RegistrationV2SpaceViewState extends MvpViewState<RegistrationV2SpaceView> implements RegistrationV2SpaceView {
  @Override
  public void setHeight(int height) {
    RegistrationV2SpaceViewState.SetHeightCommand command = new RegistrationV2SpaceViewState.SetHeightCommand(height);
    this.viewCommands.beforeApply(command);
    // With no view attached, the method stops after queuing, and AddToEndSingle keeps only the
    // newest height: 8 then 16 replays 16.
    if(hasNotView()) return;
    Iterator<RegistrationV2SpaceView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2SpaceView view = iterator.next();
      view.setHeight(height);
    }

    this.viewCommands.afterApply(command);
  }

  public class SetHeightCommand extends ViewCommand<RegistrationV2SpaceView> {
    /**
     * Holds the height to replay.
     */
    public final int height;

    SetHeightCommand(int height) {
      super("setHeight", AddToEndSingleStrategy.class);
      this.height = height;
    }

    @Override
    public void apply(RegistrationV2SpaceView view) {
      view.setHeight(this.height);
    }
  }
}
