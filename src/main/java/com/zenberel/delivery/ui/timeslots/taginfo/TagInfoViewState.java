/*
 * Moxy view state that records each TagInfoView call as a command and forwards it to every
 * attached view. Each method builds a command and queues it through beforeApply. It returns early
 * when no view is attached, so the queued command can be replayed later. Otherwise it calls each
 * view and then afterApply.
 */
package com.zenberel.delivery.ui.timeslots.taginfo;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.mibetec.base.ui.adapter.AdapterItem;

public class TagInfoViewState extends MvpViewState<TagInfoView> implements TagInfoView {

  @Override
  public void showButtonTitle(String title) {
    ShowButtonTitleCommand command = new ShowButtonTitleCommand(title);
    viewCommands.beforeApply(command);
    // The early return keeps the command queued without calling any view. The command is applied
    // when a view attaches.
    if (hasNotView()) return;

    for (TagInfoView view : views) {
      view.showButtonTitle(title);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void show(List<? extends AdapterItem> items) {
    ShowCommand command = new ShowCommand(items);
    viewCommands.beforeApply(command);
    if (hasNotView()) return;

    for (TagInfoView view : views) {
      view.show(items);
    }

    viewCommands.afterApply(command);
  }

  public class ShowCommand extends ViewCommand<TagInfoView> {
    public final List<? extends AdapterItem> items;

    ShowCommand(List<? extends AdapterItem> items) {
      // With AddToEndSingleStrategy, a later show call replaces this one in the queue, so only the
      // newest item list is replayed.
      super("show", AddToEndSingleStrategy.class);
      this.items = items;
    }

    @Override
    public void apply(TagInfoView mvpView) {
      mvpView.show(items);
    }
  }

  public class ShowButtonTitleCommand extends ViewCommand<TagInfoView> {
    public final String title;

    ShowButtonTitleCommand(String title) {
      super("showButtonTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(TagInfoView mvpView) {
      mvpView.showButtonTitle(title);
    }
  }
}
