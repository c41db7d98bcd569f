/*
 * Room entity for a region with coordinates and timezone data, buildable from a network DTO. It
 * derives a slug from the id and a Joda zone, preferring the named zone over the fixed offset.
 * Equality, hashing and toString use only the six constructor fields.
 */
package ru.mibetec.model.region.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTimeZone
import region.RegionDto

@Entity(tableName = "region")
class Region(
    @PrimaryKey
    val id: Int,
    val name: String,
    val lat: Double,
    val lon: Double,
    val timezoneOffsetSeconds: Int,
    val timezoneName: String?
) {
    /**
     * Ids outside 2..17, including 1 and any unknown id, map to "moscow".
     */
    val slug: String = when (id) {
        2 -> "krasnodar"
        3 -> "spb"
        4 -> "ekaterinburg"
        5 -> "novosibirsk"
        6 -> "kazan"
        7 -> "n_novgorod"
        8 -> "chelyabinsk"
        9 -> "omsk"
        10 -> "rostov"
        11 -> "ufa"
        12 -> "samara"
        13 -> "perm"
        14 -> "volgograd"
        15 -> "saratov"
        16 -> "voronezh"
        17 -> "krasnoyarsk"
        else -> "moscow"
    }

    /**
     * Computed once on first access. A null or unrecognised name throws inside runCatching, so the
     * zone falls back to a fixed offset; for example, 10800 seconds becomes 10800000 ms.
     */
    val dateTimeZone: DateTimeZone by lazy {
        runCatching {
            DateTimeZone.forID(timezoneName!!)
        }.getOrElse {
            DateTimeZone.forOffsetMillis(timezoneOffsetSeconds * 1000)
        }
    }

    /**
     * Every field except timezoneName must be non-null in the DTO, or !! throws
     * NullPointerException.
     */
    constructor(dto: RegionDto) : this(
        dto.regionId!!,
        dto.name!!,
        dto.latitude!!,
        dto.longitude!!,
        dto.timezoneOffset!!,
        dto.timezoneName
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Region) return false

        if (id != other.id) return false
        if (name != other.name) return false
        // Double.equals compares bit patterns, so NaN equals NaN but 0.0 differs from -0.0,
        // matching hashCode.
        if (!lat.equals(other.lat)) return false
        if (!lon.equals(other.lon)) return false
        if (timezoneOffsetSeconds != other.timezoneOffsetSeconds) return false
        if (timezoneName != other.timezoneName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lon.hashCode()
        result = 31 * result + timezoneOffsetSeconds
        result = 31 * result + (timezoneName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Region(id=$id, name=$name, lat=$lat, lon=$lon, timezoneOffsetSeconds=$timezoneOffsetSeconds, timezoneName=$timezoneName)"
    }


}
