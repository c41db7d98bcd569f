package heatmap

import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.model.heatmap.HexagonDemandType

/** One hexagon of the order demand heat map: its outline on the map and its demand. */
class HeatMapPoint(val polygon: List<GeoPoint>, val color: HexagonDemandType) {
    val points: List<GeoPoint> get() = polygon
    val weight: HexagonDemandType get() = color
}

/** The translucent fill of a hexagon: red for high demand, yellow for low, clear for none. */
fun heatMapColor(demand: HexagonDemandType): Int = when (demand) {
    HexagonDemandType.HIGH -> 0x66E53935
    HexagonDemandType.LOW -> 0x66FDD835
    HexagonDemandType.NO -> 0x00000000
}

/** The available orders map draws its hexagons in the same colours as the home map. */
object HeatMapPointConverter {
    fun convert(weight: HexagonDemandType): Int = heatMapColor(weight)
}
