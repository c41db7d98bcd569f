/*
 * Produces a device identifier by hashing ANDROID_ID with SHA-256, or by hashing a random UUID
 * saved in its own SharedPreferences when ANDROID_ID is absent or equals the excluded value. Both
 * lookups are lazy and run at most once per instance, and the UUID is created only when the
 * fallback needs it. Construction registers the instance for getProvider.
 */
package ru.mibetec.base.model.device_id

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import ru.mibetec.base.utils.Sha256Utils.sha256
import ru.mibetec.base.utils.toLowerUs
import java.util.UUID

class DeviceIdProvider(context: Context) : DeviceIdProvider2 {

    init {
        instance = this
    }

    /**
     * The file name and the key are both "DEVICE_ID", so a stored UUID is reused on later runs
     * instead of being regenerated.
     */
    private val uniqueInstallationIdLazy = lazy {
        val sharedPrefs = context.getSharedPreferences("DEVICE_ID", Context.MODE_PRIVATE)
        sharedPrefs.getString("DEVICE_ID", null)
            ?: generateAndStoreId(sharedPrefs)
    }

    private val uniqueInstallationId by uniqueInstallationIdLazy

    private val deviceIdLazy = lazy {
        val androidId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Falls back to the installation id when ANDROID_ID is missing or equals 9774d56d682e549c
        val uniqueId =
            if (androidId == null || androidId == "9774d56d682e549c") {
                uniqueInstallationId
            } else {
                androidId
            }
        // The same input always gives the same id, because the hash is applied to the chosen value
        // and then passed through toLowerUs.
        sha256(uniqueId).toLowerUs()
    }

    private fun generateAndStoreId(preferences: SharedPreferences): String {
        val id = UUID.randomUUID().toString()
        preferences.edit().putString("DEVICE_ID", id).apply()
        return id
    }

    override fun getDeviceId(): String = deviceIdLazy.value

    companion object {
        private var instance: DeviceIdProvider? = null

        @JvmStatic
        fun getProvider(): DeviceIdProvider {
            return instance ?: throw IllegalStateException("Inject ${this::class.java.simpleName} at Application.onCreate()")
        }
    }
}
