package ru.mibetec.model.shared

/**
 * How the address picker starts: typing a search, or choosing a point on the map.
 */
enum class AddressSelectionMode {
    TEXT_SEARCH,
    MAP
}
