package ru.mibetec.base.model.country

import android.content.Context

class CountryProviderFactory {

    /**
     * Creates a country provider instance. Use it only at Application class
     */
    fun createProvider(context: Context): CountryStore {
        val prefs = context.getSharedPreferences("country", Context.MODE_PRIVATE)
        // Constructing the provider registers the static instance and applies the locale.
        return PrefsCountryProvider(prefs)
    }

    /**
     * Returns the country held by the given provider.
     */
    fun resolveCountry(provider: CountryStore): Country {
        // This is fixed at construction, and setCountry does not change it.
        return provider.getFallbackCountry()
    }
}
