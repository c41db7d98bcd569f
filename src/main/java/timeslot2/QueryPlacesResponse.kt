/*
 * Gson model of a subway station list response: the outer object holds the "subway_stations"
 * array, and each nested Place holds one station's id, name and color. All fields are nullable
 * vars defaulting to null, so a missing key leaves null instead of failing the parse. Equality and
 * hashing compare every field by value.
 */
package timeslot2

import com.google.gson.annotations.SerializedName

class QueryPlacesResponse {

    @SerializedName("subway_stations")
    var places: List<Place>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QueryPlacesResponse) return false

        if (places != other.places) return false

        return true
    }

    override fun hashCode(): Int {
        // A missing list hashes to 0, matching equals treating two null lists as equal.
        return places?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "QueryPlacesResponse(places=$places)"
    }

    class Place {

        @SerializedName("subway_station_id")
        var subwayStationId: Long? = null

        @SerializedName("name")
        var name: String? = null

        @SerializedName("color")
        var color: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Place) return false

            if (subwayStationId != other.subwayStationId) return false
            if (name != other.name) return false
            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field is folded in with multiplier 31. For example, id 7 with null name and
            // color gives (7*31+0)*31+0 = 6727.
            var result = subwayStationId?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + (color?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Place(" +
                    "id=$subwayStationId, " +
                    "name=$name, " +
                    "color=$color" +
                    ")"
        }
    }

}
