package ru.mibetec.ui.address_selection

/**
 * What the pin over the map's centre shows: at rest, waiting for the geocoder, dragged with the map, or no address
 * found there.
 */
enum class MapPinState {
    IDLE,
    LOADING,
    MOVING,
    ERROR
}
