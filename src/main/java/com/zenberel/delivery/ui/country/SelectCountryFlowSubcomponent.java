/*
 * Creates the navigation Screen for the country flow from its presenter.
 */
package com.zenberel.delivery.ui.country;

import com.github.terrakok.cicerone.Screen;

public interface SelectCountryFlowSubcomponent {
    Screen createRouter(SelectCountryFlowPresenter presenter);
}
