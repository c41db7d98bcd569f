/*
 * Describes an app update that is waiting to be handled: why it is needed, whether it is optional
 * or required, and the update details if there are any. Instances count as equal only when all
 * three values match, and the hash is built from the same three values.
 */
package com.zenberel.delivery.model.autoupdate.local

import app.update.UpdateInfoBase

class PendingUpdate(
    private val cause: Cause,
    val necessity: Necessity,
    val updateInfo: UpdateInfoBase?
) {

    /**
     * Starts from the cause hash and folds in the other fields with the multiplier 31, using 0 for
     * a null updateInfo, so that equal instances always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = cause.hashCode()
        result = 31 * result + necessity.hashCode()
        result = 31 * result + (updateInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * The private cause is compared too, so two updates with the same necessity and info but
     * different causes are not equal; two null updateInfo values count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingUpdate) return false
        if (cause != other.cause) return false
        if (necessity != other.necessity) return false
        if (updateInfo != other.updateInfo) return false
        return true
    }

    override fun toString(): String {
        return "PendingUpdate(cause=$cause, necessity=$necessity, updateInfo=$updateInfo)"
    }

    enum class Cause {
        /**
         * Invalid application api version error occurred.
         */
        INVALID_API_VERSION_ERROR,

        /**
         * Lower than critical min version error occurred.
         */
        LOWER_THAN_CRITICAL_MIN_VERSION,

        /**
         * Newer app version available.
         */
        NEWER_APP_VERSION_AVAILABLE
    }

    enum class Necessity {
        /**
         * Optional update.
         */
        OPTIONAL,

        /**
         * Mandatory update.
         */
        REQUIRED
    }
}
