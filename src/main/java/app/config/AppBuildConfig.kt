/*
 * Holds process-wide build settings as write-once properties, each backed by its own
 * BuildConfigValue delegate. A property starts unset, reading it before assignment throws
 * IllegalStateException, and assigning it a second time also throws, so startup code must set
 * every property read later, each one exactly once.
 */
package app.config

/**
 * Значения сборки. Каждое задаётся ровно один раз в Application.onCreate().
 */
object AppBuildConfig {
    @JvmField
    val instance: AppBuildConfig = this

    var isDebugBuild by BuildConfigValue<Boolean>()
    var isTestBuild by BuildConfigValue<Boolean>()
    var isGlobalBuild by BuildConfigValue<Boolean>()

    var verionCode by BuildConfigValue<Int>()
    var versionName by BuildConfigValue<String>()

    var productFlavor by BuildConfigValue<String>()

    var locale by BuildConfigValue<String>()

    var apiPrefix by BuildConfigValue<String>()
    var domainPrefix by BuildConfigValue<String>()
    var isProdServer by BuildConfigValue<Boolean>()

    var isLogcatEnabled by BuildConfigValue<Boolean>()

    /** Adjust application params */
    var adjustAppSecret by BuildConfigValue<String>()
    var adjustAppToken by BuildConfigValue<String>()

    /** AppsFlyer application params */
    var appsflyerDevKey by BuildConfigValue<String>()

    /** Endpoint params */
    var domain by BuildConfigValue<String>()
    var legacyApiVersion by BuildConfigValue<String>()
    var newApiVersion by BuildConfigValue<String>()
}
