/*
 * Holds a settable current country plus separate default and fallback countries.
 */
package ru.mibetec.base.model.country;

public interface CountryStore {
    void setCountry(Country country);
    Country getCountry();
    Country getDefaultCountry();
    Country getFallbackCountry();
}
