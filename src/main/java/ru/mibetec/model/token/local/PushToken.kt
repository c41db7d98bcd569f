/*
 * Holds a push token string together with the messaging service it belongs to; two instances are
 * equal, and hash alike, only when both the token and the type match.
 */
package ru.mibetec.model.token.local

class PushToken(
    val token: String,
    val type: Type,
) {
    enum class Type(val label: String) {
        FIREBASE("mobile_firebase"),
        HUAWEI("mobile_huawei"),
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushToken) return false
        if (token != other.token) return false
        if (type != other.type) return false
        return true
    }

    override fun toString(): String {
        return "PushToken(token=$token, type=$type)"
    }

    override fun hashCode(): Int {
        return token.hashCode() * 31 + type.hashCode()
    }
}
