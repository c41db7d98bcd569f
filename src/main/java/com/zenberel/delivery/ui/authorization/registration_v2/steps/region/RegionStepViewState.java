/*
 * Records each RegionStepView call as a command so the screen's state survives a view detaching
 * and reattaching. Each method builds a command, lets the command queue apply its strategy with
 * beforeApply, forwards the call to every attached view, then calls afterApply. With no view
 * attached, a method returns right after queuing, and the stored command is replayed later. Every
 * command here uses AddToEndSingleStrategy keyed by its method name, so the queue keeps at most
 * one command per method, the latest one, at the end.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region;

import com.zenberel.delivery.ui.authorization.registration_v2.steps.region.items.region.RegionViewItem;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RegionStepViewState extends MvpViewState<RegionStepView> implements RegionStepView {
	
	@Override
	public void showRegions(List<RegionViewItem> regions) {
		RegionStepViewState.ShowRegionsCommand showRegionsCommand = new RegionStepViewState.ShowRegionsCommand(regions);
	    // Queuing happens before the view check so a call made while no view is attached is not
	    // lost; AddToEndSingleStrategy drops any earlier showRegions command and appends this one,
	    // leaving only the newest list.
	    viewCommands.beforeApply(showRegionsCommand);
		// With no view attached the call only updates the queue; the stored command runs its apply
		// when a view attaches.
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.showRegions(regions);
		}
		// Skipped on the early return; for AddToEndSingleStrategy it leaves the queued command in
		// place, so later reattaches still receive it.
		viewCommands.afterApply(showRegionsCommand);
	}

	public class ShowRegionsCommand extends ViewCommand<RegionStepView> {
      /**
       * The list is stored as passed, not copied, so the list replayed on reattach is the same
       * object given to showRegions.
       */
      public final List<RegionViewItem> regions;

	  ShowRegionsCommand(List<RegionViewItem> regions) {
	    // The tag "showRegions" is what AddToEndSingleStrategy matches on when replacing an older
	    // command, so each command class needs its own tag.
	    super("showRegions", AddToEndSingleStrategy.class);
		this.regions = regions;
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.showRegions(regions);
	  }
	}
	
	@Override
	public void showActionButtonProgress() {
		// Show and hide progress use different tags, so both can sit in the queue. Each new call
		// moves its command to the end, so a show followed by a hide replays as show then hide,
		// and the button ends without progress.
		RegionStepViewState.ShowActionButtonProgressCommand showActionButtonProgressCommand = new RegionStepViewState.ShowActionButtonProgressCommand();
	    viewCommands.beforeApply(showActionButtonProgressCommand);
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.showActionButtonProgress();
		}
		viewCommands.afterApply(showActionButtonProgressCommand);
	}

	public class ShowActionButtonProgressCommand extends ViewCommand<RegionStepView> {

	  ShowActionButtonProgressCommand() {
	    super("showActionButtonProgress", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.showActionButtonProgress();
	  }
	}
	
	@Override
	public void setStepTitle(String title) {
		RegionStepViewState.SetStepTitleCommand setStepTitleCommand = new RegionStepViewState.SetStepTitleCommand(title);
	    viewCommands.beforeApply(setStepTitleCommand);
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.setStepTitle(title);
		}
		viewCommands.afterApply(setStepTitleCommand);
	}

	public class SetStepTitleCommand extends ViewCommand<RegionStepView> {
      public final String title;

	  SetStepTitleCommand(String title) {
	    super("setStepTitle", AddToEndSingleStrategy.class);
		this.title = title;
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.setStepTitle(title);
	  }
	}
	
	@Override
	public void scrollToPosition(int position) {
		// Only the latest position is kept; after scrollToPosition(3) then scrollToPosition(7), a
		// reattached view is scrolled to 7 alone.
		RegionStepViewState.ScrollToPositionCommand scrollToPositionCommand = new RegionStepViewState.ScrollToPositionCommand(position);
	    viewCommands.beforeApply(scrollToPositionCommand);
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.scrollToPosition(position);
		}
		viewCommands.afterApply(scrollToPositionCommand);
	}

	public class ScrollToPositionCommand extends ViewCommand<RegionStepView> {
      public final int position;

	  ScrollToPositionCommand(int position) {
	    super("scrollToPosition", AddToEndSingleStrategy.class);
		this.position = position;
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.scrollToPosition(position);
	  }
	}
	
	@Override
	public void setScreenTitle(String title) {
		RegionStepViewState.SetScreenTitleCommand setScreenTitleCommand = new RegionStepViewState.SetScreenTitleCommand(title);
	    viewCommands.beforeApply(setScreenTitleCommand);
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.setScreenTitle(title);
		}
		viewCommands.afterApply(setScreenTitleCommand);
	}

	public class SetScreenTitleCommand extends ViewCommand<RegionStepView> {
      public final String title;

	  SetScreenTitleCommand(String title) {
	    // Tagged setScreenTitle, distinct from setStepTitle, so replacing one title never removes
	    // the other from the queue.
	    super("setScreenTitle", AddToEndSingleStrategy.class);
		this.title = title;
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.setScreenTitle(title);
	  }
	}
	
	@Override
	public void setActionButtonTitle(String title) {
		RegionStepViewState.SetActionButtonTitleCommand setActionButtonTitleCommand = new RegionStepViewState.SetActionButtonTitleCommand(title);
	    viewCommands.beforeApply(setActionButtonTitleCommand);
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.setActionButtonTitle(title);
		}
		viewCommands.afterApply(setActionButtonTitleCommand);
	}

	public class SetActionButtonTitleCommand extends ViewCommand<RegionStepView> {
      public final String title;

	  SetActionButtonTitleCommand(String title) {
	    super("setActionButtonTitle", AddToEndSingleStrategy.class);
		this.title = title;
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.setActionButtonTitle(title);
	  }
	}
	
	@Override
	public void hideActionButtonProgress() {
		RegionStepViewState.HideActionButtonProgressCommand hideActionButtonProgressCommand = new RegionStepViewState.HideActionButtonProgressCommand();
	    viewCommands.beforeApply(hideActionButtonProgressCommand);
		if (hasNotView()) {
			return;
		}
		for (RegionStepView view : views) {
		    view.hideActionButtonProgress();
		}
		viewCommands.afterApply(hideActionButtonProgressCommand);
	}

	public class HideActionButtonProgressCommand extends ViewCommand<RegionStepView> {

	  HideActionButtonProgressCommand() {
	    // This tag differs from showActionButtonProgress, so queuing a hide does not remove a
	    // queued show; replay order decides the final state.
	    super("hideActionButtonProgress", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(RegionStepView view) {
	    view.hideActionButtonProgress();
	  }
	}
}
