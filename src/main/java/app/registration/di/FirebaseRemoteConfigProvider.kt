package app.registration.di

import app.config.AppBuildConfig
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenberel.delivery.model.ab.local.ContractBookingTest
import com.zenberel.delivery.model.ab.local.CourierRegistrationPackage
import db.g_2
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import org.joda.time.Minutes
import org.joda.time.Seconds

/**
 * Serves registration flags from Firebase Remote Config. Typed getters fall back to the companion
 * defaults when the stored value is missing or unknown.
 */
class FirebaseRemoteConfigProvider : RegistrationState {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        // Test builds fetch without throttling, others at most every 30 minutes
        remoteConfig.u(g_2.b_2().apply {
            // 30 minutes is passed as 1800 seconds; test builds pass 0.
            d(
                if (AppBuildConfig.instance.isTestBuild2) Seconds.ZERO.seconds.toLong() else Minutes.minutes(30).toStandardSeconds().seconds.toLong()
            )
        }.c())
        // Keys here match the getters below; the boolean flags read false until a remote value
        // replaces them.
        remoteConfig.v(hashMapOf<String, Any>(
            "courier_registration_package" to defaultCourierRegistrationPackage.name,
            "contract_booking_test" to defaultContractBookingTest,
            "referral_program_popup_enabled" to false,
            "is_new_registration_enabled" to false
        ))
        remoteConfig.i()
    }

    private fun fetchConfig(emitter: CompletableEmitter) {
        remoteConfig.i()
                .addOnCompleteListener { onFetchComplete(emitter, it) }
                .addOnFailureListener { onFetchFailure(emitter, it) }
    }

    private fun onFetchComplete(emitter: CompletableEmitter, task: Task<*>) {
        emitter.onComplete()
    }

    private fun onFetchFailure(emitter: CompletableEmitter, e: Exception) {
        emitter.tryOnError(e)
    }

    override fun isVerified(): Boolean = remoteConfig.getBoolean("is_new_registration_enabled")

    override fun contractBooking(): ContractBookingTest {
        val value = remoteConfig.getString("contract_booking_test")
        // Names match case-insensitively, so "warning_before_parameters" works; an empty or
        // unknown string gives the default.
        return ContractBookingTest.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
                ?: defaultContractBookingTest
    }

    override fun courierRegistrationPackage(): CourierRegistrationPackage {
        val value = remoteConfig.getString("courier_registration_package")
        return CourierRegistrationPackage.values().firstOrNull { it.name.equals(value, ignoreCase = true) }
                ?: defaultCourierRegistrationPackage
    }

    override fun getPaymentInfo(): Completable {
        val configSettings = g_2.b_2()
                .d(0L)
                .c()
        remoteConfig.u(configSettings)
        // Nothing runs until subscription, and then each subscription calls fetchConfig again.
        return Completable.create { emitter -> fetchConfig(emitter) }
    }

    /**
     * Reads referral_program_popup_enabled, not a key named after this method.
     */
    override fun isComplete(): Boolean = remoteConfig.getBoolean("referral_program_popup_enabled")

    companion object {
        private val defaultCourierRegistrationPackage = CourierRegistrationPackage.PACKAGE_OPTIONAL

        private val defaultContractBookingTest = ContractBookingTest.WARNING_BEFORE_PARAMETERS
    }
}
