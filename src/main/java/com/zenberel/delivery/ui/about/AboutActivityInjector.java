/*
 * Static setters that write each dependency straight into AboutActivity's package-private fields,
 * which works only because both classes share a package. The setters do no checks, so all of them
 * must run before AboutActivity.onCreate reaches its refresh calls, or those calls fail on a null
 * field.
 */
package com.zenberel.delivery.ui.about;

import com.zenberel.delivery.model.announcements.AnnouncementsRepository;

import translations.TranslationsProvider;

import updates.UpdateChecker;

import app.vehicle.VehicleProvider;

import appconfig.AppConfigRepository;

public final class AboutActivityInjector {
    public static void setAnnouncementsRepository(AboutActivity aboutActivity, AnnouncementsRepository announcementsRepository) {
        aboutActivity.announcementsRepository = announcementsRepository;
    }

    public static void setAppSettings(AboutActivity aboutActivity, AppConfigRepository appConfigRepository) {
        aboutActivity.appSettings = appConfigRepository;
    }

    public static void setUpdateChecker(AboutActivity aboutActivity, UpdateChecker updateChecker) {
        aboutActivity.updateChecker = updateChecker;
    }

    /**
     * Fills the field named analyticsTracker with the TranslationsProvider.
     */
    public static void setAnalyticsTracker(AboutActivity aboutActivity, TranslationsProvider translationsProvider) {
        aboutActivity.analyticsTracker = translationsProvider;
    }

    public static void setDeviceInfo(AboutActivity aboutActivity, VehicleProvider vehicleProvider) {
        aboutActivity.deviceInfo = vehicleProvider;
    }
}
