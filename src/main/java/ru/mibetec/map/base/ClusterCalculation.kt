/*
 * Groups markers by repeatedly merging the first close pair found. A cluster's center is the mean
 * latitude and longitude of its markers.
 */
package ru.mibetec.map.base

import ru.mibetec.base.utils.GeoDistance

object ClusterCalculation {

    // Merges clusters whose centers are less than 20 dp apart until no pair can be merged
    fun clusterMarkers(markers: List<MapMarker>, metersPerDp: Double): List<List<MapMarker>> {
        val clusters = mutableListOf<MutableList<MapMarker>>()
        for (marker in markers) {
            clusters.add(mutableListOf(marker))
        }
        val findCenter: (List<MapMarker>) -> Pair<Double, Double> = { cluster ->
            val latSum = cluster.map(MapMarker::lat).sum()
            val lngSum = cluster.map(MapMarker::lng).sum()
            Pair(latSum / cluster.size, lngSum / cluster.size)
        }
        val canBeClustered: (List<MapMarker>, List<MapMarker>) -> Boolean = { cluster1, cluster2 ->
            val (lat1, lng1) = findCenter(cluster1)
            val (lat2, lng2) = findCenter(cluster2)

            GeoDistance.haversineDistance(lat1, lng1, lat2, lng2) / metersPerDp < 20.0
        }
        // After each merge both loops restart from the front, since the merged cluster's center
        // has moved; the loop ends after a full pass with no merge.
        var progress = true
        while (progress) {
            progress = false
            for (i in 0 until clusters.size) {
                var shouldBreak = false
                for (j in i + 1 until clusters.size) {
                    if (canBeClustered(clusters[i], clusters[j])) {
                        progress = true
                        shouldBreak = true
                        clusters[i].addAll(clusters[j])
                        clusters.removeAt(j)
                        break
                    }
                }
                if (shouldBreak) break
            }
        }
        return clusters
    }
}
