/*
 * Turns fourteen dependencies that are already resolved into a TimeslotDetailsPresenter by
 * delegating to a TimeslotDetailsPresenterFactory instance. The class keeps no fields and resolves
 * nothing itself, so the caller must supply every value, including the factory.
 */
package com.zenberel.delivery.ui.timeslots.details;

import android.os.Handler;

import appconfig.AppConfigRepository;
import app.onboarding.data.OnboardingProvider;
import app.region.RegionProvider;
import app.vehicle.VehicleProvider;

import clock.TimeProvider;

import com.zenberel.delivery.model.timeslots.TimeslotsRepository;
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.contract.dao.ContractRepository;

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;
import ru.mibetec.base.formatter.date.DateFormatter2;
import ru.mibetec.base.resource.strings.StringResources;

import templates.ApiTemplateFormatter2;

public final class TimeslotDetailsPresenterFactory2 {
  /**
   * Passes its arguments to createPresenter in the same order it receives them, leaving out only
   * the factory itself.
   */
  public static TimeslotDetailsPresenter provideTimeslotDetailsPresenter(
      TimeslotDetailsPresenterFactory presenterFactory, CurrencyFormatUtils currencyFormatUtils,
      DateFormatter2 dateFormatter, TimeslotDetailsFragment fragment,
      TimeslotsRepository timeslotsRepository, RegionProvider regionProvider,
      VehicleProvider vehicleProvider, OnboardingProvider onboardingProvider,
      StringResources strings, ApiTemplateFormatter2 templateFormatter,
      ContractRepository contractRepository, AppConfigRepository appConfigRepository,
      TimeProvider clock, GlobalPushHandlerContract pushHandler, Handler handler) {
    // A null from createPresenter makes checkNotNullFromProvides throw a NullPointerException, so
    // this method never returns null.
    return Preconditions.checkNotNullFromProvides(presenterFactory.createPresenter(currencyFormatUtils, dateFormatter, fragment, timeslotsRepository, regionProvider, vehicleProvider, onboardingProvider, strings, templateFormatter, contractRepository, appConfigRepository, clock, pushHandler, handler));
  }
}
