/*
 * Stores the chosen country in SharedPreferences and applies its locale to the JVM default and to
 * app resources. Construction resolves a country once and caches it: first the stored code, then
 * AppBuildConfig.locale, then a guess from the system locale and time zone. The instance then
 * registers itself for getProvider and applies that locale. setCountry writes the preference but
 * does not change the cached value that getFallbackCountry returns.
 */
package ru.mibetec.base.model.country

import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import app.config.AppBuildConfig
import app.core.BaseApplication
import logging.Logger
import java.util.Locale
import java.util.TimeZone

class PrefsCountryProvider(
    private val preferences: SharedPreferences
) : CountryStore {
    /**
     * This must be declared above the init block, which reads it through getFallbackCountry;
     * Kotlin runs initializers in declaration order.
     */
    private val country: Country = getCountry() ?: getDefaultCountry()

    private fun findCountryByCode(countryCode: String): Country? =
        Country.values().firstOrNull {
            it.countryCode.equals(
                countryCode,
                ignoreCase = true
            )
        }

    init {
        instance = this

        Logger.debug("LOCALE", "Changing application locale to ${getFallbackCountry().systemLocale}")

        applyLocale(getFallbackCountry().systemLocale)
    }

    /**
     * The JVM default is set first, so it stays in place even if the resource update throws, for
     * example when BaseApplication.instance is unavailable.
     */
    private fun applyLocale(newLocale: Locale) {
        Locale.setDefault(newLocale)
        try {
            val config = Configuration()
            config.locale = newLocale
            val resources = BaseApplication.instance.resources
            resources.updateConfiguration(config, resources.displayMetrics)
        } catch (e: Exception) {
            // Updating resources is best effort; failures are ignored
        }
    }

    /**
     * An unknown stored code falls through to AppBuildConfig.locale, which is treated as a country
     * code; if neither matches, the result is null.
     */
    override fun getCountry(): Country? {
        val countryCode: String? = preferences.getString("current_country", null)
        val country = countryCode?.let { findCountryByCode(it) }
        return country ?: findCountryByCode(AppBuildConfig.locale)
    }

    /**
     * A null country clears every key in this preferences file. Otherwise the code is stored and
     * the locale is applied at once. commit writes synchronously.
     */
    override fun setCountry(country: Country?) {
        val editor = preferences.edit()
        if (country == null) {
            editor.clear()
        } else {
            editor.putString("current_country", country.countryCode)
            applyLocale(country.systemLocale)
        }
        editor.commit()
    }

    /**
     * Picks a default country from the system locale and time zone
     */
    override fun getDefaultCountry(): Country {
        val systemDefault = Resources.getSystem().configuration.locale
        val systemCountryCode = systemDefault.country
        val localeCountry = findCountryByCode(systemCountryCode)
        val systemLang = ArrayList<Country>()
        for (c in Country.values()) {
            if (c.languageCode.equals(systemDefault.language, ignoreCase = true)) {
                //only add the countries that have a global app
                if (c.isGlobalAppAvailable) {
                    systemLang.add(c)
                }
            }
        }
        val tz = TimeZone.getDefault().id
        val timeZoneCountry =
            Country.values().firstOrNull { it.timeZoneIds.contains(tz) && it.isGlobalAppAvailable }

        // Trace: en_US in Asia/Manila has no US constant, and three language matches (IN, PH, MY),
        // so the time zone gives PH. In Europe/London it would give IN, the first in declaration
        // order. ru_RU in Moscow gives PH because RU is excluded.
        val country: Country = if (localeCountry != null && localeCountry.isGlobalAppAvailable) {
            localeCountry
        } else if (systemLang.size == 1) {
            systemLang[0]
        } else if (timeZoneCountry != null && timeZoneCountry.isGlobalAppAvailable) {
            timeZoneCountry
        } else if (systemLang.isNotEmpty()) {
            systemLang[0]
        // default value
        } else Country.PH

        return country
    }

    override fun getFallbackCountry(): Country {
        return country
    }

    companion object {
        private var instance: CountryStore? = null

        @JvmStatic
        fun getProvider(): CountryStore {
            return instance ?: throw IllegalStateException("Inject ${this::class.java.simpleName} at Application.onCreate()")
        }
    }
}
