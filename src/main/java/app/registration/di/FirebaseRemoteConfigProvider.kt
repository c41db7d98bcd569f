/*
 * Serves A/B flags from Firebase Remote Config. Construction sets the fetch throttle, registers
 * defaults and starts a fetch without waiting for it. Getters read whatever values are active at
 * call time, so they return the defaults until a fetch activates. reload removes the throttle and
 * returns a Completable that fetches on subscribe. The Completable completes on a successful
 * fetch-and-activate and errors on failure.
 */
package app.registration.di

import app.config.AppBuildConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenberel.delivery.model.ab.local.ContractBookingTest
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import org.joda.time.Minutes
import org.joda.time.Seconds

class FirebaseRemoteConfigProvider : AbTestingProvider {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // Test builds fetch without throttling, others at most every 30 minutes
        remoteConfig.setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().apply {
            setMinimumFetchIntervalInSeconds(
                if (AppBuildConfig.instance.isTestBuild) Seconds.ZERO.seconds.toLong() else Minutes.minutes(30).toStandardSeconds().seconds.toLong()
            )
        }.build())
        // These values are returned for any key that no activated fetch has supplied.
        remoteConfig.setDefaultsAsync(hashMapOf<String, Any>(
            "courier_registration_package" to defaultCourierRegistrationPackage.name,
            "contract_booking_test" to defaultContractBookingTest,
            "referral_program_popup_enabled" to false,
            "is_new_registration_enabled" to false
        ))
        // Fire-and-forget, so early getter calls may still see the defaults.
        remoteConfig.fetchAndActivate()
    }

    /**
     * Both listeners go on the same task. Success and failure are split between them.
     */
    private fun fetchConfig(emitter: CompletableEmitter) {
        remoteConfig.fetchAndActivate()
                .addOnCompleteListener { onFetchComplete(emitter, it) }
                .addOnFailureListener { onFetchFailure(emitter, it) }
    }

    /**
     * An unsuccessful task is left to the failure listener, so the emitter is signalled only once.
     */
    private fun onFetchComplete(emitter: CompletableEmitter, task: Task<*>) {
        if (task.isSuccessful) emitter.onComplete()
    }

    /**
     * tryOnError drops the error quietly if the subscriber has already disposed, instead of
     * sending it to the global RxJava handler.
     */
    private fun onFetchFailure(emitter: CompletableEmitter, e: Exception) {
        emitter.tryOnError(e)
    }

    override fun isNewRegistrationEnabled(): Boolean = remoteConfig.getBoolean("is_new_registration_enabled")

    override fun getContractBooking(): ContractBookingTest {
        val value = remoteConfig.getString("contract_booking_test")
        // Matches enum names case-insensitively, so "warning_before_parameters" gives
        // WARNING_BEFORE_PARAMETERS. Any value that matches no constant gives the default.
        return ContractBookingTest.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
                ?: defaultContractBookingTest
    }

    override fun getRegistrationPackage(): CourierRegistrationPackage {
        val value = remoteConfig.getString("courier_registration_package")
        return CourierRegistrationPackage.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
                ?: defaultCourierRegistrationPackage
    }

    /**
     * The zero interval stays in effect for later fetches too. The Completable is lazy, so each
     * subscription runs a new fetch.
     */
    override fun reload(): Completable {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        return Completable.create { emitter -> fetchConfig(emitter) }
    }

    override fun isReferralProgramPopupEnabled(): Boolean = remoteConfig.getBoolean("referral_program_popup_enabled")

    companion object {
        private val defaultCourierRegistrationPackage = CourierRegistrationPackage.PACKAGE_OPTIONAL

        private val defaultContractBookingTest = ContractBookingTest.WARNING_BEFORE_PARAMETERS
    }
}
