/*
 * Keeps one session string in SharedPreferences, XORed with a fixed key and Base64-encoded, while
 * a second preferences file holds the version number that offsets the key. The constructor loads
 * any stored value, and setSession draws a new version on each write and updates both files. Every
 * value already seen is kept in memory, and later attempts to set it again are ignored.
 */
package session

import android.content.SharedPreferences
import android.util.Base64
import kotlin.experimental.xor
import kotlin.math.roundToInt
import ru.mibetec.base.model.country.Country

class SecureSessionStore(
    country: Country,
    /**
     * `SharedPreferences` that stores encoded data
     */
    private val preferences: SharedPreferences,
    /**
     * `SharedPreferences` that stores encoding parameters
     */
    private val secretPreferences: SharedPreferences
) : SessionProvider {

    override val country: Country = country

    private var currentSession: String? = null

    override val session: String?
        get() = currentSession

    /**
     * Holds every non-null session seen since construction, including the loaded one; setSession
     * drops any value found here.
     */
    private val sessionHistory = hashSetOf<String>()
    /**
     * 0 means no version is stored; each write sets it to a value from 1 to 11.
     */
    private var sessionVersion = 0

    companion object {
        private val sessionKey = CharCodeString(83, 69, 83, 83, 73, 79, 78).text
        private val versionKey = CharCodeString(116, 101, 115, 116, 95, 103, 114, 111, 117, 112).text
        private val xorKey = CharCodeString(
            120, 111, 114, 32, 105, 115, 32, 116, 104, 101, 32, 109, 111, 115, 116,
            32, 115, 101, 99, 117, 114, 101, 32, 102, 111, 114, 109, 32, 111, 102, 32, 101, 110, 99, 114, 121, 112, 116,
            105, 111, 110, 33
        ).text
        private val base64Prefix = CharCodeString(98, 97, 115, 101, 54, 52).text

        /**
         * The app's store, the one [SessionStoreFactory.create] made last, returned by [getInstance]. A store made only
         * to read a session for another build (SessionContentProvider) does not replace it.
         */
        internal var instance: SessionProvider? = null

        @JvmStatic
        fun getInstance(): SessionProvider {
            return checkNotNull(instance) {
                "Inject ${Companion::class.java.simpleName} at Application.onCreate()"
            }
        }
    }

    init {
        // A stored version marks a masked value, which is unmasked with that version. Without one,
        // the string is read as plain text and the version stays 0.
        currentSession = if (secretPreferences.contains(versionKey)) {
            sessionVersion = secretPreferences.getInt(versionKey, 0)
            preferences.getString(sessionKey, null)?.decrypt(sessionVersion)
        } else {
            sessionVersion = 0
            preferences.getString(sessionKey, null)
        }

        currentSession?.let(sessionHistory::add)
    }

    private fun String.encrypt(sessionVersion: Int): String {
        val key = xorKey.toCharArray().map { it.code.toByte() }
        // Byte i is XORed with key byte (version + i + 1) mod key length. For example, with
        // version 3, byte 0 uses key byte 4.
        return base64Prefix + Base64.encodeToString(this.toByteArray().mapIndexed { index, byte ->
            byte.xor(key[(sessionVersion + index + 1) % key.size])
        }.toByteArray(), Base64.DEFAULT)
    }

    private fun String.decrypt(sessionVersion: Int): String {
        val key = xorKey.toCharArray().map { it.code.toByte() }
        // Reverses encrypt with the same offset. Input lacking the prefix is XORed as raw bytes,
        // and each result byte becomes a char by its value before the text is trimmed.
        return if (startsWith(base64Prefix)) {
            Base64.decode(substring(base64Prefix.length), Base64.DEFAULT)
        } else {
            this.toByteArray()
        }.mapIndexed { index, byte ->
            byte.xor(key[(sessionVersion + index + 1) % key.size])
        }.map { it.toInt().toChar() }.joinToString(separator = "").trim()
    }


    @Synchronized
    override fun setSession(sessionString: String?) {
        // Values already in the history return without effect. Otherwise a value that differs from
        // the current one, or any value while no version exists, is stored, and null removes both
        // keys.
        if (sessionHistory.contains(sessionString)) {
            return
        } else if (currentSession != sessionString || sessionVersion == 0) {
            currentSession = sessionString
            sessionString?.let(sessionHistory::add)
            sessionVersion = (Math.random() * 10 + 1).roundToInt()
            preferences.edit().apply {
                if (sessionString != null) {
                    putString(sessionKey, sessionString.encrypt(sessionVersion))
                    // The version is saved by a separate apply on the second file, not in the same
                    // edit as the masked value.
                    secretPreferences.edit().putInt(versionKey, sessionVersion).apply()
                } else {
                    remove(sessionKey)
                    secretPreferences.edit().remove(versionKey).apply()
                }
            }.apply()
        }
    }
}
