/*
 * Holds a latitude and longitude pair that can be passed through Android Parcels. writeToParcel
 * and createFromParcel must keep the same field order, latitude then longitude, or the values swap
 * on the way back. Equality compares both doubles, and hashCode is built from the same two fields.
 */
package ru.mibetec.base.utils

import android.os.Parcel
import android.os.Parcelable

class GeoLocation(
    val latitude: Double,
    val longitude: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeoLocation) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        // Mixing in order means, for example, that (1, 2) and (2, 1) usually hash differently.
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String =
        "GeoLocation(latitude=$latitude, longitude=$longitude)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeoLocation> = GeoLocationCreator()

        private class GeoLocationCreator : Parcelable.Creator<GeoLocation> {
            override fun createFromParcel(input: Parcel): GeoLocation {
                val latitude = input.readDouble()
                val longitude = input.readDouble()
                return GeoLocation(latitude, longitude)
            }

            override fun newArray(size: Int): Array<GeoLocation?> =
                arrayOfNulls(size)
        }
    }
}
