/*
 * Carries a migration popup's phase and optional title and description overrides across Parcel
 * boundaries, writing the phase by its enum name and then the two nullable strings.
 */
package migration

import android.os.Parcel
import android.os.Parcelable
import ru.mibetec.model.appconfig.client.local.MigrationPopupPhase

data class MigrationPopup(
    val phase: MigrationPopupPhase,
    val titleOverride: String?,
    val descriptionOverride: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: phase name, title, description; swapping any two
     * would mix up the fields on read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(phase.name).also {
        out.writeString(titleOverride)
        out.writeString(descriptionOverride)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MigrationPopup> {
            override fun createFromParcel(parcel: Parcel): MigrationPopup {
                return MigrationPopup(
                    MigrationPopupPhase.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<MigrationPopup?> {
                return arrayOfNulls(size)
            }
        }
    }
}
