/*
 * Builds Money values whose concrete subclass depends on the fallback country, which
 * PrefsCountryProvider is asked for on every call. Both Money methods share the same ten-country
 * dispatch, one building from integer and fractional parts and one parsing a string. Any other
 * country, null included, is logged and rejected with IllegalStateException. Creating Points does
 * not depend on the country.
 */
package com.zenberel.delivery.localization.money;

import logging.Logger;

import ru.mibetec.base.model.country.Country;
import ru.mibetec.base.model.country.PrefsCountryProvider;

public class MoneyFactory {
    public static Money createMoney(int integer, int fractional) {
        // The country is read again on each call rather than cached, e.g. after the preference
        // switches from RU to IN the next call returns InMoney.
        Country currentLocale = PrefsCountryProvider.getProvider().getFallbackCountry();
        if (currentLocale == Country.RU) {
            return new RuMoney(integer, fractional);
        } else if (currentLocale == Country.IN) {
            return new InMoney(integer, fractional);
        } else if (currentLocale == Country.TR) {
            return new TrMoney(integer, fractional);
        } else if (currentLocale == Country.KR) {
            return new KoMoney(integer, fractional);
        } else if (currentLocale == Country.BR) {
            return new BrMoney(integer, fractional);
        } else if (currentLocale == Country.MX) {
            return new MxMoney(integer, fractional);
        } else if (currentLocale == Country.ID) {
            return new IdMoney(integer, fractional);
        } else if (currentLocale == Country.VN) {
            return new VnMoney(integer, fractional);
        } else if (currentLocale == Country.PH) {
            return new PhMoney(integer, fractional);
        } else if (currentLocale == Country.MY) {
            return new MyMoney(integer, fractional);
        }

        // Reached for any country outside the ten branches; the error is logged before throwing so
        // it appears in the logs even if a caller catches the exception.
        Logger.error("Can`t create Money for locale: " + currentLocale);
        throw new IllegalStateException("Can`t create Money for locale: " + currentLocale);
    }

    public static Money parseMoney(final String val) {
        Country currentLocale = PrefsCountryProvider.getProvider().getFallbackCountry();

        // Same chain as createMoney; a country added to only one of the two chains makes the other
        // method throw for it.
        if (currentLocale == Country.RU) {
            return new RuMoney(val);
        } else if (currentLocale == Country.IN) {
            return new InMoney(val);
        } else if (currentLocale == Country.TR) {
            return new TrMoney(val);
        } else if (currentLocale == Country.KR) {
            return new KoMoney(val);
        } else if (currentLocale == Country.BR) {
            return new BrMoney(val);
        } else if (currentLocale == Country.MX) {
            return new MxMoney(val);
        } else if (currentLocale == Country.ID) {
            return new IdMoney(val);
        } else if (currentLocale == Country.VN) {
            return new VnMoney(val);
        } else if (currentLocale == Country.PH) {
            return new PhMoney(val);
        } else if (currentLocale == Country.MY) {
            return new MyMoney(val);
        }

        Logger.error("Can`t create Money for locale: " + currentLocale);
        throw new IllegalStateException("Can`t create Money for locale: " + currentLocale);
    }

    public static Points createPoints(final String amount){
        return new Points(amount);
    }
}
