/*
 * Builds a navigation Screen from the preselected Country and a Kotlin callback that receives the
 * chosen Country and returns Unit.
 */
package com.zenberel.delivery.ui.country.root;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import com.github.terrakok.cicerone.Screen;

import ru.mibetec.base.model.country.Country;

public interface SelectCountryRootSubcomponent {
    Screen createRouter(Country selectedCountry, Function1<? super Country, Unit> onCountrySelected);
}
