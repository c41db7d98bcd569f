package com.zenberel.delivery.ui.country.root;

import functions.Function1;

import kotlin.Unit;

import navigation.ChangeCountryScreen;

import ru.mibetec.base.model.country.Country;

public interface SelectCountryRootSubcomponent {
    /**
     * The callback takes a Country and returns Unit; selectedCountry is passed to the router
     * alongside it.
     */
    ChangeCountryScreen createRouter(Country selectedCountry, Function1<? super Country, Unit> onCountrySelected);
}
