/*
 * Parcelable check-in issue, built from a CheckinIssueDto or restored from a Parcel. Allowed
 * fields are written as their enum names after a count, and CREATOR reads them back in that same
 * order.
 */
package returnaddress

import android.os.Parcel
import android.os.Parcelable
import app.delivery.dto.CheckinIssueDto
import ru.mibetec.model.fail_delivery.local.ReturnAddressAllowedField

data class CheckinIssue(
    val id: Int,
    val name: String,
    val allowedFields: List<ReturnAddressAllowedField>
) : Parcelable {

    /**
     * A missing id or name throws through !!; a null list becomes empty, and names for which
     * findByName gives null are dropped.
     */
    constructor(dto: CheckinIssueDto) : this(
        id = dto.id!!,
        name = dto.name!!,
        allowedFields = dto.allowedFields.orEmpty()
            .mapNotNull { ReturnAddressAllowedField.findByName(it) }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(allowedFields.size)
        allowedFields.forEach {
            out.writeString(it.name)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckinIssue> = object : Parcelable.Creator<CheckinIssue> {
            // Reads must mirror writeToParcel: id, name, count, then that many names; valueOf
            // throws on a name that matches no constant.
            override fun createFromParcel(parcel: Parcel) = CheckinIssue(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                allowedFields = mutableListOf<ReturnAddressAllowedField>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(ReturnAddressAllowedField.valueOf(parcel.readString()!!))
                    }
                }
            )

            override fun newArray(size: Int): Array<CheckinIssue?> = arrayOfNulls(size)
        }
    }
}
