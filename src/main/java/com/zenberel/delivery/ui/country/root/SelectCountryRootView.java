/*
 * Single-command view for the country root screen; @AddToEndSingle keeps only the latest suggested
 * country for Moxy to replay on reattach.
 */
package com.zenberel.delivery.ui.country.root;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

import ru.mibetec.base.model.country.Country;

@AddToEndSingle
public interface SelectCountryRootView extends MvpView {
    /**
     * Вывод предложенной страны
     * @param country страна
     */
    void showSuggestedCountry(Country country);
}
