/*
 * Carries tariff detail sections to the dialog through its arguments Bundle as a hand-written
 * Parcelable. A TariffDetailsArgs holds Sections; each Section has an optional title template and
 * a list of Rows, and each Row has a mark and a template. create builds at most two sections from
 * contract payout data and a flat template list. Writing and reading go top-down through the
 * nested types, and each createFromParcel must read fields in exactly the order writeToParcel
 * wrote them.
 */
package com.zenberel.delivery.ui.timeslots.details.fulltariffdetails

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.timeslots.local.Timeslot
import ru.mibetec.base.model.templates.local.ApiTemplate

class TariffDetailsArgs private constructor(val sections: List<Section>) : Parcelable {
    companion object Factory {
        @JvmField
        val CREATOR: Parcelable.Creator<TariffDetailsArgs> = ArgsCreator()

        /**
         * Returns null when there is nothing to show, that is, when data is null and the list is
         * empty. Example: null data and three templates give one section of three rows, each
         * marked with a bullet and with no title template. When data is also present, the payout
         * section comes first.
         */
        fun create(
            data: DetailedContract.PayoutDistributionData?,
            fullTariffDetails: List<ApiTemplate>,
        ): TariffDetailsArgs? {
            val payoutType = data?.let {
                Section(
                    template = data.title,
                    rows = data.details.map { Row(it.sign, it.title) }
                )
            }
            // takeIf turns an empty list into no section at all rather than an empty section.
            val tariffDetails = fullTariffDetails.takeIf { it.isNotEmpty() }?.let {
                Section(
                    template = null,
                    rows = it.map { Row("•", it) }
                )
            }
            return listOfNotNull(payoutType, tariffDetails).takeIf { it.isNotEmpty() }?.let { TariffDetailsArgs(it) }
        }

        fun fromContract(contract: DetailedContract) =
            create(contract.payoutDistributionData, contract.fullTariffDetails)

        fun fromTimeslot(timeslot: Timeslot) =
                create(null,  timeslot.fullTariffDetails)
    }

    class Section(val template: ApiTemplate?, val rows: List<Row>) : Parcelable {
        override fun describeContents() = 0

        /**
         * The layout is the template (possibly null), then the row count, then each row inline.
         * Rows carry no header of their own, so reading them back relies on Row.CREATOR consuming
         * exactly what Row.writeToParcel wrote.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(template, flags)
            dest.writeInt(rows.size)
            rows.forEach { it.writeToParcel(dest, flags) }
        }

        private class SectionCreator : Parcelable.Creator<Section> {
            override fun createFromParcel(source: Parcel): Section {
                val template = source.readParcelable<ApiTemplate>(Section::class.java.classLoader)
                val rows = source.readInt().let { size ->
                    ArrayList<Row>(size).apply {
                        repeat(size) {
                            add(Row.CREATOR.createFromParcel(source))
                        }
                    }
                }
                return Section(template, rows)
            }

            override fun newArray(size: Int) = arrayOfNulls<Section>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Section> = SectionCreator()
        }
    }

    class Row(val mark: CharSequence, val template: ApiTemplate) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(mark, dest, flags)
            dest.writeParcelable(template, flags)
        }

        private class RowCreator : Parcelable.Creator<Row> {
            override fun createFromParcel(source: Parcel): Row {
                val mark = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                // writeToParcel always writes a non-null template, so this assertion holds for
                // parcels that writeToParcel produced.
                val template = source.readParcelable<ApiTemplate>(Row::class.java.classLoader)!!
                return Row(mark, template)
            }

            override fun newArray(size: Int) = arrayOfNulls<Row>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Row> = RowCreator()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The section count goes first so that ArgsCreator knows how many sections to read back.
        dest.writeInt(sections.size)
        sections.forEach { it.writeToParcel(dest, flags) }
    }

    private class ArgsCreator : Parcelable.Creator<TariffDetailsArgs> {
        override fun createFromParcel(source: Parcel): TariffDetailsArgs {
            val sections = source.readInt().let { size ->
                ArrayList<Section>(size).apply {
                    repeat(size) {
                        add(Section.CREATOR.createFromParcel(source))
                    }
                }
            }
            return TariffDetailsArgs(sections)
        }

        override fun newArray(size: Int) = arrayOfNulls<TariffDetailsArgs>(size)
    }
}
