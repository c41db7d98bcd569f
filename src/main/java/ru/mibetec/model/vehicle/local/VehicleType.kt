/*
 * Room entity for a vehicle type in the vehicle_type table, forming a tree through parentTypeId.
 * Tags are stored through VehicleTagConverter. Children and models are not stored, and callers
 * fill them in after loading. The tonnage requirement is worked out once per instance from the
 * country provider and the tags. Equality and hashing use only the stored columns, so two types
 * with different children or models can still be equal.
 */
package ru.mibetec.model.vehicle.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.PrefsCountryProvider
import vehicle.VehicleTypeDto

@Entity(tableName = "vehicle_type")
class VehicleType(
    @PrimaryKey private val id: Int,
    @ColumnInfo(index = true) private val parentTypeId: Int?,
    private val name: String,
    private val description: String?,
    @TypeConverters(VehicleTagConverter::class) private val tags: List<VehicleTag>,
    @ColumnInfo(name = "is_transport_type") private val transportType: Boolean,
    private val sortOrder: Int
) {

    // Tonnage is required in India and Vietnam, and for trucks.
    @Ignore
    private val tonnageRequired: Boolean = PrefsCountryProvider.getProvider().fallbackCountry == Country.IN
            || PrefsCountryProvider.getProvider().fallbackCountry == Country.VN
            || tags.contains(VehicleTag.TRUCK)

    /**
     * Not stored; stays empty until the loader attaches the types whose parentTypeId equals this
     * id.
     */
    @Ignore
    var children: List<VehicleType> = listOf()

    @Ignore
    var models: List<VehicleModel> = listOf()

    /**
     * Builds a type from a DTO under an optional parent, and the parent's id becomes parentTypeId.
     * Missing tags give an empty list, a missing transport flag gives false and a missing sort
     * order gives 0. Throws if the DTO has no id or name.
     */
    @Ignore
    constructor(parent: VehicleType?, dto: VehicleTypeDto) : this(
        dto.id!!,
        parent?.id,
        dto.name!!,
        dto.description,
        dto.tags?.map { VehicleTag.fromString(it) } ?: listOf(),
        dto.isTransportType == true,
        dto.sortOrder ?: 0
    ) {
        // Each model DTO is tied to this type's id, so the models can later be stored and reloaded
        // by typeId.
        models = dto.models?.map { VehicleModel(id, it) } ?: listOf()
    }

    fun isTonnageRequired(): Boolean {
        return tonnageRequired
    }

    fun getDescription(): String? {
        return description
    }

    fun getId(): Int {
        return id
    }

    fun getTags(): List<VehicleTag> {
        return tags
    }

    fun getName(): String {
        return name
    }

    fun getParentTypeId(): Int? {
        return parentTypeId
    }

    fun getSortOrder(): Int {
        return sortOrder
    }

    fun isTransportType(): Boolean {
        return transportType
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VehicleType) return false
        if (id != other.id) return false
        if (parentTypeId != other.parentTypeId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (tags != other.tags) return false
        if (transportType != other.transportType) return false
        if (sortOrder != other.sortOrder) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (parentTypeId ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        result = 31 * result + (if (transportType) 1 else 0)
        result = 31 * result + sortOrder
        return result
    }

    override fun toString(): String {
        return "VehicleType(id=$id, parentTypeId=$parentTypeId, name=$name, description=$description, tags=$tags, isTransportType=$transportType, sortOrder=$sortOrder)"
    }
}
