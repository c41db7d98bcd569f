/*
 * Each constant is an R.string id, not text, named by its use: four fill the location permission
 * rationale, and the others the confirm button and the no-suggestion, not-found and map-failure
 * messages.
 */
package ru.mibetec.ui.address_selection

/**
 * String resources of the address selection screen that its presenter shows.
 */
object StringRes {
    const val permissionTitle = R.string.permissions_locations_rationale_title
    const val permissionMessage = R.string.permissions_locations_rationale
    const val permissionPositive = R.string.give_permission
    const val permissionNegative = R.string.cancel
    const val confirmButtonTitle = R.string.select_address_confirm
    const val noSuggestions = R.string.select_address_no_suggestions
    const val noAddressFound = R.string.select_address_not_found
    const val mapLoadingFailed = R.string.select_address_map_loading_failed
}
