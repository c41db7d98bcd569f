/*
 * Lists the chat types, each with a lowercase label. fromString does a case-sensitive lookup, so
 * "Intercom" or null returns null.
 */
package ru.mibetec.model.appconfig.client.local

enum class ChatType(var label: String) {
    INTERCOM("intercom"),
    WEB_FORM("web_form"),
    JIVOSITE("jivosite");

    companion object {
        fun fromString(label: String?): ChatType? {
            return values().firstOrNull { it.label == label }
        }
    }
}
