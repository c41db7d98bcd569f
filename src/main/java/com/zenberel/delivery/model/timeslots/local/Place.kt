/*
 * Holds a place with an id, a name and a color that may be null.
 */
package com.zenberel.delivery.model.timeslots.local

data class Place(val id: Long, val name: String, val color: String?)
