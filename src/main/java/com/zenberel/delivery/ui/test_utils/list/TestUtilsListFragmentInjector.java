/*
 * Static setters that write eight dependencies directly into a TestUtilsListFragment's fields.
 * Several method names differ from what they set: setOrderRepository stores an AppReviewProvider,
 * setPreferences an OnboardingProvider, setAnalytics an OrderPopupHandler, setLogger a
 * RawResourceReader, and setNavigator a LocatorMalfunctionFlags.
 */
package com.zenberel.delivery.ui.test_utils.list;

import app.onboarding.data.OnboardingProvider;
import app.registration.di.AbTestingProvider;
import app.locator.testing.LocatorMalfunctionFlags;
import app.review.AppReviewProvider;
import com.zenberel.delivery.model.registration.form.RegistrationFormRepository;
import order.popup.OrderPopupHandler;
import prirono.RawResourceReader;

import ru.mibetec.base.model.country.CountryStore;

/**
 * Every setter assigns a single field, so they can be called in any order; a later call replaces
 * the earlier value.
 */
public final class TestUtilsListFragmentInjector {
  /**
   * Sets abTestingProvider to an AbTestingProvider. There are no checks, so a null is stored as is.
   */
  public static void setAbTestingProvider(TestUtilsListFragment _instance, AbTestingProvider abTestingProvider) {
    _instance.abTestingProvider = abTestingProvider;
  }

  public static void setOrderRepository(TestUtilsListFragment _instance, AppReviewProvider appReviewProvider) {
    _instance.appReviewProvider = appReviewProvider;
  }

  public static void setCountry(TestUtilsListFragment _instance, CountryStore countryProvider) {
    _instance.countryProvider = countryProvider;
  }

  /**
   * The OnboardingProvider is stored in the field named navigator.
   */
  public static void setPreferences(TestUtilsListFragment _instance, OnboardingProvider navigator) {
    _instance.navigator = navigator;
  }

  public static void setAnalytics(TestUtilsListFragment _instance, OrderPopupHandler orderPopupHandler) {
    _instance.orderPopupHandler = orderPopupHandler;
  }

  public static void setLogger(TestUtilsListFragment _instance, RawResourceReader rawResourceReader) {
    _instance.rawResourceReader = rawResourceReader;
  }

  public static void setRegistrationForm(TestUtilsListFragment _instance, RegistrationFormRepository registrationForm) {
    _instance.registrationForm = registrationForm;
  }

  /**
   * The LocatorMalfunctionFlags value is stored in the field named testUtilsProvider.
   */
  public static void setNavigator(TestUtilsListFragment _instance, LocatorMalfunctionFlags testUtilsProvider) {
    _instance.testUtilsProvider = testUtilsProvider;
  }
}
