/*
 * Lists the supported markets, each pairing a language code, a country code, time zone IDs, a
 * legacy package name and a flag for global-app availability. When each constant is created, it
 * builds a Locale and two display names from its codes once. The URL helpers build https addresses
 * from AppBuildConfig values. The global form puts the country code after the prefix, the local
 * form omits it, and getBaseApiUrl picks one by build type. findByCountryCode looks up a constant
 * by code, ignoring case.
 */
package ru.mibetec.base.model.country

import app.config.AppBuildConfig
import java.util.Locale

/**
 * isGlobalAppAvailable defaults to true; only RU and TR set it to false, which keeps them out of
 * every automatic pick in PrefsCountryProvider.getDefaultCountry.
 */
enum class Country(
    val languageCode: String,
    val countryCode: String,
    val timeZoneIds: List<String>,
    val legacyAppPackageName: String,
    val isGlobalAppAvailable: Boolean = true
) {
    /**
     * These zone IDs are matched exactly against TimeZone.getDefault().id, but because RU is not
     * globally available, that time-zone lookup always skips it.
     */
    RU(
        languageCode = "ru",
        countryCode = "ru",
        timeZoneIds = listOf(
            "Europe/Astrakhan",
            "Europe/Kaliningrad",
            "Europe/Kirov",
            "Europe/Moscow",
            "Europe/Samara",
            "Europe/Saratov",
            "Europe/Simferopol",
            "Europe/Ulyanovsk",
            "Europe/Volgograd",
            "Asia/Irkutsk",
            "Asia/Kamchatka",
            "Asia/Krasnoyarsk",
            "Asia/Magadan",
            "Asia/Novokuznetsk",
            "Asia/Novosibirsk",
            "Asia/Omsk",
            "Asia/Sakhalin",
            "Asia/Tomsk",
            "Asia/Vladivostok",
            "Asia/Yakutsk",
            "Asia/Yekaterinburg"
        ),
        legacyAppPackageName = "com.zenberel.delivery",
        isGlobalAppAvailable = false
    ),
    IN(
        languageCode = "en",
        countryCode = "in",
        timeZoneIds = listOf("Asia/Kolkata"),
        legacyAppPackageName = "in.wefast"
    ),
    KR(
        languageCode = "ko",
        countryCode = "kr",
        timeZoneIds = listOf("Asia/Seoul"),
        legacyAppPackageName = "com.delivery.korea"
    ),
    /**
     * The legacy alias "Turkey" is listed beside the region IDs because zone matching is plain
     * string equality, so each spelling a device may report must appear.
     */
    TR(
        languageCode = "tr",
        countryCode = "tr",
        timeZoneIds = listOf(
            "Turkey",
            "Europe/Istanbul",
            "Asia/Istanbul"
        ),
        legacyAppPackageName = "com.delivery.turkey",
        isGlobalAppAvailable = false
    ),
    BR(
        languageCode = "pt",
        countryCode = "br",
        timeZoneIds = listOf(
            "Brazil/Acre",
            "Brazil/DeNoronha",
            "Brazil/East",
            "Brazil/West",
            "America/Sao_Paulo",
            "America/Noronha",
            "America/Bahia",
            "America/Manaus",
            "America/Cuiaba",
            "America/Rio_Branco"
        ),
        legacyAppPackageName = "br.delivery"
    ),
    MX(
        languageCode = "es",
        countryCode = "mx",
        timeZoneIds = listOf(
            "Mexico/BajaNorte",
            "Mexico/BajaSur",
            "Mexico/General",
            "America/Tijuana",
            "America/Hermosillo",
            "America/Chihuahua",
            "America/Ojinaga",
            "America/Matamoros",
            "America/Mexico_City",
            "America/Cancun"
        ),
        legacyAppPackageName = "mx.mibetec"
    ),
    /**
     * The language code here is "in", not "id"; getDefaultCountry compares it with the system
     * locale's language, so it must equal what Locale reports for Indonesian.
     */
    ID(
        languageCode = "in",
        countryCode = "id",
        timeZoneIds = listOf(
            "Asia/Jakarta",
            "Asia/Makassar",
            "Asia/Jayapura"
        ),
        legacyAppPackageName = "id.delivery"
    ),
    VN(
        languageCode = "vi",
        countryCode = "vn",
        timeZoneIds = listOf("Asia/Ho_Chi_Minh"),
        legacyAppPackageName = "vn.mibetec"
    ),
    PH(
        languageCode = "en",
        countryCode = "ph",
        timeZoneIds = listOf("Asia/Manila"),
        legacyAppPackageName = "ph.delivery"
    ),
    MY(
        languageCode = "en",
        countryCode = "my",
        timeZoneIds = listOf("Asia/Kuala_Lumpur"),
        legacyAppPackageName = "my.delivery"
    );

    /**
     * For example, MX yields the locale es_MX, since Locale stores the country in upper case.
     */
    val systemLocale = Locale(languageCode, countryCode)

    /**
     * Display names come from the JDK locale data; for MX with Locale.US this is "Mexico".
     */
    val countryNameEnglish: String = systemLocale.getDisplayCountry(Locale.US)

    val countryNameLocal: String = systemLocale.getDisplayCountry(systemLocale)

    /**
     * Global builds get a per-country host, while other builds share one host for every country.
     */
    fun getBaseApiUrl(): String {
        return if (AppBuildConfig.isGlobalBuild) getGlobalApiUrl() else getLocalApiUrl()
    }

    /**
     * The prefix and domain are joined with no separator, so any dot must already be part of the
     * config values.
     */
    fun getBaseServiceUrl(): String {
        return "https://" + AppBuildConfig.domainPrefix + AppBuildConfig.domain
    }

    fun getGlobalApiUrl(prefix: String = AppBuildConfig.apiPrefix): String {
        return "https://" + prefix + "-" + countryCode + "." + AppBuildConfig.domain
    }

    fun getLocalApiUrl(prefix: String = AppBuildConfig.apiPrefix): String {
        return "https://" + prefix + "." + AppBuildConfig.domain
    }

    companion object {
        /**
         * Both "MX" and "mx" resolve to MX; an unknown or empty code returns null.
         */
        fun findByCountryCode(countryCode: String): Country? {
            return values().firstOrNull { it.countryCode.equals(countryCode, ignoreCase = true) }
        }
    }
}
