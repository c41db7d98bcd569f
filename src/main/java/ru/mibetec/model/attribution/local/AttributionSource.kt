package ru.mibetec.model.attribution.local

/** Which service an install attribution came from; UNKNOWN for the organic one made when none arrived. */
enum class AttributionSource {
    UNKNOWN,
    ADJUST,
    APPSFLYER
}
