/*
 * Static setters that fill an ApiUrlFragment's country and sessionProvider fields directly;
 * setServerConfig sets sessionProvider.
 */
package com.zenberel.delivery.ui.test_utils.api_url;

import session.SessionProvider;

import ru.mibetec.base.model.country.Country;

public final class ApiUrlFragmentInjector {
    public static void setCountry(ApiUrlFragment _instance, Country country) {
        _instance.country = country;
    }

    public static void setServerConfig(ApiUrlFragment _instance, SessionProvider sessionProvider) {
        _instance.sessionProvider = sessionProvider;
    }
}
