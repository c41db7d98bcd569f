package ru.mibetec.model.appconfig.client.local

/**
 * The map provider that the map screens use.
 */
enum class MapEngine {
    GOOGLE,
    KAKAO,
}
