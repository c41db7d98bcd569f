/*
 * Static setters that assign the announcements repository and app config directly to
 * AnnouncementActivity's package-private fields, possible because both classes share a package; no
 * null checks are made.
 */
package com.zenberel.delivery.ui.announcment;

import com.zenberel.delivery.model.announcements.AnnouncementsRepository;

import appconfig.AppConfigRepository;

public final class AnnouncementActivityInjector {
    public static void setAnnouncementsRepository(AnnouncementActivity announcementActivity, AnnouncementsRepository announcementsRepository) {
        announcementActivity.announcementsRepository = announcementsRepository;
    }

    public static void setAppSettings(AnnouncementActivity announcementActivity, AppConfigRepository appConfigRepository) {
        announcementActivity.appSettings = appConfigRepository;
    }
}
