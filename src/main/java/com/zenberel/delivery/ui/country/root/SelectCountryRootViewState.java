/*
 * Routes showSuggestedCountry through Moxy's command queue: each call becomes a
 * ShowSuggestedCountryTextCommand that is queued first and then sent to every attached view.
 * Because queueing comes before the no-view return, a country shown while detached still reaches
 * the view on attach. The single strategy replaces any earlier queued command of this class.
 */
package com.zenberel.delivery.ui.country.root;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import ru.mibetec.base.model.country.Country;

public class SelectCountryRootViewState extends MvpViewState<SelectCountryRootView> implements SelectCountryRootView {
  @Override
  public void showSuggestedCountry(Country country) {
    SelectCountryRootViewState.ShowSuggestedCountryTextCommand command = new SelectCountryRootViewState.ShowSuggestedCountryTextCommand(country);
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SelectCountryRootView selectCountryRootView : views) {
      selectCountryRootView.showSuggestedCountry(country);
    }

    viewCommands.afterApply(command);
  }

  public class ShowSuggestedCountryTextCommand extends ViewCommand<SelectCountryRootView> {
    public final Country country;

    ShowSuggestedCountryTextCommand(Country country) {
      super("showSuggestedCountryText", AddToEndSingleStrategy.class);

      this.country = country;
    }

    @Override
    public void apply(SelectCountryRootView mvpView) {
      // Replays the stored country to a view that attaches after the call.
      mvpView.showSuggestedCountry(country);
    }
  }
}
