package heatmap

import io.reactivex.Observable

/**
 * The hexagons of the order demand heat map. The first commit has no server call that lists them,
 * so the heat map is off and its list is empty.
 */
class HeatMapProvider {
    fun isHeatMapEnabled(): Boolean = false

    fun observeHexagons(): Observable<List<HeatMapPoint>> = Observable.just(emptyList())
}
