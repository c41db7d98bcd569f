/*
 * Shows a date requisite as a non-editable, non-focusable text field whose text is the date in
 * medium format. Setting requisite or isReadOnly rewires the click: read-only fields call
 * onEditRequested, editable ones open a date picker dialog. bindRequisite sets the requisite first
 * and then loads the stored date from a CourierWrapper. A confirmed pick updates value and then
 * calls onDateSelected.
 */
package com.zenberel.delivery.ui.profile.settings.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.user.requisites.structure.DateRequisite
import com.zenberel.delivery.ui.EditTextNonEditable
import java.util.Calendar
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import app.picker.DatePickerDialog
import com.zenberel.delivery.DApplication
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import vn.mibetec.R

class DateRequisiteField
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EditTextNonEditable(context, attrs, defStyleAttr), RequisiteHolder {

    // This setter and the isReadOnly setter both re-run updateClickBehavior, so the click target
    // follows whichever was set last.
    override var requisite: DateRequisite? = null
        set(value) {
            field = value
            updateClickBehavior()
        }

    override var isReadOnly: Boolean = false
        set(value) {
            field = value
            updateClickBehavior()
        }

    var value: LocalDate? = null
        set(newValue) {
            field = newValue
            setText(
                if (newValue == null) {
                    ""
                } else {
                    DateFormatter.requireInstance().formatLocalDate(DateFormatter.Format.DATE_MEDIUM, newValue)
                }
            )
        }

    var onEditRequested: () -> Unit = { }

    var onDateSelected: (LocalDate) -> Unit = { }

    init {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    private fun updateClickBehavior() {
        // Until a requisite is set nothing is wired, so toggling isReadOnly on its own has no
        // visible effect.
        val requisite = requisite ?: return

        tag = requisite.key
        if (isReadOnly) setOnClickListener(::onEditClick) else setOnClickListener(::onFieldClick)
    }

    fun showDatePicker() {
        // Throws if called before a requisite is bound.
        val requisite = requisite!!

        // Declared before the builder so the OK handler can read the dialog. The dialog is
        // assigned before show(), so the !! is non-null by the time the button is pressed.
        var datePickerDialog: DatePickerDialog? = null

        val builder = AlertDialogBuilder()
        builder.setTitleRes(requisite.hint)
        builder.setPositiveButtonRes(R.string.ok) { _, _ ->
            val selectedDate = datePickerDialog!!.selectedDate
            // Calendar months are zero-based while Joda months are one-based. A pick in March
            // gives MONTH 2, which is stored as month 3.
            val pickedDate = LocalDate(
                selectedDate[Calendar.YEAR],
                selectedDate[Calendar.MONTH] + 1,
                selectedDate[Calendar.DAY_OF_MONTH]
            )

            value = pickedDate
            onDateSelected.invoke(pickedDate)
        }

        // With no stored date, the picker opens on today in the region's time zone, shifted by the
        // requisite's initial offset.
        val currentValue = value ?: LocalDate(DApplication.getInstance().component.regionProvider.timeZone).plus(requisite.initialOffset)

        datePickerDialog = DatePickerDialog(
            context,
            builder.build(),
            currentValue.run { LocalDate(this, DApplication.getInstance().component.regionProvider.timeZone) }
                .toDateTime(LocalTime.MIDNIGHT, DateTimeZone.UTC)
                .toDate().time,
            requisite.isPastAllowed,
            requisite.isFutureAllowed
        )

        datePickerDialog.show()
    }

    fun bindRequisite(wrapper: CourierWrapper, requisite: DateRequisite) {
        this.requisite = requisite

        value = wrapper.getRequisiteDateValue(requisite)
    }

    private fun onEditClick(view: View) {
        onEditRequested()
    }

    private fun onFieldClick(view: View) {
        showDatePicker()
    }
}
