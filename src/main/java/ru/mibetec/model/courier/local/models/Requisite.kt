/*
 * Holds one requisite as a key, an optional value, a check status and an integer cid, with
 * equality based on all four fields.
 */
package ru.mibetec.model.courier.local.models

class Requisite(
    val key: String,
    val value: String?,
    val status: Status,
    val cid: Int
) {

    enum class Status {
        NEED_CHECK,
        SUCCESS,
        FAIL,
        UNKNOWN
        ;

        companion object {
            /**
             * Matching ignores case. A null or unrecognised key gives UNKNOWN rather than an
             * error.
             */
            fun fromKey(s: String?) = values().firstOrNull { it.name.equals(s, true) } ?: UNKNOWN
        }

    }

    /**
     * Two requisites are equal only when key, value, status and cid all match. Two null values
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Requisite) return false

        if (key != other.key) return false
        if (value != other.value) return false
        if (status != other.status) return false
        if (cid != other.cid) return false

        return true
    }

    /**
     * Hashes the same four fields as equals, with a null value counting as 0, so equal requisites
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + cid
        return result
    }

    override fun toString(): String {
        return "Requisite(key=$key, value=$value, status=$status, cid=$cid)"
    }
}
