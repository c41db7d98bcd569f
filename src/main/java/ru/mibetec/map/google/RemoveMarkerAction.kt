/*
 * Removes a MapMarker's drawn Google marker from the map and from the fragment's markers list when
 * invoked; a marker not in the list is ignored.
 */
package ru.mibetec.map.google

import ru.mibetec.map.base.MapMarker

internal class RemoveMarkerAction(
    private val fragment: GoogleMapWrapperFragment,
    private val marker: MapMarker
) :
    () -> Unit {

    override fun invoke() {
        val index = fragment.markers.indexOfFirst { it.first == marker }
        if (index != -1) {
            fragment.markers[index].second.remove()
            fragment.markers.removeAt(index)
        }
    }
}
