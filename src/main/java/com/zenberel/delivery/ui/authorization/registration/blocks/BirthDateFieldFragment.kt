/*
 * Shows a birth date field as a non-editable text box that opens a date picker when tapped, and
 * stores the picked date in the field model. On view creation the box gets a required mark if
 * needed, its text from field.birtday, a touch listener and a tag. A finger lift hides the
 * keyboard and shows the picker. The picker's OK button runs onDateSet, which writes the date and
 * refreshes the text. Looked-up views are cached in views5, which is emptied when the view is
 * destroyed.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.core2.ViewIds
import app.picker.DatePickerDialog
import clock.ServerClock
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.model.registration.form.items.fields.BirthDateField
import com.zenberel.delivery.ui.EditTextNonEditable
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToHint
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import vn.mibetec.R

/**
 * Date of birth registration field.
 */
class BirthDateFieldFragment : RegistrationFieldFragment<BirthDateField>() {

  companion object {}

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.registration_birthday_field_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Child view state is not saved by the parent, so the shown text always comes from the field
    // model via updateDateText.
    view.isSaveFromParentEnabled = false
    if (field.isRequired) {
      appendRequiredMarkToHint(findViewCached(ViewIds.birthDateEditText) as EditTextNonEditable)
    }
    updateDateText()
    (findViewCached(ViewIds.birthDateEditText) as EditTextNonEditable).setOnTouchListener(::onBirthDateTouched)
    (findViewCached(ViewIds.birthDateEditText) as EditTextNonEditable).tag = RegistrationParam.BIRTH_DATE.paramName
  }

  private fun onBirthDateTouched(view: View, event: MotionEvent): Boolean {
    // Only the finger lift opens the picker and consumes the event. Other actions return false, so
    // default touch handling still runs for them.
    if (event.action == MotionEvent.ACTION_UP) {
      hideKeyboard()
      showDatePicker()
      return true
    }
    return false
  }

  private var datePicker: DatePickerDialog? = null

  private fun showDatePicker() {
    // Repeated taps while the dialog is open do nothing, so a second picker is never stacked on
    // top.
    if (datePicker?.isShowing == true) {
      return
    }

    AlertDialogBuilder().also { builder ->
      builder.setTitleRes(R.string.profile_passport_birthday_hint)
      builder.setPositiveButtonRes(R.string.ok, ::onDateSet)

      // A stored date is turned into a Date at midnight UTC. With no stored date, the picker opens
      // 25 years before the server's current time.
      val initialDate = field.birtday?.toDateTime(LocalTime.MIDNIGHT, DateTimeZone.UTC)?.toDate()
        ?: ServerClock.now().minusYears(25).toDate()
      datePicker = DatePickerDialog(requireContext(), builder.build(), initialDate.time, true, false)
      datePicker!!.show()
    }
  }

  private fun onDateSet(dialog: DialogInterface, which: Int) {
    // Relies on showDatePicker having assigned datePicker before the OK button can call this.
    val selectedDate = datePicker!!.selectedDate
    // Only the year, month and day are taken from the picked calendar fields; the time part is
    // dropped.
    field.birtday = LocalDate.fromCalendarFields(selectedDate)
    updateDateText()
  }

  private fun updateDateText() {
    val birthDate = field.birtday
    // A null date leaves the text untouched, so the hint stays visible.
    if (birthDate != null) {
      (findViewCached(ViewIds.birthDateEditText) as EditTextNonEditable).setText(
        DateFormatter.requireInstance().formatLocalDate(DateFormatter.Format.DATE_LONG, birthDate),
        TextView.BufferType.EDITABLE
      )
    }
  }

  private fun hideKeyboard() {
    val imr = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imr.hideSoftInputFromWindow(requireView().windowToken, 0)
  }

  val views5 = mutableMapOf<Int, View>()

  /**
   * Returns the cached view or looks it up in the current view. Only non-null results are cached.
   * Before the view exists, an uncached id gives null.
   */
  fun findViewCached(id: Int): View? {
    return views5[id] ?: view?.findViewById<View>(id)?.also { views5[id] = it }
  }

  override fun clearViews() {
    views5.clear()
  }

  /**
   * Emptying the cache lets a recreated view be looked up afresh instead of returning views from
   * the destroyed layout.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }
}
