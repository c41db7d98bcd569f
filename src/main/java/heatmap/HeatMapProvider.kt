package heatmap

import io.reactivex.Observable

/**
 * The hexagons of the order demand heat map. The first commit has no server call that lists them,
 * so the heat map is off and its list is empty.
 */
class HeatMapProvider {
    private var introductionShown = false

    fun isHeatMapEnabled(): Boolean = false

    fun observeHexagons(): Observable<List<HeatMapPoint>> = Observable.just(emptyList())

    /** The heat map's introduction is offered while the heat map is on, until the map is first hidden. */
    fun shouldShowIntroduction(): Boolean = isHeatMapEnabled() && !introductionShown

    fun setShouldShowIntroduction(value: Boolean) {
        introductionShown = !value
    }
}
