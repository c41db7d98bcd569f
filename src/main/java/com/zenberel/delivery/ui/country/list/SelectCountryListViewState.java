/*
 * Records and forwards showCountries calls for SelectCountryListView through Moxy's command queue,
 * so a view attaching later still receives the most recent list. Each call wraps the list in a
 * DisplayCountriesCommand, queues it, forwards the list to every attached view and then notifies
 * the queue.
 */
package com.zenberel.delivery.ui.country.list;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

import com.zenberel.delivery.ui.country.list.items.country.CountryItem;

public class SelectCountryListViewState extends MvpViewState<SelectCountryListView> implements SelectCountryListView {
  @Override
  public void showCountries(List<CountryItem> countries) {
    SelectCountryListViewState.DisplayCountriesCommand command = new SelectCountryListViewState.DisplayCountriesCommand(countries);
    // Queueing comes before the no-view check, so the list is kept even while no view is attached
    // and is applied on attach. The AddToEndSingle strategy drops older queued commands of this
    // class.
    viewCommands.beforeApply(command);

    if (hasNotView()) {
      return;
    }

    for (SelectCountryListView selectCountryListView : views) {
      selectCountryListView.showCountries(countries);
    }

    viewCommands.afterApply(command);
  }

  public class DisplayCountriesCommand extends ViewCommand<SelectCountryListView> {
    public final List<CountryItem> countries;

    DisplayCountriesCommand(List<CountryItem> countries) {
      super("displayCountries", AddToEndSingleStrategy.class);

      this.countries = countries;
    }

    @Override
    public void apply(SelectCountryListView mvpView) {
      // Replays the stored list to a view that attaches after the call.
      mvpView.showCountries(countries);
    }
  }
}
