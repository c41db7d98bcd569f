/*
 * Stored vehicle model row in the vehicle_model table, linked to its vehicle type by typeId, that
 * can also be passed through a Parcel. Room builds instances with the primary constructor, and
 * network data arrives through the secondary one. The parcel layout, equality and hash all cover
 * the five columns.
 */
package ru.mibetec.model.vehicle.local

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import vehicle.VehicleModelDto

@Entity(tableName = "vehicle_model")
class VehicleModel(
    @PrimaryKey private val id: Int,
    @ColumnInfo(index = true) private val typeId: Int,
    private val name: String,
    private val tonnage: Int?,
    private val volume: String?
) : VehicleItem, Parcelable {
    /**
     * Room ignores this constructor. It copies a DTO under the given type id and throws
     * NullPointerException if the DTO has no id or name.
     */
    @Ignore
    constructor(typeId: Int, dto: VehicleModelDto) : this(dto.id!!, typeId, dto.name!!, dto.tonnage, dto.volume)

    override fun getVolume() = volume
    override fun getTonnage() = tonnage

    fun getId(): Int {
        return id
    }

    fun getTypeId(): Int {
        return typeId
    }

    override fun getName(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleModel) return false
        if (id != other.id) return false
        if (typeId != other.typeId) return false
        if (name != other.name) return false
        if (tonnage != other.tonnage) return false
        if (volume != other.volume) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + typeId
        result = 31 * result + name.hashCode()
        result = 31 * result + (tonnage?.hashCode() ?: 0)
        result = 31 * result + (volume?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VehicleModel(id=$id, typeId=$typeId, name=$name, tonnage=$tonnage, volume=$volume)"
    }

    /**
     * The order is id, typeId, name, a tonnage presence flag, the tonnage only if present, then
     * volume, and CREATOR reads the fields back in the same order. Example: a null tonnage writes
     * flag 0 and no value.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeInt(id)
        out.writeInt(typeId)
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
        val CREATOR: Parcelable.Creator<VehicleModel> = object : Parcelable.Creator<VehicleModel> {
            override fun createFromParcel(parcel: Parcel): VehicleModel {
                return VehicleModel(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<VehicleModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
