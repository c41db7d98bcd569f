/*
 * Assigns each dependency of a QuarantineFragment to its field, using one static method per field.
 * There are seven of them. Each method only writes its field; none checks for null or reads
 * another field, so they can run in any order. A field stays unset until its matching method has
 * run. The parameter names do not always match the field or type they fill. For example, the
 * RegionProvider passed as presenter ends up in regionProvider, so go by the assignment, not the
 * parameter name.
 */
package com.zenberel.delivery.ui.profile.quarantine;

import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository;

import app.region.RegionProvider;

import ru.mibetec.base.formatter.phone.local.PhoneFormat;
import ru.mibetec.base.model.country.Country;

import appconfig.AppConfigRepository;

import app.quarantine.QuarantineDocumentRepository;

import translations.TranslationsProvider;

public final class QuarantineFragmentInjector {
    public static void injectRouter(QuarantineFragment instance, AppConfigRepository router) {
        instance.appConfigProviderContract = router;
    }

    public static void injectCountry(QuarantineFragment instance, Country country) {
        instance.country = country;
    }

    public static void injectPhoneFormatter(QuarantineFragment instance, PhoneFormat formatter) {
        instance.phoneUtils = formatter;
    }

    public static void injectSettings(QuarantineFragment instance, ProfileSettingsRepository settings) {
        instance.profileSettingsProviderContract = settings;
    }

    public static void injectAnalytics(QuarantineFragment instance,
        QuarantineDocumentRepository analytics) {
        instance.quarantineDocumentsProvider = analytics;
    }

    public static void injectPresenter(QuarantineFragment instance, RegionProvider presenter) {
        instance.regionProvider = presenter;
    }

    public static void injectPreferences(QuarantineFragment instance, TranslationsProvider preferences) {
        instance.translations = preferences;
    }
}
