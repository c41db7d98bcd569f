/*
 * Builds a FullTariffDetailsPresenter through one stateless static method that passes the
 * fragment, template formatter and strings to the given factory's createPresenter.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import templates.ApiTemplateFormatter2;

import ru.mibetec.base.resource.strings.StringResources;

public final class FullTariffDetailsPresenterFactory2 {
  public static FullTariffDetailsPresenter provideFullTariffDetailsPresenter(
      FullTariffDetailsPresenterFactory fullTariffDetailsPresenterFactory,
      FullTariffDetailsDialogFragment fragment, ApiTemplateFormatter2 templateFormatter2,
      StringResources strings) {
    // Throws a NullPointerException instead of returning null when createPresenter yields null.
    return Preconditions.checkNotNullFromProvides(fullTariffDetailsPresenterFactory.createPresenter(fragment, templateFormatter2, strings));
  }
}
