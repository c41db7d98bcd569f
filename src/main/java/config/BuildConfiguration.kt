package config

import app.config.AppBuildConfig

/** What this build allows. */
object BuildConfiguration {
    /** Only the global build serves several countries, so only there can the country be changed. */
    @JvmStatic
    fun isCountryChangeAllowed(): Boolean = AppBuildConfig.isGlobalBuild
}
