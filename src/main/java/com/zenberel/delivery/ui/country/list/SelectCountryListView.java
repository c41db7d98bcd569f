/*
 * Single-command view for the country list; @AddToEndSingle makes Moxy keep only the latest
 * showCountries call for replay to a reattached view.
 */
package com.zenberel.delivery.ui.country.list;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

import com.zenberel.delivery.ui.country.list.items.country.CountryItem;

@AddToEndSingle
public interface SelectCountryListView extends MvpView {
    /**
     * Вывод списка стран
     * @param countries список стран
     */
    void showCountries(List<CountryItem> countries);
}
