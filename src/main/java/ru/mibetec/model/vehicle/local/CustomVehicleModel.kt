/*
 * Mutable vehicle model with optional name, tonnage and volume that can be passed through a
 * Parcel. The setters change the fields in place, and equality, hashing and the parcel layout all
 * cover the same three fields.
 */
package ru.mibetec.model.vehicle.local

import android.os.Parcel
import android.os.Parcelable

class CustomVehicleModel(
    private var name: String? = null,
    private var tonnage: Int? = null,
    private var volume: String? = null
) : VehicleItem, Parcelable {

    override fun getVolume() = volume
    override fun getTonnage() = tonnage
    override fun getName() = name


    fun setName(name: String?) {
        this.name = name
    }

    fun setTonnage(tonnage: Int?) {
        this.tonnage = tonnage
    }

    fun setVolume(volume: String?) {
        this.volume = volume
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality and hashing read the mutable fields, so an instance changed while stored in a
     * hashed set or map no longer matches its old hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomVehicleModel) return false
        if (name != other.name) return false
        if (tonnage != other.tonnage) return false
        if (volume != other.volume) return false
        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (tonnage?.hashCode() ?: 0)
        result = 31 * result + (volume?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomVehicleModel(name=$name, tonnage=$tonnage, volume=$volume)"
    }

    /**
     * The layout is name, then a tonnage presence flag, then the tonnage only when it is present,
     * then volume, and createFromParcel must read in exactly this order. Example: tonnage 5 writes
     * 1 then 5, while a null tonnage writes only 0.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
        if (tonnage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tonnage!!)
        }
        out.writeString(volume)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomVehicleModel> = object : Parcelable.Creator<CustomVehicleModel> {
            override fun createFromParcel(parcel: Parcel): CustomVehicleModel {
                return CustomVehicleModel(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CustomVehicleModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
