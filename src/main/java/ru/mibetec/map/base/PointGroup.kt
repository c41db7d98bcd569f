/*
 * A list of geo points paired with an integer index.
 */
package ru.mibetec.map.base

import ru.mibetec.base.model.location.GeoPoint

class PointGroup(val points: List<GeoPoint>, val index: Int)
