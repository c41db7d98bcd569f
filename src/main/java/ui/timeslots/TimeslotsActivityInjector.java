/*
 * Static setters that assign an AppConfigRepository and an OnboardingProvider into a
 * TimeslotsActivity's fields. They do no checks, so a null is stored as given.
 */
package ui.timeslots;

import com.zenberel.delivery.ui.timeslots.TimeslotsActivity;

import app.onboarding.data.OnboardingProvider;

import appconfig.AppConfigRepository;

public final class TimeslotsActivityInjector {
    public static void setState(TimeslotsActivity instance, AppConfigRepository state) {
        instance.appConfigRepository = state;
    }

    public static void setNavigator(TimeslotsActivity instance, OnboardingProvider navigator) {
        instance.onboardingProvider = navigator;
    }
}
