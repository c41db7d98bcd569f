/*
 * Maps each supported country to the Intercom app id and API key. It picks one of two tables
 * depending on whether AppBuildConfig reports a test build. IntercomManager.initialize consumes
 * the pair and passes apiKey before appId to Intercom.initialize.
 */
package app.intercom

import app.config.AppBuildConfig
import ru.mibetec.base.model.country.Country

object IntercomCredentialsProvider {

    data class IntercomCredentials(val appId: String, val apiKey: String)

    fun credentialsFor(country: Country): IntercomCredentials {
        /**
         * The build flag is read on every call, so nothing is cached here and the table choice
         * always follows the current flag.
         */
        return if (AppBuildConfig.instance.isTestBuild) {
            // This when has no else branch, so it compiles only while these ten constants cover
            // every Country value. A new country needs an entry here and in the production table
            // below.
            when (country) {
                Country.RU -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_RU", apiKey = "android_sdk-YOUR_TEST_API_KEY_RU")
                Country.IN -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_IN", apiKey = "android_sdk-YOUR_TEST_API_KEY_IN")
                Country.KR -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_KR", apiKey = "android_sdk-YOUR_TEST_API_KEY_KR")
                Country.TR -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_TR", apiKey = "android_sdk-YOUR_TEST_API_KEY_TR")
                Country.BR -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_BR", apiKey = "android_sdk-YOUR_TEST_API_KEY_BR")
                Country.MX -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_MX", apiKey = "android_sdk-YOUR_TEST_API_KEY_MX")
                Country.ID -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_ID", apiKey = "android_sdk-YOUR_TEST_API_KEY_ID")
                Country.VN -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_VN", apiKey = "android_sdk-YOUR_TEST_API_KEY_VN")
                Country.PH -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_PH", apiKey = "android_sdk-YOUR_TEST_API_KEY_PH")
                Country.MY -> IntercomCredentials(appId = "YOUR_TEST_APP_ID_MY", apiKey = "android_sdk-YOUR_TEST_API_KEY_MY")
            }
        } else {
            // The production table mirrors the test table country for country, and both must list
            // the same set of constants to keep compiling.
            when (country) {
                Country.RU -> IntercomCredentials(appId = "YOUR_APP_ID_RU", apiKey = "android_sdk-YOUR_API_KEY_RU")
                Country.IN -> IntercomCredentials(appId = "YOUR_APP_ID_IN", apiKey = "android_sdk-YOUR_API_KEY_IN")
                Country.KR -> IntercomCredentials(appId = "YOUR_APP_ID_KR", apiKey = "android_sdk-YOUR_API_KEY_KR")
                Country.TR -> IntercomCredentials(appId = "YOUR_APP_ID_TR", apiKey = "android_sdk-YOUR_API_KEY_TR")
                Country.BR -> IntercomCredentials(appId = "YOUR_APP_ID_BR", apiKey = "android_sdk-YOUR_API_KEY_BR")
                Country.MX -> IntercomCredentials(appId = "YOUR_APP_ID_MX", apiKey = "android_sdk-YOUR_API_KEY_MX")
                Country.ID -> IntercomCredentials(appId = "YOUR_APP_ID_ID", apiKey = "android_sdk-YOUR_API_KEY_ID")
                Country.VN -> IntercomCredentials(appId = "YOUR_APP_ID_VN", apiKey = "android_sdk-YOUR_API_KEY_VN")
                Country.PH -> IntercomCredentials(appId = "YOUR_APP_ID_PH", apiKey = "android_sdk-YOUR_API_KEY_PH")
                Country.MY -> IntercomCredentials(appId = "YOUR_APP_ID_MY", apiKey = "android_sdk-YOUR_API_KEY_MY")
            }
        }
    }
}
