/*
 * Builds a client identifier string from the build config, adding the country code only for
 * non-global builds.
 */
package app.network

import app.config.AppBuildConfig
import ru.mibetec.base.model.country.Country

class UserAgent(
    private val country: Country,
    private val config: AppBuildConfig
) {
    /**
     * Example: a non-global build with country code XX, versionName 1.2 and code 34 gives
     * XX-courier-app-main-android/1.2.34.
     */
    val userAgent = "${countryPrefix()}${appName()}-android/${config.versionName}.${config.verionCode}"

    private fun countryPrefix() = if (config.isGlobalBuild) {
        ""
    } else {
        "${country.countryCode}-"
    }

    private fun appName() = if (config.isGlobalBuild) {
        "courier-app-global"
    } else {
        "courier-app-main"
    }
}
