package com.zenberel.delivery.ui.country;

import navigation.ChangeCountryScreen;

public interface SelectCountryFlowSubcomponent {
    /**
     * Takes the presenter as an argument, so the presenter must exist before the router.
     */
    ChangeCountryScreen createRouter(SelectCountryFlowPresenter presenter);
}
